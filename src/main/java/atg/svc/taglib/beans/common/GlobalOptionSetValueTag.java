/*
 * Writes a single String value into one global option from a JSP page. The page sets the option id
 * and the value as attributes. doStartTag loads the option by id from the global home under
 * "Option/repository" and passes the value to setValue. As a plain TagSupport subclass it exposes
 * no page variable, and it returns EVAL_BODY_INCLUDE so the body runs after the write.
 */
package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.GlobalOption;
import atg.svc.repository.beans.GlobalOptionHome;
import atg.svc.repository.beans.OptionHomes;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

//--------------------------------------------------------------------------------

public class GlobalOptionSetValueTag
  extends TagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;
  
  //-----------------------------------
  // member variables
  //-----------------------------------

  private String mGlobalOptionId;
  /**
   * Holds the value exactly as the page gave it; it is not checked here, and an unset value
   * reaches setValue as null.
   */
  private String mValue;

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

      // The lookup comes first, so a missing option stops the tag before any write is attempted.
      GlobalOption globalOption = globalOptionHome.findByPrimaryKey (getGlobalOptionId ());

      /**
       * @beaninfo
       * description: Set the value
       */
      globalOption.setValue (getValue ());

      return EVAL_BODY_INCLUDE;
    }
    catch (FinderException fe) {
      // doStartTag may only throw JspException, so a FinderException is wrapped in
      // ContainerJspException. No value is written in that case, and the body is skipped.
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

  /**
   * <p>
   * @beaninfo
   *  description: Global Option Value
   */
  public String getValue ()
  {
    return mValue;
  }

  public void setValue (String pValue)
  {
    mValue = pValue;
  }

  //---------------------------------------------
  // release
  //---------------------------------------------

  public void release ()
  {
    super.release ();

    setGlobalOptionId (null);
    // The id and the value are both cleared after the base class releases its state.
    setValue (null);
  }
}
