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

public class UserOptionGetArrayValueTag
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
    // Only FinderException is translated into a JspException. When it is thrown, the array is
    // never read and no variable is set.
    try {
      UserOptionHomes userOptionHomes =
        /** @beaninfo description: User Option Homes **/
        (UserOptionHomes)UserOptionHomes.getHomes ("UserOption/repository");

      UserOptionHome userOptionHome = userOptionHomes.getUserOptionHome ();

      // The id attribute selects one user option. It is passed on unchanged, so an omitted id
      // reaches the finder as null.
      UserOption userOption = userOptionHome.findByPrimaryKey (getUserOptionId ());

      /**
       * @beaninfo
       * description: Get the array value
       */
      setPageVariable (userOption.getArrayValue ());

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
    // Releases base state first, then clears the id.
    super.release ();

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
      return "userOptionGetArrayValue";
    }

    protected String getIdType (TagData pData)
    {
      // Class.getCanonicalName gives the source form of the array type, java.lang.String[], which
      // the generated page can compile; Class.getName would give [Ljava.lang.String;.
      return String[].class.getCanonicalName ();
    }
  }
}
