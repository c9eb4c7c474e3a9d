/*
 * Lets the wrapped tag take its var, userId and name attributes as expression strings. Each setter
 * only records the raw string in a map under a fixed index (1, 2 or 3). doStartTag then evaluates
 * every recorded string against the saved page context and passes each result to the matching
 * setter of the wrapped tag before delegating. Other lifecycle calls pass straight through, and id
 * is forwarded without evaluation. release clears the saved context and expressions, then releases
 * the wrapped tag.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionFindByUserIdAndNameTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionFindByUserIdAndNameTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Built once in the constructor through _createWrapped, which a subclass may override to supply
   * its own instance.
   */
  protected UserOptionFindByUserIdAndNameTag mWrapped;
  /**
   * Transient, so it is not serialized; it is only assigned by setPageContext and cleared by
   * release.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionFindByUserIdAndNameTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionFindByUserIdAndNameTag _createWrapped() {
    return new UserOptionFindByUserIdAndNameTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Evaluation comes first so the wrapped tag's doStartTag sees resolved values; the map is not
    // cleared here, so a reused instance re-evaluates the same expressions at each start.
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

  public void setId(String pId) {
    mWrapped.setId(pId);
  }

  public void setVar(String pVar) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    // A repeated call overwrites the earlier expression under key 1, so the last one set wins; for
    // example, setVar("${x}") stores 1 -> "${x}".
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }

  public void setUserId(String pUserId) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(2), pUserId);
  }

  public void setName(String pName) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(3), pName);
  }

  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // With no setter called, the map is still null and none of the wrapped tag's attribute setters
    // is called.
    if(mIdToValue == null)
      return;
    // HashMap iteration order is unspecified, so the wrapped setters can run in any order.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      switch(((Integer)entry.getKey()).intValue()) {
      case 1:
        // For example, key 1 holding "${x}" is evaluated to a String in the page context and the
        // result goes to setVar; "var" names the attribute for the evaluator.
        mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 2:
        mWrapped.setUserId((String)ExpressionEvaluatorManager.evaluate("userId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 3:
        mWrapped.setName((String)ExpressionEvaluatorManager.evaluate("name", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;
      }
    }

  }
}
