package atg.svc.repository.beans;

import java.util.Properties;

//--------------------------------------------------------------------------------

/**
 * An option: a named value with its level, global level and default level. The homes hold each
 * option once, so a value set here is what every later lookup reads.
 */
public class Option
{
  //-----------------------------------
  // inner classes
  //-----------------------------------

  /**
   * The levels an option can have.
   */
  public enum Level
  {
    HIDDEN, VISIBLE, EDITABLE
  }

  //-----------------------------------
  // member variables
  //-----------------------------------

  private final String mName;
  private volatile String mValue;
  private final Level mLevel;
  private final Level mGlobalLevel;
  private final Level mDefaultLevel;

  //-----------------------------------
  // constructors
  //-----------------------------------

  /**
   * Reads the option from the properties that start with pPrefix.
   */
  Option (Properties pData, String pPrefix)
  {
    mName = pData.getProperty (pPrefix + "name");
    mValue = pData.getProperty (pPrefix + "value");
    mLevel = Level.valueOf (pData.getProperty (pPrefix + "level"));
    mGlobalLevel = Level.valueOf (pData.getProperty (pPrefix + "globalLevel"));
    mDefaultLevel = Level.valueOf (pData.getProperty (pPrefix + "defaultLevel"));
  }

  //-----------------------------------
  // properties
  //-----------------------------------

  /**
   * Returns the name of the option.
   */
  public String getName ()
  {
    return mName;
  }

  /**
   * Returns the value.
   */
  public String getValue ()
  {
    return mValue;
  }

  /**
   * Sets the value.
   */
  public void setValue (String pValue)
  {
    mValue = pValue;
  }

  /**
   * Returns the value split at commas, or null when the value is null.
   */
  public String[] getArrayValue ()
  {
    String value = mValue;
    return (value == null) ? null : value.split (",", -1);
  }

  /**
   * Sets the value to the parts joined with commas, or to null when pValue is null.
   */
  public void setArrayValue (String[] pValue)
  {
    mValue = (pValue == null) ? null : String.join (",", pValue);
  }

  /**
   * Returns the level.
   */
  public Level getLevel ()
  {
    return mLevel;
  }

  /**
   * Returns the global level.
   */
  public Level getGlobalLevel ()
  {
    return mGlobalLevel;
  }

  /**
   * Returns the default level.
   */
  public Level getDefaultLevel ()
  {
    return mDefaultLevel;
  }
}
