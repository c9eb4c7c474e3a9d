/*
 * Adds expression support to the wrapped tag for var and userOptionId. The setters only file the
 * raw strings in a map, var at 1 and userOptionId at 2. doStartTag resolves every filed string to
 * a String in the page context saved by setPageContext, sets it on the wrapped tag, and then
 * delegates to that tag's doStartTag. doAfterBody, doEndTag, parent calls and id pass through.
 * release clears the wrapper's context and map before releasing the wrapped tag.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionGetGlobalLevelTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionGetGlobalLevelTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Constructed via _createWrapped, which a subclass may override.
   */
  protected UserOptionGetGlobalLevelTag mWrapped;
  /**
   * Transient field, so serialization does not keep it; evaluation reads it at start.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionGetGlobalLevelTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionGetGlobalLevelTag _createWrapped() {
    return new UserOptionGetGlobalLevelTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Attributes are evaluated before delegation, and because the map is left in place, a reused
    // instance repeats the evaluation each time.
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
   * id reaches the wrapped tag unevaluated.
   */
  public void setId(String pId) {
    mWrapped.setId(pId);
  }

  public void setVar(String pVar) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    // Lazily creates the map; calling again overwrites the var expression under key 1.
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }

  public void setUserOptionId(String pUserOptionId) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(2), pUserOptionId);
  }

  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // If no setter has been called, nothing is evaluated.
    if(mIdToValue == null)
      return;
    // HashMap gives no fixed order, so the wrapped setters may run in either sequence.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      // Keys without a case are ignored.
      switch(((Integer)entry.getKey()).intValue()) {
      // For example, key 1 with "${x}" is evaluated to a String and passed to setVar.
      case 1:
        mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 2:
        mWrapped.setUserOptionId((String)ExpressionEvaluatorManager.evaluate("userOptionId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;
      }
    }

  }
}
