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
 * Wraps the tag so that var and globalOptionId are kept as expression strings and evaluated
 * against the page context at start. The remaining tag calls are forwarded.
 */
public class GlobalOptionGetLevelTagWrapper implements IterationTag, Serializable {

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
    protected atg.svc.taglib.beans.common.GlobalOptionGetLevelTag mWrapped = _createWrapped();

    /**
     * Runs while fields are initialized, so an override sees a subclass whose fields are not yet
     * set.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionGetLevelTag _createWrapped() {
        return new atg.svc.taglib.beans.common.GlobalOptionGetLevelTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public GlobalOptionGetLevelTagWrapper() {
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
        // Expressions are evaluated before the wrapped start, because the wrapped tag reads its
        // attributes there.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Clears the wrapper's state so a reused wrapper does not reapply old expressions.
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

    /** Sets the tag's id. **/
    public void setId(String id) {
        mWrapped.setId(id);
    }

    //-----------------------------------
    /**
     * Sets the var property
     */
    public void setVar(String var){
        if (mIdToValue == null) mIdToValue=new HashMap();
        // Id 1 links this value to the setVar case. Repeated calls keep only the last expression.
        mIdToValue.put(NumberTable.getInteger(1),var);
    }

    /**
     * Sets the globalOptionId property
     */
    public void setGlobalOptionId(String globalOptionId){
        if (mIdToValue == null) mIdToValue=new HashMap();
        mIdToValue.put(NumberTable.getInteger(2),globalOptionId);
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

        // Nothing was set since construction or release, so no attribute is pushed to the wrapped
        // tag.
        if (mIdToValue == null) {
            return;
        }
        // The order of HashMap entries is unspecified, so attributes reach the wrapped tag in no
        // guaranteed order.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            // Keys without a case are silently skipped.
            switch (((Integer) entry.getKey()).intValue()){
                case 1: mWrapped.setVar(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "var",(String) entry.getValue(), String.class, this, pageContext));
                break;

                case 2: mWrapped.setGlobalOptionId(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "globalOptionId",(String) entry.getValue(), String.class, this, pageContext));
                break;

            }
        }
    }

    /**
     * Keep fixed so serialized forms stay compatible.
     */
    private static final long serialVersionUID = 1L;
}
