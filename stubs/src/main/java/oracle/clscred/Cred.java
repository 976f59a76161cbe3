/*
 * Stand-in for the credential store's handle: a root domain and the properties of the sections
 * of XML credential files.
 */
package oracle.clscred;

import java.util.Map;

public interface Cred {

  /** The root domain, or null when the store is not configured. */
  CredDom getRootDom() throws CredException;

  Map<String, String> getPropsFromXMLFileSection(String section, String file, CredFlags flags)
      throws CredException;

  void addPropToXMLFileSection(String section, String file, String name, String value,
      CredFlags flags) throws CredException;
}
