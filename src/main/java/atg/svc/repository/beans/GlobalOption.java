package atg.svc.repository.beans;

import java.util.Properties;

//--------------------------------------------------------------------------------

/**
 * An option that holds for every user.
 */
public class GlobalOption
  extends Option
{
  //-----------------------------------
  // constructors
  //-----------------------------------

  GlobalOption (Properties pData, String pPrefix)
  {
    super (pData, pPrefix);
  }
}
