package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.GetGlobalOptionHomeTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Generated Class For GetGlobalOptionHome tag wrapper. 
 */

public class GetGlobalOptionHomeTagWrapper
  implements IterationTag, Serializable
{

  // Wrapped tag instance.
  protected GetGlobalOptionHomeTag mWrapped = _createWrapped();

  /**
   * Not serialized. After deserialization it stays null until setPageContext runs again.
   */
  transient PageContext mPageContext_;
  /**
   * Holds raw attribute expressions keyed by property id (1 = var) until doStartTag. It is null
   * when no attribute has been set.
   */
  HashMap mIdToValue;
  private static final long serialVersionUID = 1L;

  /**
   * Returns an instance of the wrapped tag.
   */
  protected GetGlobalOptionHomeTag _createWrapped() {
    return new GetGlobalOptionHomeTag();
  }

  /**
   * Calls the wrapped tag.
   */
  public int doAfterBody()
    throws JspException
  {
    return this.mWrapped.doAfterBody();
  }

  /**
   * Calls the wrapped tag.
   */
  public int doEndTag()
    throws JspException
  {
    return this.mWrapped.doEndTag();
  }

  /**
   * Calls the wrapped tag.
   */
  public int doStartTag()
    throws JspException
  {
     // Evaluation comes first, so the wrapped tag has its properties set before its own doStartTag
     // runs.
     evaluateExpressions();
    return this.mWrapped.doStartTag();
  }

  /**
   * Calls the wrapped tag.
   */
  public Tag getParent()
  {
    return this.mWrapped.getParent();
  }

  /**
   * Calls the wrapped tag.
   */
  public void release()
  {
    // Reset local properties.
    initWrapper();
    // Local state is cleared first, so a reused wrapper never re-applies old expressions.
    this.mWrapped.release();
  }

  /**
   * Calls the wrapped tag.
   */
  public void setPageContext(PageContext pPageContext)
  {
    // Kept here because evaluateExpressions passes it to the expression evaluator.
    this.mPageContext_ = pPageContext;
    this.mWrapped.setPageContext(pPageContext);
  }

  /**
   * Calls the wrapped tag.
   */
  public void setParent(Tag pParent)
  {
    this.mWrapped.setParent(pParent);
  }

  /**
   * Calls the wrapped tag.
   */
  public void setId(java.lang.String pId)
  {
    this.mWrapped.setId(pId);
  }

  /**
   * Records property assignment expression.
   */
  public void setVar(java.lang.String pVar) {
    if (this.mIdToValue == null)
      this.mIdToValue = new HashMap();
    // A repeated call replaces the earlier expression under the same key, so only the last one is
    // evaluated.
    this.mIdToValue.put(NumberTable.getInteger(1), pVar);
  }

  /**
   * Resets all local properties.
   */
  private void initWrapper() {
    this.mPageContext_ = null;
    this.mIdToValue = null;
  }

  /**
   * Invokes all property setters with expression evaluation.
   */
  private void evaluateExpressions() 
    throws JspException
  {
    PageContext pageContext = this.mPageContext_;
    // With no recorded attributes, the wrapped tag keeps whatever values it already has.
    if (this.mIdToValue == null)
      return;
    Iterator iter = this.mIdToValue.entrySet().iterator();
    while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        switch (((Integer) entry.getKey()).intValue()) {
        case 1:
            mWrapped.setVar(
                    (java.lang.String) 
                    ExpressionEvaluatorManager.evaluate(
                            "var", //$NON-NLS-1$
                            (String)entry.getValue(), 
                            java.lang.String.class,
                            this,
                            pageContext)
                    );
            break;
        }
    }
  }

}
