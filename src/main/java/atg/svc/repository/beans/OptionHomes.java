package atg.svc.repository.beans;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

//--------------------------------------------------------------------------------

/**
 * The homes registered under a name. The options are read from options.properties, beside this
 * class, the first time any homes are asked for.
 */
public class OptionHomes
{
  //-----------------------------------
  // constants
  //-----------------------------------

  // The homes by the name they are registered under, filled when the class is first used.
  private static final Map<String, OptionHomes> sRegistry = register ();

  //-----------------------------------
  // member variables
  //-----------------------------------

  private final GlobalOptionHome mGlobalOptionHome;

  //-----------------------------------
  // constructors
  //-----------------------------------

  OptionHomes (GlobalOptionHome pGlobalOptionHome)
  {
    mGlobalOptionHome = pGlobalOptionHome;
  }

  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Returns the homes registered under pName: an OptionHomes under "Option/repository", a
   * UserOptionHomes under "UserOption/repository", and null under any other name.
   */
  public static Object getHomes (String pName)
  {
    return sRegistry.get (pName);
  }

  /**
   * Returns the home of the global options.
   */
  public GlobalOptionHome getGlobalOptionHome ()
  {
    return mGlobalOptionHome;
  }

  // Reads the options, keyed global.<id>.<property> and user.<id>.<property>, and registers
  // the homes that hold them.
  private static Map<String, OptionHomes> register ()
  {
    Properties data = new Properties ();
    try (InputStream in = OptionHomes.class.getResourceAsStream ("options.properties")) {
      data.load (in);
    }
    catch (IOException ioe) {
      throw new UncheckedIOException (ioe);
    }

    Map<String, GlobalOption> globalOptions = new LinkedHashMap<> ();
    Map<String, UserOption> userOptions = new LinkedHashMap<> ();
    for (String key : new TreeSet<> (data.stringPropertyNames ())) {
      if (!key.endsWith (".name"))
        continue;
      String prefix = key.substring (0, key.length () - "name".length ());
      String id = prefix.substring (prefix.indexOf ('.') + 1, prefix.length () - 1);
      if (prefix.startsWith ("global."))
        globalOptions.put (id, new GlobalOption (data, prefix));
      else
        userOptions.put (id, new UserOption (data, prefix));
    }

    GlobalOptionHome globalOptionHome = new GlobalOptionHome (globalOptions);
    Map<String, OptionHomes> registry = new HashMap<> ();
    registry.put ("Option/repository", new OptionHomes (globalOptionHome));
    registry.put ("UserOption/repository",
                  new UserOptionHomes (globalOptionHome, new UserOptionHome (userOptions)));
    return registry;
  }
}
