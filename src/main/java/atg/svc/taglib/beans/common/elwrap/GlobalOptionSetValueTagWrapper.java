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
 * Wraps the tag so that globalOptionId and value are kept as raw expression strings and resolved
 * when the tag starts. Ids here are 0 and 1.
 */
public class GlobalOptionSetValueTagWrapper implements IterationTag, Serializable {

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
    protected atg.svc.taglib.beans.common.GlobalOptionSetValueTag mWrapped = _createWrapped();

    /**
     * Invoked from a field initializer, before subclass fields exist, so an override cannot rely
     * on them.
     */
    protected atg.svc.taglib.beans.common.GlobalOptionSetValueTag _createWrapped() {
        return new atg.svc.taglib.beans.common.GlobalOptionSetValueTag();
    }

    /**
     * The page context.
     */
    transient PageContext pageContext;

    //-----------------------------------
    // methods
    //-----------------------------------

    public GlobalOptionSetValueTagWrapper() {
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
        // The wrapped tag must receive the evaluated attributes before its own start runs.
        evaluateExpressions();
        return mWrapped.doStartTag();
    }

    /** Returns the parent tag. **/
    public Tag getParent() {
        return mWrapped.getParent();
    }

    /** Releases the tag. **/
    public void release() {
        // Drops the stored expressions and page context so a reused wrapper starts empty.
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
        // Id 0 pairs with case 0 below. Setting the attribute again replaces the previous
        // expression.
        mIdToValue.put(NumberTable.getInteger(0),globalOptionId);
    }

    /**
     * Sets the value property
     */
    public void setValue(String value){
        if (mIdToValue == null) mIdToValue=new HashMap();
        // Id 1 pairs with case 1. Unlike the array variant, every value is deferred and evaluated
        // as a String.
        mIdToValue.put(NumberTable.getInteger(1),value);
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

        // No attribute was set since construction or release, so nothing reaches the wrapped tag.
        if (mIdToValue == null) {
            return;
        }
        // Entries come out in unspecified HashMap order, so neither attribute may depend on the
        // other being set first.
        for (Iterator it=mIdToValue.entrySet().iterator(); it.hasNext(); ){
            Map.Entry entry=(Map.Entry) it.next();

            switch (((Integer) entry.getKey()).intValue()){
                case 0: mWrapped.setGlobalOptionId(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "globalOptionId",(String) entry.getValue(), String.class, this, pageContext));
                break;

                case 1: mWrapped.setValue(
                    (String) atg.apache.taglibs.standard.lang.support.ExpressionEvaluatorManager.evaluate(
                        "value",(String) entry.getValue(), String.class, this, pageContext));
                break;

            }
        }
    }

    /**
     * Fixed value for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;
}
