package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.GlobalOption;
import atg.svc.repository.beans.GlobalOptionHome;
import atg.svc.repository.beans.Option;
import atg.svc.repository.beans.OptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class GlobalOptionGetGlobalLevelTag
  extends PageVariableTagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;
  
  //-----------------------------------
  // member variables
  //-----------------------------------

  private String mGlobalOptionId;

  //-----------------------------------
  // tag methods
  //-----------------------------------

  public int doStartTag ()
    throws JspException
  {
    // Only FinderException is translated into a JspException. When it is thrown, no level is read
    // and no variable is set.
    try {
      OptionHomes globalOptionHomes =
        /** @beaninfo description: Option Homes **/
        (OptionHomes)OptionHomes.getHomes ("Option/repository");

      GlobalOptionHome globalOptionHome = globalOptionHomes.getGlobalOptionHome ();

      // Same lookup as the other level tags; only the property read afterwards differs, here
      // getGlobalLevel.
      GlobalOption globalOption = globalOptionHome.findByPrimaryKey (getGlobalOptionId ());

      /**
       * @beaninfo
       * description: Get the global level
       */
      setPageVariable (globalOption.getGlobalLevel ());

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      throw new ContainerJspException (fe);
    }
  }

  //-----------------------------------
  // tag properties
  //-----------------------------------

  //---------------------------------------------

  /**
   * <p>
   * @beaninfo
   *  description: Global Option Id
   */
  public String getGlobalOptionId ()
  {
    return mGlobalOptionId;
  }

  public void setGlobalOptionId (String pGlobalOptionId)
  {
    mGlobalOptionId = pGlobalOptionId;
  }

  //---------------------------------------------
  // release
  //---------------------------------------------

  public void release ()
  {
    // Releases base state first, then clears the id.
    super.release ();

    setGlobalOptionId (null);
  }

  //-----------------------------------
  // inner classes
  //-----------------------------------

  //---------------------------------------------

  /**
   * <p />
   * Extrainfo class.
   * <p />
   * Based on {@link PageVariableTagSupport.TEI}.
   */
  public static class TEI
    extends PageVariableTagSupport.TEI
  {
    protected String getTagName ()
    {
      return "globalOptionGetGlobalLevel";
    }

    protected String getIdType (TagData pData)
    {
      // Level is a nested class, so its source name, atg.svc.repository.beans.Option.Level, is
      // given rather than the binary one with a '$'.
      return Option.Level.class.getCanonicalName ();
    }
  }
}
