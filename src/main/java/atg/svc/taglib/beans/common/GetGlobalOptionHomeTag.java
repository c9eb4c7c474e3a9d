/*
 * Exposes the global option home to a JSP page. doStartTag looks up the option homes registered
 * under "Option/repository" and takes the global home from them. It stores that home as the page
 * variable before the body is evaluated. The nested TEI supplies the tag name and the
 * GlobalOptionHome class name that its base class uses for that variable.
 */
package atg.svc.taglib.beans.common;

import atg.svc.repository.beans.GlobalOptionHome;
import atg.svc.repository.beans.OptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class GetGlobalOptionHomeTag
  extends PageVariableTagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;
  
  //-----------------------------------
  // tag methods
  //-----------------------------------

  public int doStartTag ()
    throws JspException
  {
    // The cast throws ClassCastException if the object registered under this name is not an
    // OptionHomes, and the tag then stops before any page variable is set.
    OptionHomes globalOptionHomes =
      /** @beaninfo description: Option Homes **/
      (OptionHomes)OptionHomes.getHomes ("Option/repository");

    GlobalOptionHome globalOptionHome = globalOptionHomes.getGlobalOptionHome ();

    setPageVariable (globalOptionHome);

    return EVAL_BODY_INCLUDE;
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
      return "getGlobalOptionHome";
    }

    protected String getIdType (TagData pData)
    {
      return GlobalOptionHome.class.getName ();
    }
  }
}
