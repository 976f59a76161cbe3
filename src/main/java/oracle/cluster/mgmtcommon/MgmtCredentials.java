/*
 * Pairs a repository user name with its password as a char array, as passed to
 * MgmtClsCred.createDomainForClientCluster. The array is stored itself, not copied, so later
 * changes to it show through getPass.
 */
package oracle.cluster.mgmtcommon;

/** A repository user name and its password. */
public class MgmtCredentials {
  private final String m_userName;
  private final char[] m_pass;

  public MgmtCredentials(String userName, char[] pass) {
    m_userName = userName;
    m_pass = pass;
  }

  public String getUserName() {
    return m_userName;
  }

  public char[] getPass() {
    return m_pass;
  }
}
