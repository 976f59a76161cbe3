/*
 * Stand-in for the credential store's credential set: its members are user name and password
 * pairs.
 */
package oracle.clscred;

import java.util.List;

import org.w3c.dom.Element;

public class CredSet {

  private final CredFile m_file;
  final Element m_elem;

  CredSet(CredFile file, Element elem) {
    m_file = file;
    m_elem = elem;
  }

  public void addMemberUserPass(UserPass userPass) throws CredException {
    CredFile.add(m_elem, "member", userPass.m_userName).setAttribute("password", userPass.m_password);
    m_file.save();
  }

  /** The attribute of member number index, or null when there is no such member. */
  public String memberAttrGet(int index, CredAttribute attr) throws CredException {
    List<Element> members = CredFile.children(m_elem, "member");
    if (index >= members.size()) {
      return null;
    }
    return members.get(index).getAttribute(attr == CredAttribute.USERNAME ? "name" : "password");
  }
}
