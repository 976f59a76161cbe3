/*
 * Stand-in for the credential store's domain: a named node with attributes, USERPASS credential
 * sets and subdomains. Each change is saved to its file at once.
 */
package oracle.clscred;

import org.w3c.dom.Element;

public class CredDom {

  private final CredFile m_file;
  private final Element m_elem;

  public CredDom(CredFile file, Element elem) {
    m_file = file;
    m_elem = elem;
  }

  public CredDom findDom(CredFlags flags, String name) throws CredException {
    Element dom = CredFile.child(m_elem, "domain", name);
    return dom == null ? null : new CredDom(m_file, dom);
  }

  public CredDom createDom(String name, CredFlags flags) throws CredException {
    if (CredFile.child(m_elem, "domain", name) != null) {
      throw new CredException("Domain " + name + " already exists");
    }
    Element dom = CredFile.add(m_elem, "domain", name);
    m_file.save();
    return new CredDom(m_file, dom);
  }

  /** Removes this domain with all beneath it. */
  public void delete(CredFlags flags) throws CredException {
    m_elem.getParentNode().removeChild(m_elem);
    m_file.save();
  }

  public String attrGet(CredFlags flags, String name) throws CredException {
    Element attr = CredFile.child(m_elem, "attribute", name);
    return attr == null ? null : attr.getAttribute("value");
  }

  public void attrSet(CredFlags flags, String name, String value) throws CredException {
    Element attr = CredFile.childOrAdd(m_elem, "attribute", name);
    if (value == null) {
      m_elem.removeChild(attr);
    } else {
      attr.setAttribute("value", value);
    }
    m_file.save();
  }

  public CredSet getCredSet(CredFlags flags, CredType type) throws CredException {
    Element set = CredFile.child(m_elem, "credset", type.name());
    return set == null ? null : new CredSet(m_file, set);
  }

  public CredSet createCredSet(CredFlags flags, CredType type) throws CredException {
    CredSet set = new CredSet(m_file, CredFile.add(m_elem, "credset", type.name()));
    m_file.save();
    return set;
  }

  public void delCredSet(CredSet set) throws CredException {
    m_elem.removeChild(set.m_elem);
    m_file.save();
  }

  /** Copies the domains of a section of a credential file under this domain. */
  public void importFromXMLFileSection(String section, String file, CredFlags flags)
      throws CredException {
    Element source = new CredFile(file, false).existingSection(section);
    for (Element dom : CredFile.children(source, "domain")) {
      m_file.copyInto(m_elem, dom);
    }
    m_file.save();
  }

  /** Writes this domain with all beneath it as the section of a credential file. */
  public void exportToXMLFileAsSection(String section, String file, CredFlags flags)
      throws CredException {
    CredFile target = new CredFile(file, true);
    Element targetSection = target.section(section, true);
    for (Element dom : CredFile.children(targetSection, "domain")) {
      targetSection.removeChild(dom);
    }
    target.copyInto(targetSection, m_elem);
    target.save();
  }
}
