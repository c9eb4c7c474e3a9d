/*
 * Looks up global options in a map keyed by id that it is handed at construction: by id through
 * the map, by name through a scan of the values, or all at once as a read-only view. The two
 * single finders throw ObjectNotFoundException on a miss rather than returning null, so callers
 * need no null check.
 */
package atg.svc.repository.beans;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

//--------------------------------------------------------------------------------

/**
 * Finds the global options.
 */
public class GlobalOptionHome
{
  //-----------------------------------
  // member variables
  //-----------------------------------

  private final Map<String, GlobalOption> mOptions;

  //-----------------------------------
  // constructors
  //-----------------------------------

  GlobalOptionHome (Map<String, GlobalOption> pOptions)
  {
    mOptions = pOptions;
  }

  //-----------------------------------
  // finders
  //-----------------------------------

  /**
   * Returns the option with the id pId.
   */
  public GlobalOption findByPrimaryKey (String pId)
    throws FinderException
  {
    GlobalOption option = mOptions.get (pId);
    if (option == null)
      throw new ObjectNotFoundException ("No global option with id " + pId);
    return option;
  }

  /**
   * Returns the option named pName.
   */
  public GlobalOption findByName (String pName)
    throws FinderException
  {
    // Scans in the map's iteration order, so when two options share a name the first one met is
    // returned.
    for (GlobalOption option : mOptions.values ()) {
      if (option.getName ().equals (pName))
        return option;
    }
    throw new ObjectNotFoundException ("No global option named " + pName);
  }

  /**
   * Returns all the global options.
   */
  public Collection<GlobalOption> findAll ()
    throws FinderException
  {
    // A view, not a copy: removal through it fails, but the options it yields can still have their
    // values set.
    return Collections.unmodifiableCollection (mOptions.values ());
  }
}
