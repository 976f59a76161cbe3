/*
 * Loads a snapshot of the management repository's cluster-to-PDB mapping into memory and answers
 * per-cluster lookups from it. Each constructor connects, fills m_pdbMap from the repository view
 * if that view exists, and disconnects in a finally block. Later calls therefore read only the
 * cached rows and never query again. Rows are keyed by cluster name, and each row maps a
 * ClusterProperties constant to its string value.
 */
package oracle.cluster.mgmtcommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class MgmtPdbToCluMap {

  public enum ClusterProperties {
    PDB_NAME,
    CLUSTER_NAME,
    CLUSTER_GUID,
    CLUSTER_VERSION,
    DEPLOYED,
    MARKED_FOR_DELETION,
    OPEN_MODE,
    RESTRICTED,
    CLUSTER_CLASSIFICATION,
    ACTIVE_SESSIONS
  }

  /**
   * Stays empty when the view is absent, so every name lookup then fails with 1101 and the lists
   * are empty.
   */
  private Map<String, Map<ClusterProperties,String>> m_pdbMap = new HashMap<String, Map<ClusterProperties,String>>();
  private boolean pdbToCluMapViewExists = false;
  private Mgmtjdbc m_jdbc = new Mgmtjdbc();

  /**
   * Uses the default connection and loads the rows as seen from the server cluster
   * (buildPDBMap(true)).
   */
  public MgmtPdbToCluMap () throws MgmtDBException{

    Trace.out(8,"New MgmtcaPdbToCluMap instance");
    try {
      m_jdbc.connect();
      buildPDBMap(true);
    } finally {
      m_jdbc.disconnect();
    }
  }

  /**
   * Connects as PCMRADMIN, using the password that MgmtClsCred holds for this server and client
   * cluster pair, and loads the rows for the client view (buildPDBMap(false)).
   */
  public MgmtPdbToCluMap(MgmtServerCluster serverCluster, MgmtClientCluster clientCluster) throws MgmtDBException {
    Trace.out(8,"New MgmtcaPdbToCluMap instance");

    MgmtUser user = MgmtUser.PCMRADMIN_USER;
    try {
      m_jdbc.connect(serverCluster, clientCluster, user, MgmtClsCred.getPassword(serverCluster, clientCluster, user));
      buildPDBMap(false);
    } finally {
      m_jdbc.disconnect();
    }
  }

  private void buildPDBMap(boolean isServerCluster) throws MgmtDBException{
    if (m_jdbc.cluRepPropsViewExists()) {
      pdbToCluMapViewExists = true;
      // Replaces the initial empty map with the map that Mgmtjdbc builds.
      m_pdbMap = m_jdbc.getCluRepPropsMap(isServerCluster);
      Trace.out(8,"rows "+m_pdbMap.size());
    }
  }

  public boolean pdbToCluMapViewExists() throws MgmtDBException{
    return pdbToCluMapViewExists;
  }

  public Map<ClusterProperties,String> getClusterMap(String clusterName) throws MgmtDBException{
    // The name is upper-cased before lookup, so a lookup finds a row only when its map key is in
    // upper case.
    Map<ClusterProperties,String> clusterMap =
      m_pdbMap.get(clusterName.toUpperCase());
    if (clusterMap != null)
      return clusterMap;
    // An unknown cluster raises 1101 here. Use clusterRecordExists to test without an exception.
    throw new MgmtDBException("1101", MessageBundleList.FacilityList.Mgtca);
  }

  public boolean clusterRecordExists(String clusterName)
    throws MgmtDBException {
    return m_pdbMap.containsKey(clusterName.toUpperCase());
  }

  /**
   * Scans the rows for an exact, case-sensitive PDB name match. It returns "" rather than null
   * when no row matches.
   */
  public String getClusterName(String pdbName) throws MgmtDBException {
    for (Map<ClusterProperties, String> row : m_pdbMap.values()) {
      if (row.get(ClusterProperties.PDB_NAME).equals(pdbName))
        return row.get(ClusterProperties.CLUSTER_NAME);
    }
    return "";
  }

  public String getClusterGUID(String clusterName) throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.CLUSTER_GUID);
  }

  public String getClusterVersion(String clusterName) 
    throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.CLUSTER_VERSION);
  }

  public String getPdbName(String clusterName) throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.PDB_NAME);
  }	

  public String getDeployedFlag(String clusterName) throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.DEPLOYED);
  }

  public String getMarkDeletedFlag(String clusterName) throws MgmtDBException{
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.MARKED_FOR_DELETION);
  }

  public String getOpenMode(String clusterName) throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.OPEN_MODE);
  }

  public String getRestricted(String clusterName) throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.RESTRICTED);
  }

  public String getClusterClassification(String clusterName)
    throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.CLUSTER_CLASSIFICATION);
  }

  public String getActiveSessions(String clusterName) throws MgmtDBException {
    return getClusterMap(clusterName.toUpperCase()).
      get(ClusterProperties.ACTIVE_SESSIONS);
  }
	
  /**
   * Collects one CLUSTER_NAME per row, in the map's iteration order.
   */
  public List<String> getClusterNamesList() throws MgmtDBException{
    List<String> clusterNames = new ArrayList<>();
    for (Map<ClusterProperties, String> row : m_pdbMap.values()) {
      clusterNames.add(row.get(ClusterProperties.CLUSTER_NAME));
    }
    return clusterNames;
  }

  public List<String> getPDBNamesList() throws MgmtDBException{
    List<String> pdbNames = new ArrayList<>();
    for (Map<ClusterProperties, String> row : m_pdbMap.values()) {
      pdbNames.add(row.get(ClusterProperties.PDB_NAME));
    }
    return pdbNames;
  }
}
