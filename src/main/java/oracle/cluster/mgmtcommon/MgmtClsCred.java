package oracle.cluster.mgmtcommon;

import java.util.List;
import java.util.Map;

import oracle.clscred.Cred;
import oracle.clscred.CredAttribute;
import oracle.clscred.CredDom;
import oracle.clscred.CredException;
import oracle.clscred.CredFlags;
import oracle.clscred.CredSet;
import oracle.clscred.CredType;
import oracle.clscred.UserPass;
import oracle.clscred.impl.CredNative;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * The MgmtClsCred class provides methods to add/update/remove credential information in the
 * credential store for a management domain. The credential information is stored as follows:
 *
 * <p>GIMR/SELF
 *
 * <br>
 * <br>holds the server cluster name, GUID and version.
 *
 * <br>
 * <br>
 *
 * <p>- GIMR/SELF/ServerClusterGUID
 *
 * <br>
 * <br>holds the SERVER_CLUSTER flag.
 *
 * <br>
 * <br>
 *
 * <p>- GIMR/SELF/ServerClusterGUID/ClientClusterGUID
 *
 * <br>
 * <br>holds attributes for a client cluster
 *
 * <br>
 * <br>
 *
 * <p>- GIMR/SELF/ServerClusterGUID/ClientClusterGUID/UserName
 *
 * <br>
 * <br>holds user password for the UserName
 */
public class MgmtClsCred {

  /** Domain names under the GIMR domain. */
  private static final String GIMR_IMPORT_DOMAIN = "IMPORTDOMAIN";
  private static final String GIMR_DOMAIN_NAME = "GIMR";
  private static final String GIMR_TEMPORARY_DOMAIN = "SELF";

  /** Attributes stored at client cluster domain level. */
  private static final String GIMR_CRED_SCANNAME_ATTR = "SCAN_NAME";
  private static final String GIMR_CRED_SCANPORT_ATTR = "SCAN_PORT";
  private static final String GIMR_CRED_PDBSERVICE_ATTR = "SERVICE_NAME";
  private static final String GIMR_CRED_PDB_NAME_ATTR = "PDB_NAME";

  /** Attribute to distinguish between server and non-server cluster. */
  private static final String GIMR_CRED_SERVERCLUSTER_ATTR = "SERVER_CLUSTER";

  /** Server cluster name attribute. */
  private static final String GIMR_CRED_SERVERCLUSTERNAME_ATTR = "SERVER_CLUSTER_NAME";

  /** Cluster GUID attribute in case of clustered systems. */
  private static final String GIMR_CRED_CLUSTER_GUID_ATTR = "CLUSTER_GUID";
  private static final String GIMR_CRED_SERVERCLUSTERGUID_ATTR = "SERVER_CLUSTER_GUID";

  /** Server cluster version attribute. */
  private static final String GIMR_CRED_SERVERCLUSTERVERSION_ATTR = "SERVER_CLUSTER_VERSION";
  private static final String GIMR_CRED_DOMAIN_CLUSTER_NAME_ATTR = "DOMAIN_CLUSTER_NAME";
  private static final String GIMR_CRED_MEMBER_CLUSTER_NAME_ATTR = "MEMBER_CLUSTER_NAME";

  /**
   * Retrieves the credential subdomain GIMR representing the management database instance. It also
   * initializes the connection to the credential store "CredNative" interface. Throws
   * MgmtDBException on error.
   */
  private static CredDom getGimrDomain() throws MgmtDBException {
    try {
      // get the cred root dom
      Cred myCred = new CredNative(CredFlags.NONE);
      Trace.out(8, "Initialized connection to the credential store");

      // get the GIMR dom
      CredDom rootDom = myCred.getRootDom();
      // A null root domain means the credential store is not configured; this is reported as
      // "1122".
      if (rootDom == null) {
        // credential store is not configured
        throw new MgmtDBException(
            "1122",
            MessageBundleList.FacilityList.Mgtca);
      }

      // GIMR is never created here. If it is missing, the caller gets "1122" even when it asked
      // for SELF or deeper domains to be created.
      return getSubDomain(rootDom, GIMR_DOMAIN_NAME, 
          "1122", false /* create domain? */);
    } catch (CredException e) {
      Trace.out(15, "Error retrieving subdomain GIMR - " + e.getMessage());
      throw new MgmtDBException(
          "1123",
          e,
          MessageBundleList.FacilityList.Mgtca);
    }
  }

  /**
   * createDomain applies to SELF only; GIMR must already exist.
   */
  private static CredDom getSelfDomain(boolean createDomain) throws MgmtDBException {
    CredDom mgmtdbDom = getGimrDomain();
    return getSubDomain(
        mgmtdbDom, GIMR_TEMPORARY_DOMAIN, 
        "1130", createDomain);
  }

  /**
   * createDomain is passed down every level, so with true each missing domain on the path
   * GIMR/SELF/serverGUID is created.
   */
  private static CredDom getServerClusterDomain(String clusterGUID, boolean createDomain) throws MgmtDBException {
    CredDom tempDom = getSelfDomain(createDomain);
    return getSubDomain(
        tempDom, clusterGUID, "1130", 
        createDomain);

  }

  private static CredDom getClientClusterDomain(String serverClusterGUID, 
    String clientClusterGUID, boolean createDomain) throws MgmtDBException {
    CredDom serverClusterDom = getServerClusterDomain(serverClusterGUID, createDomain);
    return
      getSubDomain(
        serverClusterDom, clientClusterGUID, 
        "1129", 
        createDomain);
  }

  /**
   * Full path is GIMR/SELF/serverGUID/clientGUID/userName. With createDomain false, a missing
   * level fails with the message ID of that level.
   */
  private static CredDom getUserDomain(String serverClusterGUID, String clientClusterGUID, String userName, boolean createDomain) throws MgmtDBException {
    CredDom clientClusterDom = getClientClusterDomain(serverClusterGUID, clientClusterGUID, createDomain);
    return getSubDomain(clientClusterDom, userName, "1127", createDomain);
  }

  /**
   * This is a common function : It creates Sub domain (if required) and return the credential CredDomain
   */
  private static CredDom getSubDomain(CredDom credDom, String subDomainName, String messageID, boolean createIfNotFound) throws MgmtDBException {
  // Returns a non-null domain or throws messageID. A CredException is also reported as messageID,
  // and its cause is not attached.
  try {
    CredDom subDomain;

    // Find the subdomain and create it if requested.
    subDomain = credDom.findDom(CredFlags.NONE, subDomainName);
    if (subDomain == null && createIfNotFound) {
      subDomain = credDom.createDom(subDomainName, CredFlags.NONE);
      Trace.out(8, "Created subdomain " + subDomainName);
    }
    if (subDomain != null) {
      Trace.out(8, "Retrieved subdomain " + subDomainName);
    } else {
      throw new MgmtDBException(messageID, MessageBundleList.FacilityList.Mgtca);
    }
    return subDomain;
  } catch (CredException e) {
      Trace.out(
          15, "Error retrieving subdomain " + subDomainName + " - " + e.getMessage());
      throw new MgmtDBException(messageID, MessageBundleList.FacilityList.Mgtca);
    }
  }


  /**
   * The value is traced. Callers treat a null result as the attribute being absent.
   */
  private static String getAttribute(CredDom credDom, String attName) throws CredException {
    String attValue = credDom.attrGet(CredFlags.NONE, attName);
    Trace.out(8, "getAttribute " + attName + ": " + attValue);
    return attValue;
  }

  private static void setAttribute(CredDom credDom, String attName, String attValue) throws CredException {
    Trace.out(8, "setAttribute " + attName + ": " + attValue);
    credDom.attrSet(CredFlags.NONE, attName, attValue);
  }

  /** Terminate the connection to the Cluster Credential Store. */
  static boolean terminate() throws MgmtDBException {
    // Only traces and returns true; the finally blocks that call it release nothing.
    Trace.out(8, "Terminated connection to the credential store");
    return true;
  }

  /**
   * Imports Gimr credentials from a wrap file
   *
   * @param clientCluster - Client cluster
   * @param wrapFileLoc - Location of the wrap file
   * @return true if successful
   * @throws MgmtDBException
   */
  public static boolean importCredentials(MgmtClientCluster clientCluster, String wrapFileLoc)
          throws MgmtDBException {
    try {
      CredDom mgmtdbDom = getGimrDomain();

      // Checking if IMPORT domain exists else create a new domain
      CredDom importDom =
              getSubDomain(mgmtdbDom, GIMR_IMPORT_DOMAIN, "1125", true);

      // The wrap file is first imported into the scratch IMPORTDOMAIN, only to read the server
      // cluster name, GUID and version from the client's section. REPLACEEXISTING overwrites
      // anything left from an earlier run.
      importDom.importFromXMLFileSection(GIMR_DOMAIN_NAME, wrapFileLoc, CredFlags.REPLACEEXISTING);

      // Retrieve the server cluster info and delete the IMPORT domain
      CredDom clientDom = getSubDomain(importDom, clientCluster.getClusterGUID(), "1148", false);
      // The client GUID subdomain must be present in the wrap file; otherwise "1148" is raised.
      String serverClusterName = getAttribute(clientDom, GIMR_CRED_SERVERCLUSTERNAME_ATTR);
      String serverClusterGUID = getAttribute(clientDom, GIMR_CRED_SERVERCLUSTERGUID_ATTR);
      String serverClusterVersion = getAttribute(clientDom, GIMR_CRED_SERVERCLUSTERVERSION_ATTR);
      // Deleted only on success. If an earlier step throws, IMPORTDOMAIN stays under GIMR until
      // the next import replaces it.
      importDom.delete(CredFlags.NONE);

      CredDom tempDom = getSubDomain(mgmtdbDom, GIMR_TEMPORARY_DOMAIN, "1130", true);

      // Set the server cluster name, GUID and version
      setAttribute(tempDom, GIMR_CRED_SERVERCLUSTERNAME_ATTR, serverClusterName);
      setAttribute(tempDom, GIMR_CRED_SERVERCLUSTERGUID_ATTR, serverClusterGUID);
      setAttribute(tempDom, GIMR_CRED_SERVERCLUSTERVERSION_ATTR, serverClusterVersion);

      // Create the server cluster domain if it is not present and set the SERVER_CLUSTER flag
      // to FALSE
      CredDom serverClusterDom = getSubDomain(tempDom, serverClusterGUID, "1130", true);
      // FALSE marks this store as a non-server cluster, whereas createDomainForClientCluster sets
      // TRUE on the server cluster.
      setAttribute(serverClusterDom, GIMR_CRED_SERVERCLUSTER_ATTR, "FALSE");

      // Delete the client cluster domain if it exists and import the wrap file
      clientDom = serverClusterDom.findDom(CredFlags.NONE, clientCluster.getClusterGUID());
      // Removing the old client domain means the import below starts empty rather than merging
      // with entries from a previous wrap file.
      if (clientDom != null) {
        clientDom.delete(CredFlags.NONE);
      }

      // The same file is imported a second time, now under the server cluster domain, which
      // produces GIMR/SELF/serverGUID/clientGUID.
      serverClusterDom.importFromXMLFileSection(GIMR_DOMAIN_NAME, wrapFileLoc, CredFlags.REPLACEEXISTING);

      Trace.out(
              15,
              "Imported wrap file "
                      + wrapFileLoc
                      + " for cluster "
                      + clientCluster.getClusterGUID());
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
              "1125",
              e,
              MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }

    return true;
  }

  /**
   * Exports Gimr credentials to a wrap file
   *
   * @param clientCluster - Client cluster
   * @param serverCluster - Server cluster
   * @param wrapFileLoc - Location of the wrap file
   * @return true if successful
   * @throws MgmtDBException
   */
  public static boolean exportCredentials(
      MgmtClientCluster clientCluster, MgmtServerCluster serverCluster, String wrapFileLoc)
      throws MgmtDBException {
    try {
      // The client domain must already exist; it is not created here, and a missing level raises
      // "1129" or "1130".
      CredDom clientClusterDom = 
        getClientClusterDomain(serverCluster.getClusterGUID(), clientCluster.getClusterGUID(), false);
      // These attributes are written to the store itself before export. importCredentials reads
      // SERVER_CLUSTER_NAME, _GUID and _VERSION from the exported domain. Only the name is
      // refreshed here; the GUID and version come from createDomainForClientCluster on a server
      // cluster.
      setAttribute(clientClusterDom, GIMR_CRED_SCANNAME_ATTR, serverCluster.getScanName());
      setAttribute(clientClusterDom, GIMR_CRED_SCANPORT_ATTR, serverCluster.getScanPort());
      setAttribute(
          clientClusterDom,
          GIMR_CRED_PDBSERVICE_ATTR,
          MgmtUtil.getPdbNameForCluster(
              serverCluster, clientCluster, clientCluster.getClusterName()));
      setAttribute(clientClusterDom, GIMR_CRED_SERVERCLUSTERNAME_ATTR, serverCluster.getClusterName());
      // The section name GIMR must match the one importCredentials passes to
      // importFromXMLFileSection.
      clientClusterDom.exportToXMLFileAsSection(
        GIMR_DOMAIN_NAME, wrapFileLoc, CredFlags.REPLACEEXISTING);
      
      // add member cluster name to GIMR credential file
      MgmtManifestFile.addPropertyToCredFile(wrapFileLoc, 
          MgmtManifestFileProperties.MEMBER_CLUSTER_NAME, clientCluster.getClusterName());
      return true;
     } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1126",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }

  /**
   * Stores user credentials into wallet for GIMR domain cluster
   *
   * @param clientCluster - Client cluster
   * @param serverCluster - Server cluster
   * @param userMap - Map of client cluster GUID to list of credentials
   * @return true if successful
   * @throws MgmtDBException
   */
  public static boolean createDomainForClientCluster(
      MgmtClientCluster clientCluster,
      MgmtServerCluster serverCluster,
      Map<String, List<MgmtCredentials>> userMap)
      throws MgmtDBException {
    try {
      String serverClusterGuid = serverCluster.getClusterGUID();
      CredDom serverClusterDom;

      // We want to set attributes at the SELF domain level.
      // Check if SELF domain exists and if it does not create it.
      CredDom tempDom = getSelfDomain(true);

      // Set the server cluster name at the SELF level
      setAttribute(tempDom, GIMR_CRED_SERVERCLUSTERNAME_ATTR, serverCluster.getClusterName());
      // Set the server cluster GUID at the self domain also.
      setAttribute(tempDom, GIMR_CRED_SERVERCLUSTERGUID_ATTR, serverClusterGuid);
      // Stored as Version.toString() text. getServerClusterVersionFromDom returns it unparsed.
      setAttribute(tempDom, GIMR_CRED_SERVERCLUSTERVERSION_ATTR, serverCluster.getVersion().toString());
      // Create the server cluster GUID domain and
      // set a special flag there telling the invoker
      // that he is on a server cluster
      serverClusterDom = getServerClusterDomain(serverClusterGuid, true);
      // TRUE here and the FALSE written by importCredentials tell a server cluster store apart
      // from a member one.
      setAttribute(serverClusterDom, GIMR_CRED_SERVERCLUSTER_ATTR, "TRUE");

      CredDom clientClusterDom = getClientClusterDomain(serverClusterGuid, clientCluster.getClusterGUID(), true);
      // Store SCAN & PDB information in the server cluster
      if (MgmtUtil.isServerCluster()) {
        // Connection details are written only on a server cluster. The client GUID below is
        // written in every case.
        setAttribute(clientClusterDom, GIMR_CRED_SCANNAME_ATTR, serverCluster.getScanName());
        setAttribute(clientClusterDom, GIMR_CRED_SCANPORT_ATTR, serverCluster.getScanPort());
        String pdbName =
          MgmtUtil.getPdbNameForCluster(
            serverCluster, clientCluster, clientCluster.getClusterName());
        setAttribute(clientClusterDom, GIMR_CRED_PDBSERVICE_ATTR, pdbName);
        setAttribute(clientClusterDom, GIMR_CRED_SERVERCLUSTERNAME_ATTR, serverCluster.getClusterName());
        setAttribute(clientClusterDom, GIMR_CRED_SERVERCLUSTERGUID_ATTR, serverCluster.getClusterGUID());
        setAttribute(clientClusterDom, GIMR_CRED_SERVERCLUSTERVERSION_ATTR, serverCluster.getVersion().toString());
        setAttribute(clientClusterDom, GIMR_CRED_DOMAIN_CLUSTER_NAME_ATTR, serverCluster.getClusterName());
        setAttribute(clientClusterDom, GIMR_CRED_MEMBER_CLUSTER_NAME_ATTR, clientCluster.getClusterName());
        setAttribute(clientClusterDom, GIMR_CRED_PDB_NAME_ATTR, pdbName);
      }
      setAttribute(clientClusterDom, GIMR_CRED_CLUSTER_GUID_ATTR, clientCluster.getClusterGUID());

      // Get all the usernames
      // For each username, create a subdomain and store its password as credential
      List<MgmtCredentials> credList = userMap.get(clientCluster.getClusterGUID());
      // userMap must hold an entry for the client GUID, because the list is iterated without a
      // null check. Writes made before a failure in this loop are not rolled back.
      for (MgmtCredentials cred : credList) {
        CredDom userDom = getUserDomain(serverClusterGuid, clientCluster.getClusterGUID(), cred.getUserName(), true);
        // The stored password is built from the char array returned by getPass.
        UserPass userPassCred = new UserPass.Builder(cred.getUserName(), new String(cred.getPass())).build();
        Trace.out(8, "Created cred set for username " + cred.getUserName());
        CredSet userCredSet = userDom.getCredSet(CredFlags.NONE, CredType.USERPASS);
        // Any existing USERPASS set is deleted and re-read. If it is still there, "1128" is
        // raised, so each user ends up with exactly one set holding one member.
        if (userCredSet != null) {
          // Delete the existing cred set
          userDom.delCredSet(userCredSet);
          userCredSet = userDom.getCredSet(CredFlags.NONE, CredType.USERPASS);
          Trace.out(8, "Deleted existing Cred Set");
          if (userCredSet != null) {
            throw new MgmtDBException("1128",
                MessageBundleList.FacilityList.Mgtca);
          }
          
        }

        // Now create the new credset
        userCredSet = userDom.createCredSet(CredFlags.NONE, CredType.USERPASS);
        if (userCredSet != null) {
          userCredSet.addMemberUserPass(userPassCred);
          // Only member 0's user name is traced, never the password.
          Trace.out(
              8,
              "Added Cred Set for: "
                  + userCredSet.memberAttrGet(0, CredAttribute.USERNAME));
        } else {
          throw new MgmtDBException("1128",
              MessageBundleList.FacilityList.Mgtca);
        }
      }
      Trace.out(8, "Completed the operation for creating cred sets");

    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1118",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
    return true;
  }

  /**
   * Delete existing client credential information if it exists.
   *
   * @param clientCluster
   * @param serverCluster
   * @return true if successful
   * @throws MgmtDBException
   */
  public static boolean removeClientCredentials(MgmtCluster clientCluster, MgmtCluster serverCluster) throws MgmtDBException {
    try {
      // A missing client domain raises MgmtDBException rather than being skipped.
      CredDom clientClusterDom = getClientClusterDomain(serverCluster.getClusterGUID(), clientCluster.getClusterGUID(), false);
      clientClusterDom.delete(CredFlags.FORCE);
      Trace.out(8, "Completed the operation for deleting client domain");
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1118",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
    return true;
  }

  /**
   * Retrieve password for user
   *
   * @param serverCluster
   * @param clientCluster
   * @param user
   * @return password
   * @throws MgmtDBException
   */
  public static String getPassword(
      MgmtServerCluster serverCluster, MgmtClientCluster clientCluster, MgmtUser user)
      throws MgmtDBException {
    try {

      CredDom userDom =
          getUserDomain(
              serverCluster.getClusterGUID(), clientCluster.getClusterGUID(), user.getDatabaseUsername(), false);
      CredSet userCredSet = userDom.getCredSet(CredFlags.NONE, CredType.USERPASS);
      if (userCredSet == null) {
        throw new MgmtDBException("1128",
            MessageBundleList.FacilityList.Mgtca);
      }

      // Reads member 0 only, which matches the single member stored by
      // createDomainForClientCluster.
      String password = userCredSet.memberAttrGet(0, CredAttribute.USERPASS);
      if (password == null) {
        throw new MgmtDBException("1184",
            MessageBundleList.FacilityList.Mgtca);
      }

      return password;
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1118",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }

  /**
   * This method is used to obtain the client cluster's scan port from the credential store.
   *
   * @param serverCluster
   * @param clientCluster
   * @return Scan port
   * @throws MgmtDBException
   */
  public static String getScanPort(MgmtServerCluster serverCluster, MgmtClientCluster clientCluster)
      throws MgmtDBException {
    try {
      CredDom clientClusterDom = getClientClusterDomain(serverCluster.getClusterGUID(), clientCluster.getClusterGUID(), false);
      String scanPort = getAttribute(clientClusterDom, GIMR_CRED_SCANPORT_ATTR);
      if (scanPort == null) {
        // A missing attribute throws MgmtDBException without a message ID. getScanName and
        // getServiceName do the same.
        throw new MgmtDBException();
      } else {
        return scanPort;
      }
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1118",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }

  /**
   * This method is used to obtain the client cluster's scan name from the credential store.
   *
   * @param serverCluster
   * @param clientCluster
   * @return scanName
   * @throws MgmtDBException
   */
  public static String getScanName(MgmtServerCluster serverCluster, MgmtClientCluster clientCluster)
      throws MgmtDBException {
    try {
      CredDom clientClusterDom = getClientClusterDomain(serverCluster.getClusterGUID(), clientCluster.getClusterGUID(), false);
      String scanName = getAttribute(clientClusterDom, GIMR_CRED_SCANNAME_ATTR);
      if (scanName == null) {
        throw new MgmtDBException();
      } else return scanName;
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
        "1118",
        e,
        MessageBundleList.FacilityList.Mgtca);
      } finally {
      terminate();
    }
  }

  /**
   * This method is used to obtain the client cluster's service name from the credential store.
   *
   * @param serverCluster
   * @param clientCluster
   * @return serviceName
   * @throws MgmtDBException
   */
  public static String getServiceName(MgmtServerCluster serverCluster,
      MgmtClientCluster clientCluster) throws MgmtDBException {
    try {
      CredDom clientClusterDom =
          getClientClusterDomain(
            serverCluster.getClusterGUID(), clientCluster.getClusterGUID(), false);
      String serviceName = getAttribute(clientClusterDom, GIMR_CRED_PDBSERVICE_ATTR);
      if (serviceName == null) {
        throw new MgmtDBException();
      } else {
        return serviceName;
      }
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1118",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }

  /**
   * Fetches serverclustername stored under SELF.SERVER_CLUSTER_NAME
   *
   * @return serverClusterName String
   * @throws MgmtDBException
   */
  public static String getServerClusterName() throws MgmtDBException {
    try {
      CredDom tempDom = getSelfDomain(false);
      // Unlike the scan getters, a missing attribute is returned as null without an error.
      return getAttribute(tempDom, GIMR_CRED_SERVERCLUSTERNAME_ATTR);
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1160",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }

  /**
   * Fetches server cluster guid stored under SELF.SERVER_CLUSTER_GUID
   *
   * @return serverClusterGuid string
   * @throws MgmtDBException
   */
  public static String getServerClusterGUIDFromDom() throws MgmtDBException {
    try {
      CredDom tempDom = getSelfDomain(false);
      return getAttribute(tempDom, GIMR_CRED_SERVERCLUSTERGUID_ATTR);
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1157",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }

  /**
   * Gets the Version of Server cluster from SERVER_CLUSTER_VERSION attribute under SELF.
   *
   * @return version String
   * @throws MgmtDBException
   */
  public static String getServerClusterVersionFromDom() throws MgmtDBException {
    try {
      CredDom tempDom = getSelfDomain(false);
      // Reads attrGet directly, so the value is not traced. A CredException is reported as "1130".
      return tempDom.attrGet(CredFlags.NONE, GIMR_CRED_SERVERCLUSTERVERSION_ATTR);
    } catch (CredException e) {
      Trace.out(15, e.getMessage());
      throw new MgmtDBException(
          "1130",
          e,
          MessageBundleList.FacilityList.Mgtca);
    } finally {
      terminate();
    }
  }
}
