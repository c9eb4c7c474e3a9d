/*
 * Lets the wrapped tag take userOptionId and value as expressions, with value also accepting a
 * non-string object. userOptionId is stored raw under key 0, and a String value under key 1. A
 * non-String value is coerced at once to String[] and set directly. doStartTag evaluates the
 * stored strings with the saved page context, userOptionId to String and value to String[], sets
 * them on the wrapped tag and then delegates. release clears the context and map before releasing
 * the wrapped tag.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionSetArrayValueTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionSetArrayValueTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Created by _createWrapped in the constructor; subclasses may override it.
   */
  protected UserOptionSetArrayValueTag mWrapped;
  /**
   * Transient; assigned only by setPageContext.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionSetArrayValueTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionSetArrayValueTag _createWrapped() {
    return new UserOptionSetArrayValueTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Stored expressions are resolved before the wrapped tag starts and are kept until release, so
    // a reused instance evaluates them again.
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

  public void setUserOptionId(String pUserOptionId) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    // Indices here start at 0, unlike the wrappers whose var attribute takes key 1.
    mIdToValue.put(NumberTable.getInteger(0), pUserOptionId);
  }

  public void setValue(Object pValue)
      throws JspException
  {
    // non-string values are coerced right away; strings are kept as expressions
    if(!(pValue instanceof String))
    {
      // Null is not a String, so it takes this path too. The result is set immediately, and a
      // string expression stored earlier is dropped so that it can't replace it at doStartTag.
      if(mIdToValue != null)
        mIdToValue.remove(NumberTable.getInteger(1));
      // coerce converts the object to String[], and the wrapped tag receives the result straight
      // away.
      mWrapped.setValue((String[])ExpressionEvaluatorManager.coerce(pValue, java.lang.String[].class));
      return;
    }
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    // A string set after a non-string value wins, because doStartTag calls setValue again with the
    // evaluated result.
    mIdToValue.put(NumberTable.getInteger(1), pValue);
  }

  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    // If nothing was stored, the wrapped setters are not called; a coerced value is already set.
    if(mIdToValue == null)
      return;
    // HashMap order is unspecified, so userOptionId and value may be applied in either order.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      switch(((Integer)entry.getKey()).intValue()) {
      case 0:
        mWrapped.setUserOptionId((String)ExpressionEvaluatorManager.evaluate("userOptionId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 1:
        // The expression is evaluated to String[]; for example, "${vals}" under key 1 resolves and
        // is passed to setValue.
        mWrapped.setValue((String[])ExpressionEvaluatorManager.evaluate("value", (String)entry.getValue(), java.lang.String[].class, this, pageContext));
        break;
      }
    }

  }
}
