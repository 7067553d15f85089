// Stand-in for ksoap2-android, which no reachable registry serves: written for this project
// from the app's own calls only. Sends a SOAP 1.1 request over HTTP(S) with HttpURLConnection.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/** Posts SOAP envelopes to one service URL. */
public class HttpTransportSE {

    private final String url;
    private final int timeoutMillis; // 0: none given, the connection's defaults apply

    public HttpTransportSE(String url) {
        this(url, 0);
    }

    /** @param timeoutMillis connect and read timeout in milliseconds */
    public HttpTransportSE(String url, int timeoutMillis) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Sends the envelope's request and reads the answer into the envelope.
     *
     * @throws IOException on a network failure, an HTTP error status, or a SOAP Fault
     *     (its message carries the faultstring)
     * @throws XmlPullParserException when the answer is not a readable SOAP envelope
     */
    public void call(String soapAction, SoapEnvelope envelope)
            throws IOException, XmlPullParserException {
        byte[] request = envelope.createRequest();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (timeoutMillis > 0) {
                conn.setConnectTimeout(timeoutMillis);
                conn.setReadTimeout(timeoutMillis);
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            conn.setFixedLengthStreamingMode(request.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }

            int status = conn.getResponseCode();
            byte[] answer = readAll(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (status >= 400) {
                try {
                    envelope.parseResponse(answer); // throws IOException for a SOAP Fault
                } catch (XmlPullParserException notSoap) {
                    // An error page that is not a SOAP envelope: reported below.
                }
                throw new IOException("HTTP " + status + " " + conn.getResponseMessage() + ": "
                        + snippet(answer));
            }
            envelope.parseResponse(answer);
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String snippet(byte[] answer) {
        String s = new String(answer, StandardCharsets.UTF_8).trim();
        return s.length() > 200 ? s.substring(0, 200) + "..." : s;
    }
}
