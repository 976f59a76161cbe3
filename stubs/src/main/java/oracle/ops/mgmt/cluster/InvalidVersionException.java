/*
 * Stand-in for the cluster tools' exception for a version string that does not parse.
 */
package oracle.ops.mgmt.cluster;

public class InvalidVersionException extends Exception {
  private static final long serialVersionUID = 1L;

  public InvalidVersionException(String msg) {
    super(msg);
  }
}
