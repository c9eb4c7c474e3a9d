/*
 * Loads one global option by its id for a JSP page. The page sets the id through
 * setGlobalOptionId, and doStartTag fetches the global home from the option homes under
 * "Option/repository". It then calls findByPrimaryKey with that id and stores the returned option
 * as the page variable before the body is evaluated. release clears the id after the base class's
 * release.
 */
package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.GlobalOption;
import atg.svc.repository.beans.GlobalOptionHome;
import atg.svc.repository.beans.OptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class GlobalOptionFindByPrimaryKeyTag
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
    try {
      OptionHomes globalOptionHomes =
        /** @beaninfo description: Option Homes **/
        (OptionHomes)OptionHomes.getHomes ("Option/repository");

      GlobalOptionHome globalOptionHome = globalOptionHomes.getGlobalOptionHome ();

      /**
       * @beaninfo
       * description: Find a Global Option by its id
       */
      setPageVariable (globalOptionHome.findByPrimaryKey (getGlobalOptionId ()));

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // FinderException is checked and not declared by doStartTag, so it is wrapped in
      // ContainerJspException. No variable is set and the body is not evaluated when the lookup
      // fails.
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
    super.release ();

    // Resetting after super.release leaves the handler with a null id, so nothing from one use is
    // held once the container releases it.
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
      return "globalOptionFindByPrimaryKey";
    }

    protected String getIdType (TagData pData)
    {
      // GlobalOption is the type findByPrimaryKey returns, as the value tags assign it, so page
      // code can use the stored object without a cast.
      return GlobalOption.class.getName ();
    }
  }
}
