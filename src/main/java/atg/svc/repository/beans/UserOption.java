package atg.svc.repository.beans;

import java.util.Properties;

//--------------------------------------------------------------------------------

/**
 * An option of one user.
 */
public class UserOption
  extends Option
{
  //-----------------------------------
  // member variables
  //-----------------------------------

  private final String mUserId;

  //-----------------------------------
  // constructors
  //-----------------------------------

  UserOption (Properties pData, String pPrefix)
  {
    super (pData, pPrefix);
    mUserId = pData.getProperty (pPrefix + "userId");
  }

  //-----------------------------------
  // properties
  //-----------------------------------

  // Returns the id of the user the option belongs to.
  String getUserId ()
  {
    return mUserId;
  }
}
