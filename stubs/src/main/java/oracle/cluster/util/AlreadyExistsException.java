/*
 * Stand-in for the cluster tools' exception for an entity that already exists.
 */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class AlreadyExistsException extends ManageableEntityException {
  private static final long serialVersionUID = 1L;

  public AlreadyExistsException(String msg) {
    super(msg);
  }
}
