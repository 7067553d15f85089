// Stand-in for ksoap2-android, which no reachable registry serves: written for this project
// from the app's own calls only. Writes a SoapObject request and gives the answer's value.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

/** A SOAP 1.1 envelope around a {@link SoapObject} request. */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /**
     * .NET form: the method element declares its namespace as the default one, so its
     * parameter elements are in that namespace too. Otherwise the method element is prefixed
     * and the parameters are unqualified.
     */
    public boolean dotNet;

    private Object bodyOut;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The request to send; must be a {@link SoapObject}. */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The first value of the answer: the text of the first child element of the response
     * element (e.g. XResult inside XResponse) as a {@link SoapPrimitive}, or null when there
     * was no answer or the response element is empty.
     */
    public Object getResponse() {
        Element response = bodyIn;
        Element first = response == null ? null : firstElement(response);
        return first == null ? null : new SoapPrimitive(first.getTextContent());
    }

    @Override
    protected void writeBody(StringBuilder out) throws IOException {
        if (!(bodyOut instanceof SoapObject)) {
            throw new IOException("setOutputSoapObject was not given a SoapObject: " + bodyOut);
        }
        SoapObject request = (SoapObject) bodyOut;
        boolean hasNs = request.namespace != null && request.namespace.length() > 0;
        String tag = dotNet || !hasNs ? request.name : "n0:" + request.name;
        out.append('<').append(tag);
        if (hasNs) {
            out.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"");
            escape(request.namespace, out);
            out.append('"');
        }
        out.append('>');
        for (PropertyInfo p : request.properties) {
            Object value = p.getValue();
            if (value == null) {
                out.append('<').append(p.getName()).append(" xsi:nil=\"true\"/>");
            } else {
                out.append('<').append(p.getName()).append('>');
                escape(value.toString(), out);
                out.append("</").append(p.getName()).append('>');
            }
        }
        out.append("</").append(tag).append('>');
    }

    private static void escape(String text, StringBuilder out) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
    }
}
