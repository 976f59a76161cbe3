/*
 * Stand-in for the cluster tools' base exception of the entities it manages.
 */
package oracle.cluster.common;

public class ManageableEntityException extends Exception {
  private static final long serialVersionUID = 1L;

  public ManageableEntityException(String msg) {
    super(msg);
  }
}
