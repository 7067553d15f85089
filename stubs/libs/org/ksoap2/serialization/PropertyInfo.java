// Stand-in for ksoap2-android, which no reachable registry serves: written for this project
// from the app's own calls only. One named parameter of a SOAP request.
package org.ksoap2.serialization;

/** A named parameter of a {@link SoapObject} request. */
public class PropertyInfo {

    private String name;
    private Object value;

    public void setName(String name) {
        this.name = name;
    }

    /** The value is sent as the text of its toString(); null is sent as xsi:nil. */
    public void setValue(Object value) {
        this.value = value;
    }

    String getName() {
        return name;
    }

    Object getValue() {
        return value;
    }
}
