package oracle.cluster.mgmtcommon;

import java.util.UUID;

import oracle.ops.mgmt.trace.Trace;

/** Helpers on this cluster's class, PDB names and GUIDs. */
public class MgmtUtil {
  /** This cluster's class: "server", "member" or "application". */
  private static final String CLUSTER_CLASS_PROPERTY = "mgmt.cluster.class";

  public static boolean isServerCluster() {
    return "server".equals(System.getProperty(CLUSTER_CLASS_PROPERTY));
  }

  public static boolean isApplicationCluster() {
    return "application".equals(System.getProperty(CLUSTER_CLASS_PROPERTY));
  }

  public static String getPdbNameForCluster(MgmtServerCluster serverCluster,
      MgmtClientCluster clientCluster, String clusterName) throws MgmtDBException {
    MgmtPdbToCluMap pdbMap = isServerCluster() ? new MgmtPdbToCluMap()
        : new MgmtPdbToCluMap(serverCluster, clientCluster);
    String pdbName = pdbMap.getPdbName(clusterName);
    Trace.out(8, "PDB name for cluster " + clusterName + ": " + pdbName);
    return pdbName;
  }

  /** A new random GUID of 32 hex digits. */
  public static String generateClusterGUID() {
    return UUID.randomUUID().toString().replace("-", "");
  }
}
