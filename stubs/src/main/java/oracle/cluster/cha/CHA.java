/*
 * Stand-in for the cluster's CHA resource; only its running state is kept.
 */
package oracle.cluster.cha;

import oracle.cluster.util.AlreadyRunningException;

public class CHA {

  private boolean m_running = false;

  CHA() {
  }

  public synchronized void start() throws AlreadyRunningException, CHAException {
    if (m_running) {
      throw new AlreadyRunningException("CHA resource is already running");
    }
    m_running = true;
  }
}
