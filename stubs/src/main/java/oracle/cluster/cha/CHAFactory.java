/*
 * Stand-in for the cluster's CHA resource factory. The resource is not a real cluster resource:
 * its state is kept in this process.
 */
package oracle.cluster.cha;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;

public class CHAFactory {

  private static final CHAFactory s_instance = new CHAFactory();

  private CHA m_cha = null;

  public static CHAFactory getInstance() throws SoftwareModuleException {
    return s_instance;
  }

  public synchronized CHA createCHA(Version version, boolean force)
      throws AlreadyExistsException, CHAException {
    if (m_cha != null) {
      throw new AlreadyExistsException("CHA resource already exists");
    }
    m_cha = new CHA();
    return m_cha;
  }

  public synchronized CHA getCHA() throws NotExistsException, CHAException {
    if (m_cha == null) {
      throw new NotExistsException("CHA resource does not exist");
    }
    return m_cha;
  }
}
