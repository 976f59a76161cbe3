/*
 * Stand-in for the cluster tools' list of message facilities. Each facility names the resource
 * bundle that holds its texts.
 */
package oracle.ops.mgmt.nls;

public class MessageBundleList {

  public enum FacilityList {
    Mgtca("oracle.cluster.mgmtcommon.MgtcaMsg");

    private final String m_bundleName;

    FacilityList(String bundleName) {
      m_bundleName = bundleName;
    }

    public String getBundleName() {
      return m_bundleName;
    }
  }
}
