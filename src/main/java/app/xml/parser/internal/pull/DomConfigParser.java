package app.xml.parser.internal.pull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A config held as XML text: each value is the text of the first element named after its key.
 */
public class DomConfigParser {

    public final Document document;

    public DomConfigParser(Document document) {
        this.document = document;
    }

    // Parses the XML text; null when it is not well-formed XML
    public static DomConfigParser parse(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Refuse DOCTYPE declarations where the parser supports it, so no external entities are resolved
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            return new DomConfigParser(doc);
        } catch (Exception e) {
            return null;
        }
    }

    public String getValue(String key, String def) {
        Node item = document.getElementsByTagName(key).item(0);
        if (item == null) {
            return def;
        }
        return item.getTextContent().trim();
    }
}
