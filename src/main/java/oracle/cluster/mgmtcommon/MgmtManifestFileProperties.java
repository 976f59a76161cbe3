package oracle.cluster.mgmtcommon;

/** Properties held in a manifest (credential) file section. */
public enum MgmtManifestFileProperties {
  MEMBER_CLUSTER_NAME,
  MEMBER_CLUSTER_GUID,
  DOMAIN_CLUSTER_GUID,
  MANIFEST_FILE_EXPIRED,
  SCAN_NAME,
  SCAN_PORT,
  SERVICE_NAME,
  CLIENT_CLUSTER_VERSION;

  /** The property's name in the file. */
  public String attName() {
    return name();
  }
}
