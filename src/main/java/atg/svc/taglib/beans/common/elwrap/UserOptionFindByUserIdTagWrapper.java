/*
 * Lets the wrapped tag take var and userId as expressions. The setters store the raw strings in a
 * map keyed 1 and 2. doStartTag evaluates each stored string with the page context saved by
 * setPageContext and pushes the String result into the wrapped tag, then runs that tag's
 * doStartTag. doAfterBody, doEndTag, the parent calls and id are delegated unchanged. release
 * drops the saved context and expressions before releasing the wrapped tag, so a later start with
 * no new setter calls evaluates nothing.
 */
package atg.svc.taglib.beans.common.elwrap;

import atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager;
import atg.core.util.NumberTable;
import atg.svc.taglib.beans.common.UserOptionFindByUserIdTag;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

public class UserOptionFindByUserIdTagWrapper implements IterationTag, Serializable
{

  private static final long serialVersionUID = 1;
  /**
   * Assigned once in the constructor via the overridable _createWrapped.
   */
  protected UserOptionFindByUserIdTag mWrapped;
  /**
   * Not serialized, being transient; evaluation reads it at doStartTag.
   */
  transient PageContext mPageContext_;
  // raw attribute expressions by attribute index, evaluated in doStartTag
  HashMap mIdToValue;

  public UserOptionFindByUserIdTagWrapper() {
    mWrapped = _createWrapped();
  }

  protected UserOptionFindByUserIdTag _createWrapped() {
    return new UserOptionFindByUserIdTag();
  }

  public int doAfterBody() throws JspException {
    return mWrapped.doAfterBody();
  }

  public int doEndTag() throws JspException {
    return mWrapped.doEndTag();
  }

  public int doStartTag() throws JspException {
    // Runs before delegation so both attributes are resolved when the wrapped tag starts; the
    // stored expressions stay until release.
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
   * id is passed through as is and is never evaluated.
   */
  public void setId(String pId) {
    mWrapped.setId(pId);
  }

  public void setVar(String pVar) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    mIdToValue.put(NumberTable.getInteger(1), pVar);
  }

  public void setUserId(String pUserId) {
    if(mIdToValue == null)
      mIdToValue = new HashMap();
    // Calling again replaces the earlier userId expression under key 2.
    mIdToValue.put(NumberTable.getInteger(2), pUserId);
  }

  private void initWrapper() {
    mPageContext_ = null;
    mIdToValue = null;
  }

  private void evaluateExpressions() throws JspException {
    PageContext pageContext = mPageContext_;
    if(mIdToValue == null)
      return;
    // Entries come out in HashMap order, which is unspecified, so setVar and setUserId may be
    // applied either way round.
    for(Iterator iterator = mIdToValue.entrySet().iterator(); iterator.hasNext();) {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      switch(((Integer)entry.getKey()).intValue()) {
      case 1:
        mWrapped.setVar((String)ExpressionEvaluatorManager.evaluate("var", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;

      case 2:
        // For example, key 2 holding "${param.u}" is evaluated as a String and handed to
        // setUserId.
        mWrapped.setUserId((String)ExpressionEvaluatorManager.evaluate("userId", (String)entry.getValue(), java.lang.String.class, this, pageContext));
        break;
      }
    }

  }
}
