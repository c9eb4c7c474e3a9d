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
 * Wraps the tag so that var and userOptionId are kept as expression strings until the tag starts.
 * All other calls are delegated unchanged.
 */
public class UserOptionFindByPrimaryKeyTagWrapper implements IterationTag, Serializable {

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
    protected atg.svc.taglib.beans.common.UserOptionFindByPrimaryKeyTag mWrapped = _createWrapped();

    /**
     * Called during field initialization, before subclass fields are set, so an override cannot
     * use them.
     */
    protected atg.svc.taglib.beans.common.UserOptionFindByPrimaryKeyTag _createWrapped() {
        return new atg.svc.taglib.beans.common.UserOptionFindByPrimaryKeyTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public UserOptionFindByPrimaryKeyTagWrapper() {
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
        // Evaluated attributes must be in place before the wrapped tag's start logic reads them.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Resets the page context and expression map so a reused instance does not apply old
        // expressions.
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
        // Id 1 must match the setVar case. A repeated call keeps only the newest expression.
        mIdToValue.put(NumberTable.getInteger(1),var);
    }

    /**
     * Sets the userOptionId property
     */
    public void setUserOptionId(String userOptionId){
        if (mIdToValue == null) mIdToValue=new HashMap();
        // Id 2 must match the setUserOptionId case in evaluateExpressions.
        mIdToValue.put(NumberTable.getInteger(2),userOptionId);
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

        // Null when no attribute was set, and then no evaluation or setter call happens.
        if (mIdToValue == null) {
            return;
        }
        // HashMap iteration order is unspecified, so var and userOptionId may be set in either
        // order.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            // A key with no case is skipped silently.
            switch (((Integer) entry.getKey()).intValue()){
                case 1: mWrapped.setVar(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "var",(String) entry.getValue(), String.class, this, pageContext));
                break;

                case 2: mWrapped.setUserOptionId(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "userOptionId",(String) entry.getValue(), String.class, this, pageContext));
                break;

            }
        }
    }

    /**
     * Keep fixed so the serialized form stays compatible.
     */
    private static final long serialVersionUID = 1L;
}
