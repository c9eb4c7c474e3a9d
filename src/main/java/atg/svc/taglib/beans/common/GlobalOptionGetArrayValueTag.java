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

public class GlobalOptionGetArrayValueTag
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
    // Only FinderException is translated into a JspException. When it is thrown, the array is
    // never read and no variable is set.
    try {
      OptionHomes globalOptionHomes =
        /** @beaninfo description: Option Homes **/
        (OptionHomes)OptionHomes.getHomes ("Option/repository");

      GlobalOptionHome globalOptionHome = globalOptionHomes.getGlobalOptionHome ();

      // The id attribute selects one option. It is passed on unchanged, so an omitted id reaches
      // the finder as null.
      GlobalOption globalOption = globalOptionHome.findByPrimaryKey (getGlobalOptionId ());

      /**
       * @beaninfo
       * description: Get the array value
       */
      setPageVariable (globalOption.getArrayValue ());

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
      return "globalOptionGetArrayValue";
    }

    protected String getIdType (TagData pData)
    {
      // Class.getCanonicalName gives the source form of the array type, java.lang.String[], which
      // the generated page can compile; Class.getName would give [Ljava.lang.String;.
      return String[].class.getCanonicalName ();
    }
  }
}
