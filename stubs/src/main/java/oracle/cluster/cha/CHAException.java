/*
 * Stand-in for the cluster tools' exception of the CHA resource.
 */
package oracle.cluster.cha;

import oracle.cluster.common.SoftwareModuleException;

public class CHAException extends SoftwareModuleException {
  private static final long serialVersionUID = 1L;

  public CHAException(String msg) {
    super(msg);
  }
}
