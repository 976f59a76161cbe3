/*
 * Stand-in for the native credential store. new CredNative(flags) opens the cluster's own store,
 * the XML file named by the system property "clscred.store" (unset: not configured); the other
 * constructor opens one section of a credential file.
 */
package oracle.clscred.impl;

import java.util.Map;

import oracle.clscred.Cred;
import oracle.clscred.CredDom;
import oracle.clscred.CredException;
import oracle.clscred.CredFile;
import oracle.clscred.CredFlags;

public class CredNative implements Cred {

  private static final String STORE_SECTION = "STORE";

  private final CredFile m_file;
  private final String m_section;

  public CredNative(CredFlags flags) throws CredException {
    String store = System.getProperty("clscred.store");
    m_file = store == null ? null : new CredFile(store, true);
    m_section = STORE_SECTION;
  }

  public CredNative(String file, String section, CredFlags flags) throws CredException {
    m_file = new CredFile(file, false);
    m_section = section;
  }

  @Override
  public CredDom getRootDom() throws CredException {
    return m_file == null ? null : new CredDom(m_file, m_file.section(m_section, true));
  }

  @Override
  public Map<String, String> getPropsFromXMLFileSection(String section, String file,
      CredFlags flags) throws CredException {
    return CredFile.properties(new CredFile(file, false).existingSection(section));
  }

  @Override
  public void addPropToXMLFileSection(String section, String file, String name, String value,
      CredFlags flags) throws CredException {
    CredFile target = new CredFile(file, false);
    CredFile.childOrAdd(target.section(section, true), "property", name)
        .setAttribute("value", value);
    target.save();
  }
}
