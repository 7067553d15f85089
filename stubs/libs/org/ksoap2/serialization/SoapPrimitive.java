// Stand-in for ksoap2-android, which no reachable registry serves: written for this project
// from the app's own calls only. A simple value read from a SOAP answer.
package org.ksoap2.serialization;

/** The text of one element of a SOAP answer. */
public class SoapPrimitive {

    private final String text;

    SoapPrimitive(String text) {
        this.text = text;
    }

    /** The element's text. */
    @Override
    public String toString() {
        return text;
    }
}
