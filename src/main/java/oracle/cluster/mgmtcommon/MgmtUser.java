/*
 * Lists the management database users, pairing each lower-case user name, returned by toString,
 * with its database schema user name. GI_USER takes its schema name from GridHomeFactory when the
 * enum is initialised. getUserFromDatabaseName maps a schema name back to a user name.
 */
package oracle.cluster.mgmtcommon;

import oracle.cluster.gridhome.GridHomeFactory;

public enum MgmtUser  {

  CHM_USER("chmos", "CHM"),
  GI_USER("gridhome", GridHomeFactory.getRHPSSchemaName()),
  CHA_USER("cha", "CHA"),
  EM_USER("em", "EMUSER"),
  PCMRADMIN_USER("pcmradmin", "PCMRADMIN"),
  PCMRPATCH_USER("pcmrpatch", "PCMRPATCH"),
  QOS_USER("qos", "QOS"),
  CALOG_USER("calog", "CALOG");

  private final String username;
  private final String databaseName;

  private MgmtUser(String username,String databaseName) {
    this.username = username;
    this.databaseName = databaseName;
  }

  @Override
  public String toString() {
    return username;
  }

  public String getDatabaseUsername() {
    return databaseName;
  }
  
  /*
   * Get the user from the database username
   */
  public static String getUserFromDatabaseName(String databaseUsername)
  {
	  // Matches the database user name, e.g. "PCMRADMIN" gives "pcmradmin". Any other string
	  // throws IllegalArgumentException.
	  for (MgmtUser user : values()) {
	    if (user.getDatabaseUsername().equals(databaseUsername)) {
	      return user.toString();
	    }
	  }
	  // The match is case-sensitive, so "pcmradmin" also throws. The exception message is the
	  // rejected name.
	  throw new IllegalArgumentException(databaseUsername);
  }

}
