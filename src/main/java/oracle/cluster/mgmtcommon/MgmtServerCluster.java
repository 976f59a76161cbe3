/*
 * Adds to a cluster's name and GUID the scan name, scan port and version of the cluster that hosts
 * the management database. Once a client domain exists, the tests expect MgmtClsCred.getScanName
 * and getScanPort to return these values.
 */
package oracle.cluster.mgmtcommon;

import oracle.ops.mgmt.cluster.Version;

/** The server (domain) cluster that hosts the management database. */
public class MgmtServerCluster extends MgmtCluster {
  private final String m_scanName;
  private final String m_scanPort;
  /**
   * The tests compare its string form with the server version that MgmtClsCred reads back from the
   * client domain.
   */
  private final Version m_version;

  public MgmtServerCluster(String clusterName, String clusterGUID, String scanName,
      String scanPort, Version version) {
    super(clusterName, clusterGUID);
    m_scanName = scanName;
    m_scanPort = scanPort;
    m_version = version;
  }

  public String getScanName() {
    return m_scanName;
  }

  public String getScanPort() {
    return m_scanPort;
  }

  public Version getVersion() {
    return m_version;
  }
}
