/*
 * Exposes the user option home to a JSP page. doStartTag looks up the user option homes registered
 * under "UserOption/repository" and takes the user option home from them. It stores that home as
 * the page variable before the body runs. The TEI supplies the tag name and the UserOptionHome
 * class name for that variable.
 */
package atg.svc.taglib.beans.common;

import atg.svc.repository.beans.UserOptionHome;
import atg.svc.repository.beans.UserOptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class GetUserOptionHomeTag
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
    // The registry name differs from the global option tags, and the cast throws
    // ClassCastException if the registered object is not a UserOptionHomes.
    UserOptionHomes userOptionHomes =
      /** @beaninfo description: User Option Homes **/
      (UserOptionHomes)UserOptionHomes.getHomes ("UserOption/repository");

    UserOptionHome userOptionHome = userOptionHomes.getUserOptionHome ();

    setPageVariable (userOptionHome);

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
      return "getUserOptionHome";
    }

    protected String getIdType (TagData pData)
    {
      return UserOptionHome.class.getName ();
    }
  }
}
