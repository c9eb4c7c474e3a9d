// Stand-in: this class comes from outside code that can't be had here. It hands both calls on to
// the ExpressionEvaluatorManager of JSTL 1.2 (javax.servlet:jstl), which evaluates ${...} against
// the page.
package atg.apache.taglibs.standard.lang.support;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

//--------------------------------------------------------------------------------

/**
 * Evaluates tag attribute expressions for the elwrap wrappers.
 */
public class ExpressionEvaluatorManager
{
  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Evaluates pExpression for the attribute pAttributeName of pTag, as an instance of
   * pExpectedType.
   */
  public static Object evaluate (String pAttributeName, String pExpression, Class pExpectedType,
                                 Tag pTag, PageContext pPageContext)
    throws JspException
  {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate (
      pAttributeName, pExpression, pExpectedType, pTag, pPageContext);
  }

  /**
   * Converts pValue to pClass.
   */
  public static Object coerce (Object pValue, Class pClass)
    throws JspException
  {
    return org.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.coerce (pValue, pClass);
  }
}
