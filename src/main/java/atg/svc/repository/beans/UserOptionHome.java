package atg.svc.repository.beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

//--------------------------------------------------------------------------------

/**
 * Finds the options of the users.
 */
public class UserOptionHome
{
  //-----------------------------------
  // member variables
  //-----------------------------------

  private final Map<String, UserOption> mOptions;

  //-----------------------------------
  // constructors
  //-----------------------------------

  UserOptionHome (Map<String, UserOption> pOptions)
  {
    mOptions = pOptions;
  }

  //-----------------------------------
  // finders
  //-----------------------------------

  /**
   * Returns the user option with the id pId.
   */
  public UserOption findByPrimaryKey (String pId)
    throws FinderException
  {
    UserOption option = mOptions.get (pId);
    if (option == null)
      throw new ObjectNotFoundException ("No user option with id " + pId);
    return option;
  }

  /**
   * Returns the options of the user pUserId; none when the user has none.
   */
  public Collection<UserOption> findByUserId (String pUserId)
    throws FinderException
  {
    Collection<UserOption> options = new ArrayList<> ();
    for (UserOption option : mOptions.values ()) {
      if (option.getUserId ().equals (pUserId))
        options.add (option);
    }
    return options;
  }

  /**
   * Returns the option named pName of the user pUserId.
   */
  public UserOption findByUserIdAndName (String pUserId, String pName)
    throws FinderException
  {
    for (UserOption option : findByUserId (pUserId)) {
      if (option.getName ().equals (pName))
        return option;
    }
    throw new ObjectNotFoundException ("No option named " + pName + " for user " + pUserId);
  }
}
