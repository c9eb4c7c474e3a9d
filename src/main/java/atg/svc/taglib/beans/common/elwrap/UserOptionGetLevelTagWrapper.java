/*
 * Puts an expression layer in front of the wrapped tag for var and userOptionId. Setter calls only
 * store the raw strings, var keyed 1 and userOptionId keyed 2. At doStartTag the stored strings
 * are each evaluated to a String against the page context saved earlier and applied to the wrapped
 * tag before its own doStartTag runs. All other lifecycle calls and id delegate without change.
 * release wipes the stored context and strings, then releases the wrapped tag.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionGetLevelTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionGetLevelTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Set once in the constructor through the overridable _createWrapped.
   */
  protected UserOptionGetLevelTag mWrapped;
  /**
   * Transient; setPageContext assigns it and release resets it to null.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionGetLevelTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionGetLevelTag _createWrapped() {
    return new UserOptionGetLevelTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Resolving first means the wrapped tag starts with real values; the expressions persist until
    // release.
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
   * id is not treated as an expression.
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
    // Another call replaces the stored userOptionId expression under key 2.
    mIdToValue.put(NumberTable.getInteger(2), pUserOptionId);
  }

  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // A null map means no attribute was given, so the wrapped setters are not called.
    if(mIdToValue == null)
      return;
    // Because HashMap order is unspecified, the two setters may run in either order.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      switch(((Integer)entry.getKey()).intValue()) {
      case 1:
        mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 2:
        // For example, "${opt.id}" stored at 2 is evaluated as a String and handed to
        // setUserOptionId.
        mWrapped.setUserOptionId((String)ExpressionEvaluatorManager.evaluate("userOptionId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;
      }
    }

  }
}
