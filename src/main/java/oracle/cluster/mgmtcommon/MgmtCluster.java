package oracle.cluster.mgmtcommon;

/** A cluster known to the management repository, by name and GUID. */
public class MgmtCluster {
  private final String m_clusterName;
  private final String m_clusterGUID;

  public MgmtCluster(String clusterName, String clusterGUID) {
    m_clusterName = clusterName;
    m_clusterGUID = clusterGUID;
  }

  public String getClusterName() {
    return m_clusterName;
  }

  public String getClusterGUID() {
    return m_clusterGUID;
  }
}
