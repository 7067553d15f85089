// Stand-in for ksoap2-android, which no reachable registry serves: written for this project
// from the app's own calls only. The method element of a SOAP request and its parameters.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A SOAP method call: its namespace, its name and its parameters in the order added. */
public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo property) {
        properties.add(property);
        return this;
    }

    public String getName() {
        return name;
    }

    /** Names the method and its parameters, never their values (a request can carry a password). */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(name).append('{');
        for (int i = 0; i < properties.size(); i++) {
            s.append(i == 0 ? "" : ", ").append(properties.get(i).getName());
        }
        return s.append('}').toString();
    }
}
