package oracle.cluster.mgmtcommon;

import oracle.ops.mgmt.cluster.InvalidVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Wrapper on top of Version class provided by mgmtca provider, exposing API to get Version object
 * using version string
 */
public class ClusterVersion extends Version {
  /**
   * Serializable via Version; the explicit UID keeps serialized forms stable while the class has
   * no fields of its own.
   */
  private static final long serialVersionUID = 1L;

  public ClusterVersion() {
  }

  /**
   * Private so that instances are only built through buildFutureVersion, after its checks.
   */
  private ClusterVersion(String majorVer, String minorVer, String releaseVer, 
        String patchSetVer, String osVer) {
    super(majorVer, minorVer, releaseVer, patchSetVer, osVer);
  }

  /**
   * Gets the Version object for the given version string. 
   * For a null or empty version string, this method returns a default version object.
   * If the version is higher than the server cluster, we identify it as a future version and 
   * build the version accordingly.
   * If there is an exception, we throw MgmtDBException which fails the operation.
   *
   * @param versionString The mgmt db version of the cluster. Eg. "23.1.0"
   * @return oracle.ops.mgmt.cluster.Version
   * @throws MgmtDBException
   */
  public static Version getClusterVersion(String versionString) throws MgmtDBException {
    // A null or empty string yields a default Version rather than an error.
    if (versionString == null || versionString.equals("")) {
      return new Version();
    }
    try {
      /*
       * If version is higher, we build it manually, else we use the Version class from
       * mgmtca provider
       */
      boolean isFuture = Version.isHigher(versionString);
      if (isFuture) {
        return buildFutureVersion(versionString);
      } else {
        return Version.getVersion(versionString);
      }
    }
    catch (ConfigurationException | InvalidVersionException e) {
      // logException always throws MgmtDBException, so the return below is never executed.
      logException(versionString, e.getMessage());
    }
    // will not reach here
    return new Version();
  } 

  /**
   * If version is higher, we manually build it and return it as a ClusterVersion object.
   * ClusterVersion extends Version and acts as a wrapper, it calls Version constructor by itself
   * @param versionString The mgmt db version of the cluster. Eg. "23.1.0"
   * @return oracle.ops.mgmt.cluster.Version
   * @throws MgmtDBException
   */
  private static Version buildFutureVersion(String versionString) throws MgmtDBException {
    if (versionString == null || versionString.equals("")) {
      logException(versionString, null);
    }
    // For example, "23.1.0" splits into ["23", "1", "0"], and patchSetVer and osVer default to
    // "0". At most five parts are accepted.
    String[] vers = versionString.split("\\.");
    if(vers.length == 0 || vers.length > 5) {
      logException(versionString, null);
    }
    for (String v : vers) {
      // Every part must be non-empty and all digits. logException throws, so no later step runs
      // on bad input.
      if(v.isEmpty() || !v.chars().allMatch(Character::isDigit)) {
        logException(versionString, null);
      }
    }
    // we require major ver at the least, so if vers is of zero length we cannot default it
    String majorVer = vers.length > 0 ? vers[0] : "0"; // must be present 
    String minorVer = vers.length > 1 ? vers[1] : "0";
    String releaseVer = vers.length > 2 ? vers[2] : "0";
    String patchSetVer = vers.length > 3 ? vers[3] : "0";
    String osVer = vers.length > 4 ? vers[4] : "0";
    return new ClusterVersion(majorVer, minorVer, releaseVer, patchSetVer, osVer);
  }

  /**
   * Always throws MgmtDBException "1198". The message may be null, as it is for the format checks
   * in buildFutureVersion.
   */
  private static void logException(String sVersion, String message) throws MgmtDBException {
    Trace.out(8, "Invalid version " + sVersion);
    Trace.out(8, message);
    throw new MgmtDBException("1198",
        MessageBundleList.FacilityList.Mgtca);
  }

  /** 
   * Verify if a Version object is older than reference version object at Major Version level
   * 
   * @param curVersion The version object whose version need to be verified.
   * @param otherversion The reference version object.
   * @return boolean 
   */
  public static boolean isOlder(Version curVersion, Version otherversion) {
    String curVs = curVersion.toString();
    String othVs = otherversion.toString();
    Trace.out(8, "Checking version " + curVs + " in respect to other version " + othVs);
    // Only the text before the first dot is compared, as an integer. For example, "19.3.0" against
    // "23.1.0" gives 19 < 23, so the result is true. Equal majors give false whatever the minor
    // parts.
    int curVersionNum = Integer.parseInt(curVs.substring(0, curVs.indexOf(".")));
    int refVersionNum = Integer.parseInt(othVs.substring(0, othVs.indexOf(".")));
    if (curVersionNum >= refVersionNum) {
      return false;
    } else {
      return true;
    }
  }
}
