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
 * Wraps the tag so that var and globalOptionId are held as raw expression strings and evaluated
 * only when the tag starts. Other calls pass straight through.
 */
public class GlobalOptionGetValueTagWrapper implements IterationTag, Serializable {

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
    protected atg.svc.taglib.beans.common.GlobalOptionGetValueTag mWrapped = _createWrapped();

    /**
     * Called from a field initializer, before subclass fields are initialized, so an override
     * cannot use them.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionGetValueTag _createWrapped() {
        return new atg.svc.taglib.beans.common.GlobalOptionGetValueTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public GlobalOptionGetValueTagWrapper() {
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
        // The wrapped tag must receive evaluated attributes before its own start runs.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Discards the stored expressions and page context so nothing carries into the next use.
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
        // Id 1 must agree with the setVar case. A later call overwrites the previous expression.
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

        // A null map means no attribute was set, so there is nothing to evaluate.
        if (mIdToValue == null) {
            return;
        }
        // HashMap iteration order is undefined, so the attributes are applied in arbitrary order.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            // A key with no case is ignored without error.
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
     * Fixed to keep serialized data compatible.
     */
    private static final long serialVersionUID = 1L;
}
