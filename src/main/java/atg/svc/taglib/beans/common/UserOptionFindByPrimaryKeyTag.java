/*
 * Loads one user option by its id for a JSP page. doStartTag fetches the user option home from the
 * homes registered under "UserOption/repository". It calls findByPrimaryKey with the id set
 * through setUserOptionId and stores the returned option as the page variable before the body
 * runs. The TEI declares that variable as UserOption, and release clears the id.
 */
package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.UserOption;
import atg.svc.repository.beans.UserOptionHome;
import atg.svc.repository.beans.UserOptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class UserOptionFindByPrimaryKeyTag
  extends PageVariableTagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;
  
  //-----------------------------------
  // member variables
  //-----------------------------------

  private String mUserOptionId;

  //-----------------------------------
  // tag methods
  //-----------------------------------

  public int doStartTag ()
    throws JspException
  {
    try {
      // The registry name and the homes type differ from the global option tags; the cast throws
      // ClassCastException if the registered object is not a UserOptionHomes.
      UserOptionHomes userOptionHomes =
        /** @beaninfo description: User Option Homes **/
        (UserOptionHomes)UserOptionHomes.getHomes ("UserOption/repository");

      UserOptionHome userOptionHome = userOptionHomes.getUserOptionHome ();

      /**
       * @beaninfo
       * description: Find a User Option by its id
       */
      setPageVariable (userOptionHome.findByPrimaryKey (getUserOptionId ()));

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // doStartTag may only throw JspException, so a FinderException from findByPrimaryKey is
      // wrapped in ContainerJspException. The variable stays unset and the body is not evaluated.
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
   *  description: User Option Id
   */
  public String getUserOptionId ()
  {
    return mUserOptionId;
  }

  public void setUserOptionId (String pUserOptionId)
  {
    mUserOptionId = pUserOptionId;
  }

  //---------------------------------------------
  // release
  //---------------------------------------------

  public void release ()
  {
    super.release ();

    // The id is reset after super.release, so the handler keeps no id from its last use.
    setUserOptionId (null);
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
      return "userOptionFindByPrimaryKey";
    }

    protected String getIdType (TagData pData)
    {
      // UserOption is a top-level type, so getName gives a source name the page can compile.
      return UserOption.class.getName ();
    }
  }
}
