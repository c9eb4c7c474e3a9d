package atg.svc.taglib.beans.common.elwrap;

import atg.core.util.NumberTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Wraps the tag so that globalOptionId and a String value are deferred for expression evaluation.
 * A non-String value is converted and set immediately. Here the ids start at 0, not 1.
 */
public class GlobalOptionSetArrayValueTagWrapper implements IterationTag, Serializable {

    //-----------------------------------
    /**
     * A map that maps attribute ids to their unevaluated expressions
     */
    HashMap mIdToValue;

    //-----------------------------------
    // member variables
    //-----------------------------------

    /**
     * The wrapped tag.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionSetArrayValueTag mWrapped = _createWrapped();

    /**
     * Runs in the field initializer, before subclass fields are initialized, so an override cannot
     * depend on them.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionSetArrayValueTag _createWrapped() {
        return new atg.svc.taglib.beans.common.GlobalOptionSetArrayValueTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public GlobalOptionSetArrayValueTagWrapper() {
    }

    /** Processes the tag. **/
    public int doAfterBody() throws JspException {
        return mWrapped.doAfterBody();
    }

    /** Processes the tag. **/
    public int doEndTag() throws JspException {
        return mWrapped.doEndTag();
    }

    /** Processes the tag. **/
    public int doStartTag() throws JspException {
        // Deferred expressions are applied before the wrapped tag starts.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Clears the deferred expressions and page context so they are not re-evaluated on reuse.
        initWrapper();
        mWrapped.release();
    }

    /** Sets the page context. **/
    public void setPageContext(PageContext pageContext) {
        this.pageContext = pageContext;
        mWrapped.setPageContext(pageContext);
    }

    /** Sets the parent tag. **/
    public void setParent(Tag tag) {
        mWrapped.setParent(tag);
    }

    //-----------------------------------
    /**
     * Sets the globalOptionId property
     */
    public void setGlobalOptionId(String globalOptionId){
        if (mIdToValue == null) mIdToValue=new HashMap();
        // Id 0 must match case 0 in evaluateExpressions. A repeated call replaces the stored
        // expression.
        mIdToValue.put(NumberTable.getInteger(0),globalOptionId);
    }

    /**
     * Sets the value property
     */
    public void setValue(Object value) throws JspException {

        // schedule for evaluation?
        boolean eval=(value instanceof String);
        // Only String values are treated as expressions. Anything else, null included, is coerced
        // to String[] at once and drops an expression stored by an earlier use of this tag.
        if (eval){
            if (mIdToValue == null) mIdToValue=new HashMap();
            mIdToValue.put(NumberTable.getInteger(1),value);

        }else{
            if (mIdToValue != null) mIdToValue.remove(NumberTable.getInteger(1));
            mWrapped.setValue((String[])
                atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.coerce(
                    value,String[].class));
        }
    }

    /**
     * Initializes the member variables of this wrapper.
     **/
    private void initWrapper() {
        this.pageContext = null;
        this.mIdToValue = null;
    }

    /*
     * Evaluates each expression assigned to an attribute of the wrapped tag,
     * and assigns the result to the wrapped attribute.
     */
    private void evaluateExpressions() throws JspException {
        PageContext pageContext = this.pageContext;

        if (mIdToValue == null) {
            return;
        }
        // HashMap order is unspecified, so globalOptionId and value may be applied in either
        // order.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            switch (((Integer) entry.getKey()).intValue()){
                case 0: mWrapped.setGlobalOptionId(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "globalOptionId",(String) entry.getValue(), String.class, this, pageContext));
                break;

                // The expression result is requested as String[], matching the type used on the
                // immediate path.
                case 1: mWrapped.setValue(
                    (String[]) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "value",(String) entry.getValue(), String[].class, this, pageContext));
                break;

            }
        }
    }

    /**
     * Keep fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;
}
