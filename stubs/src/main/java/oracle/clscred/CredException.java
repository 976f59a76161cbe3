/*
 * Stand-in for the cluster tools' credential store exception.
 */
package oracle.clscred;

public class CredException extends Exception {
  private static final long serialVersionUID = 1L;

  public CredException(String msg) {
    super(msg);
  }
}
