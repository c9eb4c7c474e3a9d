package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.UserOption;
import atg.svc.repository.beans.UserOptionHomes;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Bean Concept and Repository use tag libraries
 */
public class UserOptionSetArrayValueTag
    extends TagSupport
{
    //---------------------------------------------------------------------
    // constants
    //---------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    //---------------------------------------------------------------------
    // member variables
    //---------------------------------------------------------------------
    /** user option identifier */
    private String mUserOptionId;

    /** contents **/
    private String[] mValue;

    //---------------------------------------------------------------------
    /**
     * Do start tag.
     *
     * @return  tag return code
     */
    public int doStartTag()
        throws JspException
    {
        try {
            // Uses the same home name as the user option read tags.
            UserOptionHomes lHomes = (UserOptionHomes) UserOptionHomes.getHomes("UserOption/repository");
            // The option is looked up on every start. If the finder fails, a JSP error is raised
            // and nothing is set.
            UserOption lUserOption = lHomes.getUserOptionHome().findByPrimaryKey(getUserOptionId());

            // set the value in the given entity
            lUserOption.setArrayValue(getValue());

            // The body is still included after the write. This tag sets no page variable.
            return EVAL_BODY_INCLUDE;
        } catch (FinderException fe) {
            throw new ContainerJspException(fe);
        }
    } // doStartTag()

    //---------------------------------------------------------------------
    // property: userOptionId
    //---------------------------------------------------------------------
    
    public void setUserOptionId(String pUserOptionId) {
        mUserOptionId = pUserOptionId;
    }
    /**
     * Gets user option id.
     * @return String
     */
    public String getUserOptionId() {
        return mUserOptionId;
    }

    //---------------------------------------------------------------------
    /**
     * Sets value
     * @param pValue
     */
    public void setValue(String[] pValue) {
        // Stores the array reference as given. A null or empty array is passed on unchanged to
        // setArrayValue.
        mValue = pValue;
    }

    /**
     * Gets value
     * @return String[]
     */
    public String[] getValue() {
        return mValue;
    }

    //---------------------------------------------------------------------
    // inherited methods
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    // method: release
    //---------------------------------------------------------------------
    /**
     * Since tags can be reused, this method is called to reset all member variables
     * to the initial state.
     */
    @Override
    public void release() {
        super.release();
        setUserOptionId(null);
        // Both properties are cleared so a reused instance never writes stale values to another
        // option.
        setValue(null);
    } // release()
}
