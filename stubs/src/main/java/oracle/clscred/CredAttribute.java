/*
 * Stand-in for the credential store's attributes of a credential set member.
 */
package oracle.clscred;

public enum CredAttribute {
  USERNAME, USERPASS
}
