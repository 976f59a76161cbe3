/*
 * Stand-in for the cluster credentials factory: reads the sections of XML credential files
 * through the credential store.
 */
package oracle.cluster.credentials;

import java.util.Map;

import oracle.clscred.Cred;
import oracle.clscred.CredException;
import oracle.clscred.CredFlags;
import oracle.clscred.impl.CredNative;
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
    Cred cred;
    try {
      cred = new CredNative(file, section, CredFlags.NONE);
    } catch (CredException e) {
      throw new CredentialsException(e.getMessage());
    }
    try {
      return cred.getPropsFromXMLFileSection(section, file, CredFlags.NONE);
    } catch (CredException e) {
      throw new NotExistsException(e.getMessage());
    }
  }
}
