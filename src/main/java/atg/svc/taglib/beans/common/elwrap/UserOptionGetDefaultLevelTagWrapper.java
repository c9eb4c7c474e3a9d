/*
 * Wraps the tag so that var and userOptionId can be written as expressions. Each setter records
 * only the raw text, keyed 1 for var and 2 for userOptionId. When the tag starts, every recorded
 * string is evaluated to a String using the saved page context and passed to the wrapped tag's
 * setter, then control goes to the wrapped doStartTag. The remaining lifecycle methods and id
 * delegate directly. release clears the recorded state and then releases the wrapped tag.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionGetDefaultLevelTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionGetDefaultLevelTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Supplied by _createWrapped in the constructor; a subclass may return a different instance.
   */
  protected UserOptionGetDefaultLevelTag mWrapped;
  /**
   * Transient, so it does not survive serialization; set by setPageContext.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionGetDefaultLevelTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionGetDefaultLevelTag _createWrapped() {
    return new UserOptionGetDefaultLevelTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Must come first so the wrapped tag starts with evaluated values; expressions are kept, so
    // they are re-evaluated on every start until release.
    evaluateExpressions();
    return mWrapped.doStartTag();
  }

  public Tag getParent() {
    return mWrapped.getParent();
  }

  public void release() {
    initWrapper();
    mWrapped.release();
  }

  public void setPageContext(PageContext pPageContext) {
    mPageContext_ = pPageContext;
    mWrapped.setPageContext(pPageContext);
  }

  public void setParent(Tag pParent) {
    mWrapped.setParent(pParent);
  }

  /**
   * Forwarded unevaluated, unlike the attributes stored in the map.
   */
  public void setId(String pId) {
    mWrapped.setId(pId);
  }

  public void setVar(String pVar) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }

  public void setUserOptionId(String pUserOptionId) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    // A second call under key 2 overwrites the first expression.
    mIdToValue.put(NumberTable.getInteger(2), pUserOptionId);
  }

  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // An empty wrapper skips evaluation entirely.
    if(mIdToValue == null)
      return;
    // Iteration order follows the HashMap and is not fixed, so setVar and setUserOptionId may be
    // applied in either order.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      switch(((Integer)entry.getKey()).intValue()) {
      case 1:
        mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 2:
        // For example, "${opt.id}" under key 2 becomes a String and goes to setUserOptionId.
        mWrapped.setUserOptionId((String)ExpressionEvaluatorManager.evaluate("userOptionId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;
      }
    }

  }
}
