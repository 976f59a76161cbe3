/*
 * Stand-in for the cluster tools' exception of reading credential files.
 */
package oracle.cluster.credentials;

public class CredentialsException extends Exception {
  private static final long serialVersionUID = 1L;

  public CredentialsException(String msg) {
    super(msg);
  }
}
