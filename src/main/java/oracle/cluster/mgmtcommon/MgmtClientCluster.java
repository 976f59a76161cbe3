package oracle.cluster.mgmtcommon;

/** A client (member) cluster whose repository is held by a server cluster. */
public class MgmtClientCluster extends MgmtCluster {

  public MgmtClientCluster(String clusterName, String clusterGUID) {
    super(clusterName, clusterGUID);
  }
}
