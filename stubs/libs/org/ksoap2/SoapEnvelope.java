// Stand-in for ksoap2-android, which no reachable registry serves: written for this project
// from the app's own calls only. Builds SOAP 1.1 request envelopes and reads their answers.
package org.ksoap2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xmlpull.v1.XmlPullParserException;

/** A SOAP envelope: writes the request around a body and reads the body of the answer. */
public abstract class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** Namespace of the SOAP 1.1 envelope. */
    protected static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Namespace of XML Schema instance attributes (xsi:nil). */
    protected static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** First element inside the Body of the last answer read, or null. */
    protected Element bodyIn;

    protected SoapEnvelope(int version) {
        if (version != VER11) {
            throw new IllegalArgumentException("only SoapEnvelope.VER11 is supported: " + version);
        }
    }

    /** Writes the elements that go inside soap:Body. */
    protected abstract void writeBody(StringBuilder out) throws IOException;

    /** For the transport: the whole request envelope as UTF-8 bytes. */
    public byte[] createRequest() throws IOException {
        StringBuilder out = new StringBuilder(512);
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body>");
        writeBody(out);
        out.append("</soap:Body></soap:Envelope>");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * For the transport: reads an answer envelope. A SOAP Fault in the body throws an
     * IOException carrying its faultstring; XML that cannot be read as a SOAP envelope throws
     * XmlPullParserException.
     */
    public void parseResponse(byte[] xml) throws IOException, XmlPullParserException {
        bodyIn = null;
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setExpandEntityReferences(false);
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception notSupported) {
                // Not every parser knows this feature; the answer is then parsed without it.
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(QUIET);
            doc = builder.parse(new InputSource(new ByteArrayInputStream(xml)));
        } catch (Exception e) {
            throw new XmlPullParserException("unreadable SOAP answer", null, e);
        }
        Element root = doc.getDocumentElement();
        if (!isEnv(root, "Envelope")) {
            throw new XmlPullParserException("answer is not a SOAP 1.1 envelope: <"
                    + root.getNodeName() + ">");
        }
        Element body = null;
        for (Element e = firstElement(root); e != null; e = nextElement(e)) {
            if (isEnv(e, "Body")) {
                body = e;
                break;
            }
        }
        if (body == null) {
            throw new XmlPullParserException("SOAP answer has no Body");
        }
        Element first = firstElement(body);
        if (first != null && isEnv(first, "Fault")) {
            String code = childText(first, "faultcode");
            String text = childText(first, "faultstring");
            throw new IOException("SOAP Fault" + (code == null ? "" : " " + code) + ": "
                    + (text == null ? "(no faultstring)" : text));
        }
        bodyIn = first;
    }

    private static boolean isEnv(Element e, String localName) {
        return ENV.equals(e.getNamespaceURI()) && localName.equals(e.getLocalName());
    }

    protected static Element firstElement(Node parent) {
        Node n = parent.getFirstChild();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static Element nextElement(Node node) {
        Node n = node.getNextSibling();
        while (n != null && n.getNodeType() != Node.ELEMENT_NODE) {
            n = n.getNextSibling();
        }
        return (Element) n;
    }

    private static String childText(Element parent, String localName) {
        for (Element e = firstElement(parent); e != null; e = nextElement(e)) {
            String name = e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
            if (localName.equals(name)) {
                return e.getTextContent();
            }
        }
        return null;
    }

    /** Lets parse errors surface as exceptions instead of being printed. */
    private static final ErrorHandler QUIET = new ErrorHandler() {
        @Override
        public void warning(SAXParseException e) {
        }

        @Override
        public void error(SAXParseException e) throws SAXParseException {
            throw e;
        }

        @Override
        public void fatalError(SAXParseException e) throws SAXParseException {
            throw e;
        }
    };
}
