/*
 * Extends the Apache HttpMime multipart entity so that a listener learns how many bytes have gone
 * out while the body is written. writeTo routes the parent's output through CountingOutputStream,
 * which forwards each write and then reports the running total. The count covers everything the
 * parent writes, including boundaries and part headers.
 */
package com.info.anuvaad.TranslationTaskAssignment.common;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public CustomMultiPartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public CustomMultiPartEntity(final HttpMultipartMode mode,
			final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public CustomMultiPartEntity(HttpMultipartMode mode, final String boundary,
			final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// A new counter is made on each call, so every write of the entity starts again from zero.
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public static interface ProgressListener {
		void transferred(long num);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out,
				final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Writing the whole range straight to out skips FilterOutputStream's
			// one-byte-at-a-time loop.
			out.write(b, off, len);
			this.transferred += len;
			// The listener receives the cumulative total, not the size of this chunk, and runs on
			// the writing thread. A null listener throws on the first write.
			this.listener.transferred(this.transferred);
		}
		@Override
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}

}
