/*
 * Stand-in for the cluster tools' exception for an entity that does not exist.
 */
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class NotExistsException extends ManageableEntityException {
  private static final long serialVersionUID = 1L;

  public NotExistsException(String msg) {
    super(msg);
  }
}
