/*
 * Lists the user options belonging to one user for a JSP page. doStartTag takes the user option
 * home from the homes under "UserOption/repository" and calls findByUserId with the id set through
 * setUserId. It stores the result as the page variable before the body is evaluated. The TEI
 * declares that variable as java.util.Collection, and release clears the user id.
 */
package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.UserOptionHome;
import atg.svc.repository.beans.UserOptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class UserOptionFindByUserIdTag
  extends PageVariableTagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;
  
  //-----------------------------------
  // member variables
  //-----------------------------------

  private String mUserId;

  //-----------------------------------
  // tag methods
  //-----------------------------------

  public int doStartTag ()
    throws JspException
  {
    try {
      UserOptionHomes userOptionHomes =
        /** @beaninfo description: User Option Homes **/
        (UserOptionHomes)UserOptionHomes.getHomes ("UserOption/repository");

      // The home is fetched again on every start tag; nothing from a lookup is kept between uses
      // of the handler.
      UserOptionHome userOptionHome = userOptionHomes.getUserOptionHome ();

      /**
       * @beaninfo
       * description: Find all User Options by user id
       */
      setPageVariable (userOptionHome.findByUserId (getUserId ()));

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // doStartTag may only throw JspException, so a FinderException from findByUserId is wrapped
      // in ContainerJspException. No page variable is set, and the body is not evaluated.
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
   *  description: User Option User Id
   */
  public String getUserId ()
  {
    return mUserId;
  }

  public void setUserId (String pUserId)
  {
    mUserId = pUserId;
  }

  //---------------------------------------------
  // release
  //---------------------------------------------

  public void release ()
  {
    super.release ();

    // The user id is cleared after super.release, so a released handler holds no user id.
    setUserId (null);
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
      return "userOptionFindByUserId";
    }

    protected String getIdType (TagData pData)
    {
      // Declared as the Collection interface rather than a concrete class, so page code only
      // relies on Collection methods.
      return Collection.class.getName ();
    }
  }
}
