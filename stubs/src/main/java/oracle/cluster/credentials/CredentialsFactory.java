/*
 * Stand-in for the cluster credentials factory: reads the sections of XML credential files
 * through the credential store.
 */
package oracle.cluster.credentials;

import java.util.Map;

import org.w3c.dom.Element;

import oracle.clscred.CredException;
import oracle.clscred.CredFile;
import oracle.cluster.util.NotExistsException;

public class CredentialsFactory {

  private static final String ASM_SECTION = "ASM_attributes";

  public static CredentialsFactory getInstance() {
    return new CredentialsFactory();
  }

  public ASMProperties getASMProperties(String file) throws CredentialsException {
    try {
      return new ASMProperties(getCredProperties(file, ASM_SECTION));
    } catch (NotExistsException e) {
      throw new CredentialsException(e.getMessage());
    }
  }

  /** The properties of a section; a file without that section throws NotExistsException. */
  public Map<String, String> getCredProperties(String file, String section)
      throws CredentialsException, NotExistsException {
    CredFile credFile;
    try {
      credFile = new CredFile(file, false);
    } catch (CredException e) {
      throw new CredentialsException(e.getMessage());
    }
    Element props = credFile.section(section, false);
    if (props == null) {
      throw new NotExistsException("No section " + section + " in " + file);
    }
    return CredFile.properties(props);
  }
}
