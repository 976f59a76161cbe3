/*
 * Stand-in for the ASM properties of a credential file's ASM section.
 */
package oracle.cluster.credentials;

import java.util.Map;

public class ASMProperties {

  private final Map<String, String> m_props;

  ASMProperties(Map<String, String> props) {
    m_props = props;
  }

  public String getClusterGUID() {
    return m_props.get("CLUSTER_GUID");
  }
}
