package atg.svc.repository.beans;

//--------------------------------------------------------------------------------

/**
 * The homes registered under "UserOption/repository": the user option home beside the global
 * one.
 */
public class UserOptionHomes
  extends OptionHomes
{
  //-----------------------------------
  // member variables
  //-----------------------------------

  private final UserOptionHome mUserOptionHome;

  //-----------------------------------
  // constructors
  //-----------------------------------

  UserOptionHomes (GlobalOptionHome pGlobalOptionHome, UserOptionHome pUserOptionHome)
  {
    super (pGlobalOptionHome);
    mUserOptionHome = pUserOptionHome;
  }

  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Returns the home of the user options.
   */
  public UserOptionHome getUserOptionHome ()
  {
    return mUserOptionHome;
  }
}
