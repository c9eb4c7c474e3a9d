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
 * Wraps the tag so that var and globalOptionId are kept as unevaluated expressions until the tag
 * starts. Everything else is delegated to the wrapped instance.
 */
public class GlobalOptionGetGlobalLevelTagWrapper implements IterationTag, Serializable {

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
    protected atg.svc.taglib.beans.common.GlobalOptionGetGlobalLevelTag mWrapped = _createWrapped();

    /**
     * Invoked by the field initializer, before any subclass field initializer, so an override must
     * not rely on subclass state.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionGetGlobalLevelTag _createWrapped() {
        return new atg.svc.taglib.beans.common.GlobalOptionGetGlobalLevelTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public GlobalOptionGetGlobalLevelTagWrapper() {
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
        // Must precede delegation, so the wrapped tag starts with the evaluated var and
        // globalOptionId.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Nulls the page context and stored expressions so they do not leak into a later use of
        // this instance.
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
        // Id 1 has to match the case that calls setVar. A second call replaces the earlier
        // expression.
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

        // Null when no attribute was set, and then evaluation is skipped entirely.
        if (mIdToValue == null) {
            return;
        }
        // HashMap gives no ordering guarantee, so var and globalOptionId are applied in no fixed
        // sequence.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            // Unknown ids are ignored because the switch has no default.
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
     * Keep this value unchanged to preserve serialization compatibility.
     */
    private static final long serialVersionUID = 1L;
}
