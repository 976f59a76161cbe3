/*
 * Stand-in for the credential store's user name and password credential.
 */
package oracle.clscred;

public class UserPass {

  final String m_userName;
  final String m_password;

  private UserPass(String userName, String password) {
    m_userName = userName;
    m_password = password;
  }

  public static class Builder {
    private final String m_userName;
    private final String m_password;

    public Builder(String userName, String password) {
      m_userName = userName;
      m_password = password;
    }

    public UserPass build() {
      return new UserPass(m_userName, m_password);
    }
  }
}
