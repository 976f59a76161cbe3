/*
 * Stand-in for the cluster tools' exception of a software module.
 */
package oracle.cluster.common;

public class SoftwareModuleException extends ManageableEntityException {
  private static final long serialVersionUID = 1L;

  public SoftwareModuleException(String msg) {
    super(msg);
  }
}
