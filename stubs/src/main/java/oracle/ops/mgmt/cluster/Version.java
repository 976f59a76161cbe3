/*
 * Stand-in for the cluster tools' software version: five parts, major.minor.release.patchset.os.
 * The installed release is the constant INSTALLED_RELEASE.
 */
package oracle.ops.mgmt.cluster;

import java.io.Serializable;

import oracle.ops.mgmt.database.ConfigurationException;

public class Version implements Serializable {
  private static final long serialVersionUID = 1L;

  private static final String INSTALLED_RELEASE = "23.0.0.0.0";

  private final String[] m_parts;

  /** The release of the installed software. */
  public Version() {
    this(INSTALLED_RELEASE.split("\\."));
  }

  public Version(String majorVer, String minorVer, String releaseVer, String patchSetVer,
      String osVer) {
    m_parts = new String[] {majorVer, minorVer, releaseVer, patchSetVer, osVer};
  }

  private Version(String[] parts) {
    this(parts[0], parts[1], parts[2], parts[3], parts[4]);
  }

  /** Parses one to five numeric parts, padding the missing ones with 0. */
  public static Version getVersion(String versionString) throws InvalidVersionException {
    String[] vers = versionString.split("\\.", -1);
    if (vers.length > 5) {
      throw new InvalidVersionException("Invalid version " + versionString);
    }
    String[] parts = {"0", "0", "0", "0", "0"};
    for (int i = 0; i < vers.length; i++) {
      if (vers[i].isEmpty() || !vers[i].chars().allMatch(Character::isDigit)) {
        throw new InvalidVersionException("Invalid version " + versionString);
      }
      parts[i] = vers[i];
    }
    return new Version(parts);
  }

  /** Tells whether the given version is higher than the installed release. */
  public static boolean isHigher(String versionString)
      throws ConfigurationException, InvalidVersionException {
    Version other = getVersion(versionString);
    Version installed = new Version();
    for (int i = 0; i < 5; i++) {
      int cmp = new java.math.BigInteger(other.m_parts[i])
          .compareTo(new java.math.BigInteger(installed.m_parts[i]));
      if (cmp != 0) {
        return cmp > 0;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return String.join(".", m_parts);
  }
}
