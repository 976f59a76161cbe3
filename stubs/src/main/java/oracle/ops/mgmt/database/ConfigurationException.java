/*
 * Stand-in for the cluster tools' exception for configuration that cannot be read.
 */
package oracle.ops.mgmt.database;

public class ConfigurationException extends Exception {
  private static final long serialVersionUID = 1L;

  public ConfigurationException(String msg) {
    super(msg);
  }
}
