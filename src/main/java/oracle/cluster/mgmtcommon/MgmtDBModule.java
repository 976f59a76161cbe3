package oracle.cluster.mgmtcommon;

/** The module's message facility. */
public class MgmtDBModule {
  private static final String FACILITY = "Mgtca";

  public static String getFacility() {
    return FACILITY;
  }
}
