package oracle.cluster.mgmtcommon;

import java.util.Date;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;

/**
 * Extends Exception to be used with internationalization.
 * This class is to be used by classes that are dependent on the Mgmt module.
 *
 */
public class MgmtDBException extends java.lang.Exception
{
  private static final long serialVersionUID = 1L;
  protected Object[]              m_Args         = null;
  protected String[]              m_Msgs         = null;
  protected String                m_Key          = null;
  protected String                m_ErrorCode    = null;
  protected MessageBundleList.FacilityList m_Facility     = null;
  protected Date                  m_timestamp;

  /**
   * Only the timestamp is set, so m_Key stays null and getLocalizedMessage(Locale) returns null
   * for instances built this way.
   */
  protected MgmtDBException() {
      m_timestamp         = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345).  This is formatted
   * according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   */
  public MgmtDBException(String key)
  { this(key, getFacility());
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345)  This is formatted according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   facility    Enumerated Facility
   */
  public MgmtDBException(String key, MessageBundleList.FacilityList facility)
  { 
    // The message text is resolved once, here, in the bundle's default language.
    // getLocalizedMessage(Locale) resolves it again from the stored key and facility for another
    // locale.
    super(MessageBundle.getMessageBundle(facility)
                       .getMessage(key, true));
    // getErrorCode(key) dereferences the key, so a null key ends in a NullPointerException.
    m_ErrorCode      = getErrorCode(key);
    m_Facility       = facility;
    m_Key            = key;
    m_timestamp      = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345)
   * and one argument for handling variable arguments.  This is formatted
   * according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   args        The Object[] argument containing the strings
   *                      substituted as variable message  parameters.
   */
  public MgmtDBException(String key, Object[] args)
  { 
    // The facility comes from MgmtDBModule through getFacility(). That value must match a
    // FacilityList constant name, or construction fails before any field is set.
    super(MessageBundle.getMessageBundle(getFacility())
                       .getMessage(key, true, args));
    // The caller's array is stored as the same reference. Later changes to its elements change
    // what getLocalizedMessage(Locale) formats.
    m_Args = args;
    m_ErrorCode = getErrorCode(key);
    m_Facility = getFacility();
    m_Key = key;
    m_timestamp     = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345)
   * and one argument for handling variable arguments.  This is formatted
   * according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   arg         Single String argument substituted as variable 
   *                      message parameters.
   */
  public MgmtDBException(String key, Object arg)
  { this(key, arg, getFacility());
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345)
   * and one argument for handling variable arguments.  This is formatted
   * according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   arg         Single String argument substituted as variable 
   *                      message parameters.
   * @param   facility    Enumerated Facility
   */
  public MgmtDBException(String key, Object arg, MessageBundleList.FacilityList facility)
  { 
    // A single argument is wrapped in a one-element array. A null arg still gives a non-null
    // m_Args ({null}), so getLocalizedMessage takes the argument branch.
    super(MessageBundle.getMessageBundle(facility)
                       .getMessage(key, true, new Object[] {arg}));
    m_Args = new Object[] {arg};
    m_ErrorCode = getErrorCode(key);
    m_Facility = facility;
    m_Key = key;
    m_timestamp         = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and a underlying Throwable that caused the exception. 
   * This is formatted according to the language 
   * set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   causedBy    The Throwable that is the underlying cause of the 
   *                      exception.
   */
  public MgmtDBException(String key, Throwable causedBy)
  { this(key, causedBy, getFacility());
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and a underlying Throwable that caused the exception. 
   * This is formatted according to the language 
   * set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   causedBy    The Throwable that is the underlying cause of the 
   *                      exception.
   * @param   facility    Enumerated Facility
   */
  public MgmtDBException(String key, Throwable causedBy, MessageBundleList.FacilityList facility)
  { 
    // The cause goes to Throwable so that getCause() returns it. No substitution arguments are
    // kept for this form.
    super(MessageBundle.getMessageBundle(facility).getMessage(key, true), 
          causedBy);
    m_ErrorCode = getErrorCode(key);
    m_Facility = facility;
    m_Key = key;
    m_timestamp = new Date();
    new String(getLocalizedMessage(java.util.Locale.getDefault()));
  }

  /**
   * Construct a MgmtDBException wrapping an underlying exception
   * that caused it.
   *
   * @param   causedBy    The Throwable that is the underlying cause of the 
   *                      exception.
   */
  public MgmtDBException(Exception causedBy)
  { 
    // Only the cause is kept. m_Key and m_ErrorCode stay null, so getErrorCode() and
    // getLocalizedMessage(Locale) both return null, and getMessage() falls back to Throwable's
    // handling of the cause.
    super(causedBy);
    m_timestamp = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and one argument for handling variable arguments and
   * a underlying Throwable that caused the exception.  This
   * is formatted according to the language 
   * set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   arg         Single String argument substituted as variable 
   *                      message parameter.
   * @param   causedBy    The Throwable that is the underlying cause of the 
   *                      exception.
   */
  public MgmtDBException(String key, Object arg, Exception causedBy)
  { 
    super(MessageBundle.getMessageBundle(getFacility())
                       .getMessage(key, true, new Object[] {arg}), causedBy);
    m_Args = new Object[] {arg};
    m_ErrorCode = getErrorCode(key);
    m_Facility = getFacility();
    m_Key = key;
    m_timestamp = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and one argument for handling variable arguments and
   * a underlying Throwable that caused the exception. This
   * is formatted according to the language 
   * set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   arg         Single String argument substituted as variable 
   *                      message parameter.
   * @param   causedBy    The Throwable that is the underlying cause of the 
   *                      exception.
   * @param   facility    Enumerated Facility
   */
  public MgmtDBException(String key, Object arg, Exception causedBy, MessageBundleList.FacilityList facility)
  { 
    super(MessageBundle.getMessageBundle(facility)
                       .getMessage(key, true, new Object[] {arg}), causedBy);
    m_Args = new Object[] {arg};
    m_ErrorCode = getErrorCode(key);
    m_Facility = facility;
    m_Key = key;
    m_timestamp = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and an array of arguments for handling variable
   * arguments and a underlying Throwable that caused the exception. This
   * is formatted according to the language 
   * set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   args        Array of object substituted as variable 
   *                      message parameters.
   * @param   causedBy    The Throwable that is the underlying cause of the 
   *                      exception.
   */
  public MgmtDBException(String key, Object[] args, Exception causedBy)
  { 
    super(MessageBundle.getMessageBundle(getFacility())
                       .getMessage(key, true, args), causedBy);
    m_Args      = args;
    m_ErrorCode = getErrorCode(key);
    m_Facility  = getFacility();
    m_Key       = key;
    m_timestamp = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and one or many arguments separated by ';' 
   * for handling fields containing variable sentences delimited by ';'.
   * This is formatted according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   msgs        A filed delimited by ';' 
   */
  public MgmtDBException(String key, String[] msgs)
  { 
    // The message is formatted without arguments. msgs is only stored.
    super(MessageBundle.getMessageBundle(getFacility())
                       .getMessage(key, true));
    m_Msgs = msgs;
    m_ErrorCode = getErrorCode(key);
    m_Facility = getFacility();
    m_Key = key;
    m_timestamp = new Date();
  }

  /**
   * Construct a MgmtDBException with the specified String (represents a
   * key into the database that contains detailed error message templates,
   * i.e., PRIF-12345) and one argument for handling variable arguments and a 
   * field containing many sentences separated by ';'.  This is formatted 
   * according to the
   * language set in MessageBundle.
   *
   * @param   key         Key to the message template in external file.
   * @param   args        The Object[] argument containing the strings
   *                      substituted as variable message parameters.
   * @param   msgs        The String[] containing the fields delimited
   *                      by ';' containing a list of sentences.
   */
  public MgmtDBException(String key, Object[] args, String[] msgs)
  { 
    super(MessageBundle.getMessageBundle(getFacility())
                       .getMessage(key, true, args));
    m_Args        = args;
    m_Msgs        = msgs;
    m_ErrorCode   = getErrorCode(key);
    m_Facility    = getFacility();
    m_Key         = key;
    m_timestamp   = new Date();
  }

  /**
   * Constructor which allows all internal fields to be set.
   *
   */
  MgmtDBException(String   message,
                            Date     timestamp,
                            String   key,
                            Object[] args,
                            String[] msgs,
                            Throwable cause)
  {
    
    // The message is used verbatim rather than looked up. The facility is the current module's,
    // and timestamp is whatever the caller passes, including null.
    super(message, cause);
         
    m_timestamp   = timestamp;
    m_ErrorCode   = getErrorCode(key);
    m_Facility    = getFacility();
    m_Key         = key;
    m_Args        = args;
    m_Msgs        = msgs;
  }
    
  /**
   * Set the locale to allow for international messages to be returned.
   * 
   * @param locale The locale to use for output.
   * @return The formatted message.
   */
  public String getLocalizedMessage(java.util.Locale locale) 
  {
    // This overloads rather than overrides Throwable.getLocalizedMessage(), which still returns
    // the message fixed at construction. No key gives null. m_Msgs contents are never formatted
    // here; null or not, it only decides between getMessage and getMessageFields when there are no
    // arguments.
    String localMessage;
    if(m_Key == null)
      localMessage = null;
    else {
      MessageBundle msgBundle = MessageBundle.getMessageBundle(m_Facility, locale);
      if(m_Args != null) {
        if (m_Msgs != null) {
          localMessage = msgBundle.getMessage(m_Key, true, m_Args);
        } else {
          localMessage = msgBundle.getMessage(m_Key, true,m_Args);
        }
      }
      else {
        if (m_Msgs != null) {
          localMessage = msgBundle.getMessageFields(m_Key, true, 0);
        } else {
          localMessage = msgBundle.getMessage(m_Key, true);
        }
      }
    }
    return localMessage;
  }

  /**
   * Return the date that the exception was instantiated.
   * 
   * @return The date that the exception was instantiated.
   */
  public Date getTimestamp()
  {
    return m_timestamp;
  }
  
  /**
   * Enum valueOf throws IllegalArgumentException for a name with no matching FacilityList
   * constant, and NullPointerException for null.
   */
  public static MessageBundleList.FacilityList getFacility() {
    return MessageBundleList.FacilityList.valueOf(MgmtDBModule.getFacility());
  }
  
  /**
   * substring(0) yields the same text as key, so the error code equals the message key, e.g.
   * "1157" gives "1157".
   */
  public static String getErrorCode(String key) {
    return key.substring(0);
  }

/**
  * Return the error code  for this exception.
  *
  * @return         the error code  for this exception.
  */
public String getErrorCode()
  {
    // Returns m_Key, which holds the same text as m_ErrorCode whenever a key was given.
    return m_Key;
  }

  
}
