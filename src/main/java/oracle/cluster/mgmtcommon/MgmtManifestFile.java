/*
 * Reads and writes named properties in the GIMR section of a cluster manifest credential file, and
 * runs cluster checks against them. GIMR-section access first opens the file through
 * initializeFromSection, then reads or adds values keyed by the attName of a
 * MgmtManifestFileProperties constant. The GUID helpers try the ASM section through
 * CredentialsFactory first, then fall back to the GIMR section or to a newly generated GUID. The
 * validators compare a stored cluster name or version, or open a test database connection.
 * Failures are traced and rethrown as MgmtDBException keys under the Mgtca facility.
 */
package oracle.cluster.mgmtcommon;

import java.io.File;
import java.sql.Connection;
import java.util.Map;

import oracle.clscred.Cred;
import oracle.clscred.CredAttribute;
import oracle.clscred.CredDom;
import oracle.clscred.CredException;
import oracle.clscred.CredFlags;
import oracle.clscred.CredSet;
import oracle.clscred.CredType;
import oracle.clscred.impl.CredNative;
import oracle.cluster.credentials.ASMProperties;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class MgmtManifestFile {

  public static final String GIMR_CREDFILE_SECTION_NAME = "GIMR";
  public static final String ASM_CREDFILE_SECTION_NAME = "ASM_attributes";

  /**
   * Opens a native credential handle on the given file and section with no flags. A CredException
   * is traced and wrapped as key 1123 with the original as cause, so callers only handle
   * MgmtDBException for open failures.
   */
  private static Cred initializeFromSection(String credFileSectionName, String manifestFileLocation) throws MgmtDBException {
    Cred myCred;
    try {
      myCred= new CredNative(manifestFileLocation, credFileSectionName, CredFlags.NONE);
    } catch (CredException e1) {
        Trace.out(15,e1.getMessage());
        throw new MgmtDBException("1123",e1,MessageBundleList.FacilityList.Mgtca);
    }
    return myCred;
  }

  public static String getPropertyFromCredFile(String credFileSectionName,
      String manifestFileLoc, MgmtManifestFileProperties propertyName)
          throws CredException, MgmtDBException {
    Cred myCred = initializeFromSection(credFileSectionName, manifestFileLoc);
    // The properties are read from the GIMR section of the file, and the result is null when the
    // property is absent. A CredException from this read is not wrapped here; it reaches the
    // caller, which wraps it under its own key.
    Map<String, String> propMap = myCred.getPropsFromXMLFileSection(GIMR_CREDFILE_SECTION_NAME, manifestFileLoc, CredFlags.NONE);
    String propertyValue = propMap.get(propertyName.attName());
    Trace.out(8,"Getting property " + propertyName.attName() + " : "
        + propertyValue + " from " + manifestFileLoc );
    return propertyValue;
  }

  public static void addPropertyToCredFile(String manifestFileLoc,
      MgmtManifestFileProperties propertyName, String propertyValue) throws MgmtDBException {
    try {
      Cred myCred = initializeFromSection(GIMR_CREDFILE_SECTION_NAME,
          manifestFileLoc);
      Trace.out(8,"Adding property " + propertyName + " : "
          + propertyValue + " to " + manifestFileLoc );
      // Writes one attribute into the GIMR section of the file itself. The Cred handle is used
      // only to perform the write.
      myCred.addPropToXMLFileSection(GIMR_CREDFILE_SECTION_NAME, 
    		  manifestFileLoc, 
    		  propertyName.attName(),
    		  propertyValue, CredFlags.NONE);
      

    } catch (CredException ce) {
      Trace.out(15,ce.getMessage());
      throw new MgmtDBException("1162",MessageBundleList.FacilityList.Mgtca);
    }
  }
  
  
  
  /**
   * Opens the file once and writes each entry of propMap into the GIMR section. Entries with a
   * null value are skipped, so null cannot be used to clear a property. A failure part way leaves
   * the earlier writes in place and is reported as 1162.
   */
  public static void addPropstoClusterManifestFile(String manifestFileLoc, Map <MgmtManifestFileProperties,String> propMap) throws MgmtDBException
  {
    try {
          Cred myCred = initializeFromSection(GIMR_CREDFILE_SECTION_NAME,
              manifestFileLoc);
          
          String propertyValue;
          
          for (MgmtManifestFileProperties prop: propMap.keySet())
          {
        	  propertyValue = propMap.get(prop);
        	  if (propertyValue != null)
        	  {
                myCred.addPropToXMLFileSection(GIMR_CREDFILE_SECTION_NAME, 
          		  manifestFileLoc, 
          		  prop.attName(),
          		  propertyValue, CredFlags.NONE);
        	  }
          }
          

        } catch (CredException ce) {
          Trace.out(15,ce.getMessage());
          throw new MgmtDBException("1162",ce,MessageBundleList.FacilityList.Mgtca);
        }
	  
  }
  
  
  
  
  /**
   * Returns the domain cluster GUID stored in the GIMR section, or null when it is absent; only a
   * read failure raises 1157.
   */
  public static String getDomainClusterGUIDFromCredFile(String manifestFileLoc) throws MgmtDBException {
    String gimrDomainClusterGUID;
    try {
      gimrDomainClusterGUID = MgmtManifestFile.getPropertyFromCredFile(MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFileLoc, 
        MgmtManifestFileProperties.DOMAIN_CLUSTER_GUID);
      if (gimrDomainClusterGUID != null) {
          Trace.out(8,"Retrieved CLUSTER_GUID in GIMR Section: " + gimrDomainClusterGUID);
      } else {
      	Trace.out(8,"GUID not in GIMR section");
      }
    } catch (CredException e) {
        Trace.out(15,e.getMessage());
        throw new MgmtDBException("1157",e,MessageBundleList.FacilityList.Mgtca);
    }
    return gimrDomainClusterGUID;
  }

  /**
   * Stores the string "true" under MANIFEST_FILE_EXPIRED, which is the value isManifestFileExpired
   * reads back. A write failure, reported as 1162, is rewrapped as 1176.
   */
  public static void markManifestFileExpired(String manifestFileLoc) throws MgmtDBException {
    try {
      MgmtManifestFile.addPropertyToCredFile(manifestFileLoc, 
          MgmtManifestFileProperties.MANIFEST_FILE_EXPIRED, String.valueOf(true));
    } catch (MgmtDBException e) {
      Trace.out(15,e.getMessage());
      e.printStackTrace();
      throw new MgmtDBException("1176",e,MessageBundleList.FacilityList.Mgtca);
    }
  }

  public static boolean isManifestFileExpired(String manifestFileLoc) throws MgmtDBException {
    try {
      String isManifestFileExpired = MgmtManifestFile.getPropertyFromCredFile(MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFileLoc, MgmtManifestFileProperties.MANIFEST_FILE_EXPIRED);
      // A missing flag is an error rather than "not expired". The 1177 thrown here is not caught
      // by the CredException handler below, so it reaches the caller unwrapped.
      if (isManifestFileExpired == null) {
        throw new MgmtDBException("1177",MessageBundleList.FacilityList.Mgtca);
      }
      // Boolean parsing is case-insensitive against "true", so "TRUE" gives true, while "yes" or
      // "1" gives false.
      return new Boolean(isManifestFileExpired).booleanValue();
    } catch (CredException e) {
      Trace.out(15,e.getMessage());
      e.printStackTrace();
      throw new MgmtDBException("1177",e,MessageBundleList.FacilityList.Mgtca);
    }
  }

  /**
   * Reads the cluster GUID from the ASM properties of the file through CredentialsFactory. A
   * CredentialsException becomes 1157.
   */
  private static String getASMClientClusterGUID(String manifestFileLoc) throws MgmtDBException {
    String clientClusterGUID;
    try {
      CredentialsFactory factory = CredentialsFactory.getInstance();
      ASMProperties asmproperties = factory.getASMProperties(manifestFileLoc);
      clientClusterGUID = asmproperties.getClusterGUID();
    } catch (CredentialsException  ex) {
      Trace.out(15,ex.getMessage());
      throw new MgmtDBException("1157",ex,MessageBundleList.FacilityList.Mgtca);
    }
    return clientClusterGUID;
  }

  private static String getGIMRClientClusterGUID(String manifestFileLoc) throws MgmtDBException {
    String gimrClientClusterGUID;
    try {
      gimrClientClusterGUID = MgmtManifestFile.getPropertyFromCredFile(MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFileLoc, 
        MgmtManifestFileProperties.MEMBER_CLUSTER_GUID);
      if (gimrClientClusterGUID != null) {
          Trace.out(8,"Retrieved CLUSTER_GUID in GIMR Section: " + gimrClientClusterGUID);
      } else {
      	Trace.out(8,"GUID not GIMR section");
      }
    } catch (CredException e) {
        Trace.out(15,e.getMessage());
        throw new MgmtDBException("1157",e,MessageBundleList.FacilityList.Mgtca);
    }
    return gimrClientClusterGUID;
  }

  /**
   * Tries the ASM GUID first and swallows its failure, then reads the GIMR member cluster GUID. A
   * failure reading the GIMR section still propagates. If neither section holds a GUID, error 1157
   * is raised.
   */
  public static String getClientClusterGUID(String manifestFileLoc) throws MgmtDBException {
    String clusterGUID = null;
        
    try {
      clusterGUID = getASMClientClusterGUID(manifestFileLoc);
    } catch (MgmtDBException e) {
    	Trace.out(15,"Could not retrieve GUID from ASM section");
    }
    
    if (clusterGUID == null) {
        clusterGUID = getGIMRClientClusterGUID(manifestFileLoc);
    	if (clusterGUID == null) {
    		Trace.out(15,"Could not retrieve GUID in ASM and GIMR section");
    		throw new MgmtDBException("1157",MessageBundleList.FacilityList.Mgtca);
    	}   
    }
    return clusterGUID;
  }

  /**
   * Unlike getClientClusterGUID, this never consults the GIMR section. Without an ASM GUID, a
   * fresh one comes from MgmtUtil.generateClusterGUID and is returned without being stored.
   */
  public static String generateOrRetreiveGUID(String manifestFileLoc) throws MgmtDBException {
      String clientClusterGUID = null;

      try {
          Trace.out(8,"Checking for property CLUSTER_GUID in ASM section");
          clientClusterGUID = MgmtManifestFile.getASMClientClusterGUID(manifestFileLoc);
          Trace.out(8,"Retrieved CLUSTER_GUID in ASM Section: " + clientClusterGUID);
      } catch (MgmtDBException me) {
          Trace.out(15,"Failure in retriving ASM GUID " + me.getMessage());
      }

      if (clientClusterGUID != null) {
          Trace.out(8,"Using GUID set by ASM: " + clientClusterGUID);
          return clientClusterGUID;
      } else {
          clientClusterGUID = MgmtUtil.generateClusterGUID();
      }

      return clientClusterGUID;
  }

  public static boolean validateManifestFile(String credFile, String clustername) throws MgmtDBException {
    try {
      String clusternameInCredFile;
      clusternameInCredFile = MgmtManifestFile.getPropertyFromCredFile(MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, credFile, 
          MgmtManifestFileProperties.MEMBER_CLUSTER_NAME);

      Trace.out(8,"MEMBER_CLUSTER_NAME: " + 
        clusternameInCredFile + " - Cluster Name: " + clustername);

      // The comparison ignores case, so "Clu1" matches "CLU1". A file without MEMBER_CLUSTER_NAME
      // gives false, because equalsIgnoreCase(null) is false.
      return clustername.equalsIgnoreCase(clusternameInCredFile);
    } catch (CredException ce) {
      Trace.out(15,ce.getMessage());
      throw new MgmtDBException("1161",ce,MessageBundleList.FacilityList.Mgtca);
    }
  }
  
  /**
   * Validates the file by using it: it reads the SCAN name, port, service name and member GUID,
   * looks up the PCMRADMIN password, and tries to connect. A null connection gives false. A
   * successful connection is closed at once and gives true.
   */
  public static boolean validateManifestFile(String manifestFile)
      throws MgmtDBException {
    try {
      String scanName = MgmtManifestFile.getPropertyFromCredFile(
          MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFile,
          MgmtManifestFileProperties.SCAN_NAME);
      String scanPort = MgmtManifestFile.getPropertyFromCredFile(
          MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFile,
          MgmtManifestFileProperties.SCAN_PORT);
      String serviceName = MgmtManifestFile.getPropertyFromCredFile(
          MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFile,
          MgmtManifestFileProperties.SERVICE_NAME);
      String mClusterGUID = MgmtManifestFile.getPropertyFromCredFile(
          MgmtManifestFile.GIMR_CREDFILE_SECTION_NAME, manifestFile,
          MgmtManifestFileProperties.MEMBER_CLUSTER_GUID);
      String password = getPasswordFromCredFile(manifestFile, mClusterGUID,
          MgmtUser.PCMRADMIN_USER.getDatabaseUsername());
      Mgmtjdbc jdbc = new Mgmtjdbc();
      Connection conn = jdbc.connect(scanName, scanPort, serviceName,
          MgmtUser.PCMRADMIN_USER, password);
      if (conn == null)
        return false;
      else
        Mgmtjdbc.closeConnection(conn);
    } catch (MgmtDBException | CredException e) {
      Trace.out(15, e.getMessage());
      e.printStackTrace();
      throw new MgmtDBException("1161", e,
          MessageBundleList.FacilityList.Mgtca);
    }
    return true;
  }
  
  /**
   * Walks the credential tree from the root domain to the domain named by the cluster GUID, then
   * the database user's domain, then its USERPASS set. It returns the password of member 0. Each
   * missing level has its own key (1122, 1129, 1127, 1128, 1184). These are thrown inside the try
   * but are not CredExceptions, so they pass out unchanged.
   */
  private static String getPasswordFromCredFile(String manifestFile,
      String clusterGuid, String databaseUsername) throws MgmtDBException {
    try {
      Cred myCred = initializeFromSection(GIMR_CREDFILE_SECTION_NAME,
          manifestFile);
      CredDom rootDom = myCred.getRootDom();
      if (rootDom == null)
        throw new MgmtDBException("1122",
            MessageBundleList.FacilityList.Mgtca);
      CredDom clientDom = rootDom.findDom(CredFlags.NONE, clusterGuid);
      if (clientDom == null)
        throw new MgmtDBException("1129",
            MessageBundleList.FacilityList.Mgtca);
      CredDom userDom = clientDom.findDom(CredFlags.NONE, databaseUsername);
      if (userDom == null)
        throw new MgmtDBException("1127",
            MessageBundleList.FacilityList.Mgtca);
      CredSet credSet = userDom.getCredSet(CredFlags.NONE, CredType.USERPASS);
      if (credSet == null)
        throw new MgmtDBException("1128",
            MessageBundleList.FacilityList.Mgtca);
      String password = credSet.memberAttrGet(0, CredAttribute.USERPASS);
      if (password == null)
        throw new MgmtDBException("1184",
            MessageBundleList.FacilityList.Mgtca);
      return password;
    } catch (CredException ce) {
      Trace.out(15, ce.getMessage());
      throw new MgmtDBException("1161", ce,
          MessageBundleList.FacilityList.Mgtca);
    }
  }
  
  public static void validateClusterVersion(String manifestFileLoc, Version mcVersion) throws MgmtDBException {
      	  
	  try {
		  File file = new File(manifestFileLoc);
		  // A missing or empty file skips the check entirely, so the method returns without error.
		  if (file.exists() && file.length() != 0) {
			  CredentialsFactory factory = CredentialsFactory.getInstance();
			  // The version is read from the ASM_attributes section, not the GIMR section that the
			  // other helpers use.
			  Map<String, String> properties = factory.getCredProperties(manifestFileLoc, MgmtManifestFile.ASM_CREDFILE_SECTION_NAME);
			  String clientClusterVersion = properties.get(MgmtManifestFileProperties.CLIENT_CLUSTER_VERSION.attName());
			  
			  Trace.out(8,"Member Cluster Version: " + mcVersion.toString() + " CLIENT_CLUSTER_VERSION prop:" + clientClusterVersion);

			  if (clientClusterVersion != null) {
				  // The check is an exact string match against mcVersion.toString(). A stored
				  // value that is absent passes, and any textual difference throws 1201 with both
				  // versions as arguments.
				  if (!clientClusterVersion.equals(mcVersion.toString())) {
					  // Throw exception of version mismatch
					  
					  throw new MgmtDBException("1201", new Object[] {mcVersion.toString(),clientClusterVersion});
				  }
		    		
		  	  }
		  }
	  } catch (CredentialsException e) {
		  Trace.out(15,e.getMessage());
		  throw new MgmtDBException("1202",MessageBundleList.FacilityList.Mgtca);
	  } catch (NotExistsException e) {
		  Trace.out(15,e.getMessage());
	  }
  }
}
