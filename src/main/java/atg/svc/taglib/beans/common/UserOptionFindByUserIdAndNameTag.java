/*
 * Finds the user option that matches both a user id and an option name, and exposes it to a JSP
 * page. The page sets userId and name as attributes. doStartTag takes the user option home from
 * the homes under "UserOption/repository" and calls findByUserIdAndName with the two values in
 * that order. The result is stored as the page variable before the body runs. release clears both
 * attributes.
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

public class UserOptionFindByUserIdAndNameTag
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
  /**
   * Neither this nor mUserId is checked before the lookup, so an attribute the page leaves unset
   * reaches the finder as null.
   */
  private String mName;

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

      UserOptionHome userOptionHome = userOptionHomes.getUserOptionHome ();

      /**
       * @beaninfo
       * description: Find a User Option by name and user id
       */
      setPageVariable (userOptionHome.findByUserIdAndName (getUserId (), getName ()));

      // The body runs only after the found option has been stored, so nested code can read it from
      // the page variable.
      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // A FinderException from the combined lookup is wrapped in ContainerJspException, the only
      // exception type doStartTag can let out. Nothing is stored in that case, and the body is
      // skipped.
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

  /**
   * <p>
   * @beaninfo
   *  description: User Option Name
   */
  public String getName ()
  {
    return mName;
  }

  public void setName (String pName)
  {
    mName = pName;
  }

  //---------------------------------------------
  // release
  //---------------------------------------------

  public void release ()
  {
    super.release ();

    // Both attributes are reset after the base class's release, leaving no user id or name in the
    // handler.
    setUserId (null);
    setName (null);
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
      return "userOptionFindByUserIdAndName";
    }

    protected String getIdType (TagData pData)
    {
      // The TEI declares a single UserOption, unlike the user-id-only tag, which declares a
      // Collection.
      return UserOption.class.getName ();
    }
  }
}
