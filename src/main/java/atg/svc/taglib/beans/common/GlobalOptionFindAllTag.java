/*
 * Puts every global option into a JSP page as one collection. doStartTag reaches the global option
 * home through the option homes registered under "Option/repository" and calls findAll. It stores
 * the result as the page variable before the body is evaluated. The TEI declares that variable's
 * type as java.util.Collection, so page code sees the collection interface rather than any
 * concrete class.
 */
package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.GlobalOptionHome;
import atg.svc.repository.beans.OptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

//--------------------------------------------------------------------------------

public class GlobalOptionFindAllTag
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
    try {
      OptionHomes globalOptionHomes =
        /** @beaninfo description: Option Homes **/
        (OptionHomes)OptionHomes.getHomes ("Option/repository");

      GlobalOptionHome globalOptionHome = globalOptionHomes.getGlobalOptionHome ();

      /**
       * @beaninfo
       * description: Find all Global Options
       */
      setPageVariable (globalOptionHome.findAll ());

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // doStartTag may only throw JspException, so a FinderException from findAll is wrapped in
      // ContainerJspException. In that case setPageVariable is never reached and the body is not
      // evaluated.
      throw new ContainerJspException (fe);
    }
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
      return "globalOptionFindAll";
    }

    /**
     * Collection is a top-level interface, so getName already gives the source form,
     * java.util.Collection, that the page can compile.
     */
    protected String getIdType (TagData pData)
    {
      return Collection.class.getName ();
    }
  }
}
