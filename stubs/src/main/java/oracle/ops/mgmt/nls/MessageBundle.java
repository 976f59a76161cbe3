/*
 * Stand-in for the cluster tools' message bundle: looks a text up by key in the facility's
 * ResourceBundle for a locale and fills its arguments with MessageFormat.
 */
package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle {

  private final MessageBundleList.FacilityList m_facility;
  private final Locale m_locale;

  private MessageBundle(MessageBundleList.FacilityList facility, Locale locale) {
    m_facility = facility;
    m_locale = locale;
  }

  public static MessageBundle getMessageBundle(MessageBundleList.FacilityList facility) {
    return getMessageBundle(facility, Locale.getDefault());
  }

  public static MessageBundle getMessageBundle(MessageBundleList.FacilityList facility,
      Locale locale) {
    return new MessageBundle(facility, locale);
  }

  public String getMessage(String key, boolean withKey) {
    return getMessage(key, withKey, null);
  }

  /** With withKey, the text starts with the facility and the key, e.g. "MGTCA-1101: ". */
  public String getMessage(String key, boolean withKey, Object[] args) {
    String text;
    try {
      text = ResourceBundle.getBundle(m_facility.getBundleName(), m_locale).getString(key);
      if (args != null) {
        text = new MessageFormat(text, m_locale).format(args);
      }
    } catch (MissingResourceException e) {
      text = "Message " + key + " not found in facility " + m_facility;
    }
    return withKey ? prefixed(key, text) : text;
  }

  /** Gives field number fieldIndex of a text whose fields are delimited by ';'. */
  public String getMessageFields(String key, boolean withKey, int fieldIndex) {
    String[] fields = getMessage(key, false).split(";");
    String field = fieldIndex < fields.length ? fields[fieldIndex].trim() : "";
    return withKey ? prefixed(key, field) : field;
  }

  private String prefixed(String key, String text) {
    return m_facility.name().toUpperCase() + "-" + key + ": " + text;
  }
}
