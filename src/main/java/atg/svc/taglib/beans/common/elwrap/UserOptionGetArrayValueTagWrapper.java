/*
 * Gives the wrapped tag expression support for its var and userOptionId attributes. Setters keep
 * the unevaluated strings in a map, var under 1 and userOptionId under 2. On doStartTag each
 * stored string is evaluated to a String with the page context kept by setPageContext and set on
 * the wrapped tag, which then starts. Body and end calls, parent handling and id go straight to
 * the wrapped tag. release resets the wrapper's own state before releasing the wrapped tag.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionGetArrayValueTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionGetArrayValueTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Built in the constructor by _createWrapped, which subclasses may override.
   */
  protected UserOptionGetArrayValueTag mWrapped;
  /**
   * Transient; only setPageContext sets it, and release clears it.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionGetArrayValueTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionGetArrayValueTag _createWrapped() {
    return new UserOptionGetArrayValueTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Attributes are resolved just before the wrapped tag starts; since the map survives, a reused
    // instance evaluates the same strings again.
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
    // The map is created lazily on the first setter call; a later call under the same key replaces
    // the older string.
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
    // Nothing was set, so the wrapped tag keeps whatever attribute values it already has.
    if(mIdToValue == null)
      return;
    // HashMap order is unspecified, so the two wrapped setters run in no fixed order.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      switch(((Integer)entry.getKey()).intValue()) {
      case 1:
        mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 2:
        // For example, "${opt.id}" stored under 2 is evaluated as a String and passed to
        // setUserOptionId.
        mWrapped.setUserOptionId((String)ExpressionEvaluatorManager.evaluate("userOptionId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;
      }
    }

  }
}
