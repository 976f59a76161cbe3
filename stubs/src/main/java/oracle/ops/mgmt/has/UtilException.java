/*
 * Stand-in for the cluster tools' HA utility exception.
 */
package oracle.ops.mgmt.has;

public class UtilException extends Exception {
  private static final long serialVersionUID = 1L;

  public UtilException(String msg) {
    super(msg);
  }
}
