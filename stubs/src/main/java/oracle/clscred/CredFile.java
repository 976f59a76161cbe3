/*
 * Stand-in for the credential store's file format: an XML file made of named sections, each
 * holding domains (with attributes, credential sets and subdomains) and name=value properties.
 */
package oracle.clscred;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CredFile {

  private final String m_path;
  private final Document m_doc;

  /** Reads the file; with mayBeMissing, a missing file starts empty. */
  public CredFile(String path, boolean mayBeMissing) throws CredException {
    m_path = path;
    try {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      if (mayBeMissing && !new File(path).exists()) {
        m_doc = builder.newDocument();
        m_doc.appendChild(m_doc.createElement("credentials"));
      } else {
        m_doc = builder.parse(new File(path));
      }
    } catch (Exception e) {
      throw new CredException("Cannot read credential file " + path + ": " + e.getMessage());
    }
  }

  public Element section(String name, boolean create) {
    Element root = m_doc.getDocumentElement();
    return create ? childOrAdd(root, "section", name) : child(root, "section", name);
  }

  /** The section, which must be in the file. */
  public Element existingSection(String name) throws CredException {
    Element section = section(name, false);
    if (section == null) {
      throw new CredException("No section " + name + " in " + m_path);
    }
    return section;
  }

  public static Map<String, String> properties(Element section) {
    Map<String, String> props = new HashMap<>();
    for (Element prop : children(section, "property")) {
      props.put(prop.getAttribute("name"), prop.getAttribute("value"));
    }
    return props;
  }

  /** Copies the element with all beneath it under parent, replacing one of the same name. */
  public void copyInto(Element parent, Element element) {
    Element old = child(parent, element.getTagName(), element.getAttribute("name"));
    if (old != null) {
      parent.removeChild(old);
    }
    parent.appendChild(m_doc.importNode(element, true));
  }

  public void save() throws CredException {
    try (OutputStream out = new FileOutputStream(m_path)) {
      TransformerFactory.newInstance().newTransformer()
          .transform(new DOMSource(m_doc), new StreamResult(out));
    } catch (IOException | javax.xml.transform.TransformerException e) {
      throw new CredException("Cannot write credential file " + m_path + ": " + e.getMessage());
    }
  }

  public static List<Element> children(Element parent, String tag) {
    List<Element> children = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
        children.add((Element) n);
      }
    }
    return children;
  }

  public static Element child(Element parent, String tag, String name) {
    for (Element e : children(parent, tag)) {
      if (e.getAttribute("name").equals(name)) {
        return e;
      }
    }
    return null;
  }

  /** The child of that tag and name, added when there is none. */
  public static Element childOrAdd(Element parent, String tag, String name) {
    Element e = child(parent, tag, name);
    return e == null ? add(parent, tag, name) : e;
  }

  public static Element add(Element parent, String tag, String name) {
    Element e = parent.getOwnerDocument().createElement(tag);
    e.setAttribute("name", name);
    parent.appendChild(e);
    return e;
  }
}
