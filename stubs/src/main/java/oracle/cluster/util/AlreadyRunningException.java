/*
 * Stand-in for the cluster tools' exception for a resource that already runs.
 */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class AlreadyRunningException extends ManageableEntityException {
  private static final long serialVersionUID = 1L;

  public AlreadyRunningException(String msg) {
    super(msg);
  }
}
