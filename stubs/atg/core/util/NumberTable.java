// Stand-in: this class comes from outside code that can't be had here. Only the member that the
// elwrap wrappers call is written.
package atg.core.util;

//--------------------------------------------------------------------------------

/**
 * Hands out Integer objects for int values.
 */
public class NumberTable
{
  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Returns the Integer for the given value.
   */
  public static Integer getInteger (int pValue)
  {
    return Integer.valueOf (pValue);
  }
}
