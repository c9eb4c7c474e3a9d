/*
 * Looks up one global option by name for a JSP page. The page sets the name attribute through
 * setName, and doStartTag passes it to the global home's findByName. The found option is stored as
 * the page variable before the body runs. The home is fetched again from the option homes under
 * "Option/repository" on every start tag. release resets the name so the handler keeps no earlier
 * value.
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

public class GlobalOptionFindByNameTag
  extends PageVariableTagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;
  
  //-----------------------------------
  // member variables
  //-----------------------------------

  private String mName;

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
       * description: Find a Global Option by its name
       */
      setPageVariable (globalOptionHome.findByName (getName ()));

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // Because doStartTag may only throw JspException, a FinderException from findByName is
      // wrapped in ContainerJspException. No page variable is set in that case, and the body is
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
   *  description: Global Option Name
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

    // The base class releases its own state first; only then is the name reset to null.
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
      return "globalOptionFindByName";
    }

    protected String getIdType (TagData pData)
    {
      // The variable is declared as GlobalOption, the type findByPrimaryKey returns in the value
      // tags, and is used here for the result of findByName.
      return GlobalOption.class.getName ();
    }
  }
}
