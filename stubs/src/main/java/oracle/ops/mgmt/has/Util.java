/*
 * Stand-in for the cluster tools' HA utility. The alert log is standard error.
 */
package oracle.ops.mgmt.has;

public class Util {

  public Util() throws UtilException {
  }

  public void writeToAlertLog(int msgId, String msg) throws UtilException {
    System.err.println("ALERT " + msgId + ": " + msg);
  }
}
