package oracle.cluster.mgmtcommon;

import java.io.File;

/** Constants used by GIMR related tools */
public class MgmtCommonConstants {
  /** Return code constants */
  public static final int RETURN_CODE_FAILURE = 1;

  /**
   * Zero means success and one means failure.
   */
  public static final int RETURN_CODE_SUCCESS = 0;

  /** Resource constants */
  public static final String MGMTUA_KEY = "SYSTEM.GIMRUPG";

  /** Command line options */
  public static final String CMDLINE_EMUSER = "-em";
  public static final String CMDLINE_WRAPFILE_OPTION = "-wrap";
  public static final String CMDLINE_MANIFESTFILE_OPTION = "-manifest";

  /** SQL script file locations */
  public static final String MGMTDB_SQL_DIRECTORY_PATH =
      File.separator + "has" + File.separator + "mgmtdb" + File.separator + "sql";

  // Original relative location of the SQL scripts
  public static final String ORIG_SQL_LOCATION = "@?/has/mgmtdb/sql";

  public static final String CFGTOOLLOGS = "cfgtoollogs";

  /**
   * These paths start with a separator and are meant to be appended to a home directory. On Unix,
   * for example, this is "/has/mgmtdb/sql/catmgmtpdb.sql".
   */
  public static final String CATPDB_FILE_LOCATION =
      MGMTDB_SQL_DIRECTORY_PATH + File.separator + "catmgmtpdb.sql";

  public static final String ROOT_DIRECTORY_PATH =
      MGMTDB_SQL_DIRECTORY_PATH + File.separator + "root";

  public static final String CATSEEDROOT_FILE_LOCATION =
      ROOT_DIRECTORY_PATH + File.separator + "catseedroot.sql";

  public static final String CATROOTUPGRADE_REGISTRY =
      ROOT_DIRECTORY_PATH + File.separator + "catrootupgregistry.sql";

  public static final String COMMON_DIRECTORY_PATH =
      MGMTDB_SQL_DIRECTORY_PATH + File.separator + "common";

  public static final String CATSEEDPDB_FILE_LOCATION =
      COMMON_DIRECTORY_PATH + File.separator + "catseedpdb.sql";

  public static final String PDB_RENAME_SCRIPT =
      COMMON_DIRECTORY_PATH + File.separator + "catmgmtpdbrename.sql";

  /**
   * Despite its name, this script lives under the root directory, not the common one.
   */
  public static final String PDB_NEWSEQ_SCRIPT =
      ROOT_DIRECTORY_PATH + File.separator + "catclureppropsseq.sql";

  /**
   * Oracle Database Parameters or Constants
   */

  // Root Container of the database
  public static final String ROOT_CONTAINER = "CDB$ROOT";
  // Seed PDB
  public static final String PDBSEED = "PDB$SEED";
  // OS_USERNAME for root linux user
  public static final String OS_USER_ROOT = "root";
}
