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
 * Wraps the tag so that var and globalOptionId are kept as raw expression strings and resolved
 * only at start. All other lifecycle calls are forwarded unchanged.
 */
public class GlobalOptionGetDefaultLevelTagWrapper implements IterationTag, Serializable {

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
    protected atg.svc.taglib.beans.common.GlobalOptionGetDefaultLevelTag mWrapped = _createWrapped();

    /**
     * Runs during field initialization, so an override executes before the subclass's own fields
     * are set.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionGetDefaultLevelTag _createWrapped() {
        return new atg.svc.taglib.beans.common.GlobalOptionGetDefaultLevelTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public GlobalOptionGetDefaultLevelTagWrapper() {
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
        // Attributes are resolved first, so the wrapped tag sees evaluated values when its start
        // logic runs.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Resets the wrapper's own state before the wrapped tag's release, so old expressions are
        // not evaluated again.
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
        // Id 1 pairs with case 1 below. A repeated call overwrites the stored expression instead
        // of adding one.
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

        // No setter has run since construction or release, so the wrapped tag's attributes are
        // left untouched.
        if (mIdToValue == null) {
            return;
        }
        // Iteration order of the HashMap is unspecified, so no attribute may depend on another
        // being set first.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            // Ids without a case fall through the switch and are ignored.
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
     * Fixed so that serialized instances remain readable.
     */
    private static final long serialVersionUID = 1L;
}
