/*
 * Looks up a user option by its id through the home registered under "UserOption/repository" and,
 * when the tag opens, stores a single string value on it before including the body. The container
 * sets the userOptionId and value properties before doStartTag runs. release clears both, so a
 * reused tag instance starts empty.
 */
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
public class UserOptionSetValueTag
    extends TagSupport
{
    //---------------------------------------------------------------------
    // constants
    //---------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    //---------------------------------------------------------------------
    // member variables
    //---------------------------------------------------------------------

    private String mValue;
    /**
     * Primary key passed to findByPrimaryKey; doStartTag passes it on as set, with no check for
     * null or empty.
     */
    private String mUserOptionId;      

    //---------------------------------------------------------------------
    /**
     * Do start tag.
     *
     * @return  tag return code
     */
    public int doStartTag()
        throws JspException
    {
        // Only FinderException is caught here, so any other failure in the lookup or the write
        // propagates unchanged.
        try {
            // The result is cast to UserOptionHomes, so a different object under this name fails
            // with ClassCastException.
            UserOptionHomes lHomes = (UserOptionHomes) UserOptionHomes.getHomes("UserOption/repository");
            UserOption lUserOption = lHomes.getUserOptionHome().findByPrimaryKey(getUserOptionId());

            // set the value in the given entity
            lUserOption.setValue(getValue());

            // The body is always included after a successful write; the value is not exposed to it
            // as a page variable.
            return EVAL_BODY_INCLUDE;
        } catch (FinderException fe) {
            // Wrapping keeps the method within its JspException contract when the option id
            // matches no entity.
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
    public void setValue(String pValue) {
        mValue = pValue;
    }

    /**
     * Gets value
     * @return String
     */
    public String getValue() {
        return mValue;
    }

    //---------------------------------------------------------------------
    // inherited methods
    //---------------------------------------------------------------------


    //---------------------------------------------------------------------
    // method: release
    //---------------------------------------------------------------------

    @Override
    public void release() {
        super.release();
        // Clearing the id and value after the superclass reset keeps a pooled instance from
        // writing a stale value on its next use.
        setUserOptionId(null);
        setValue(null);
    } // release()
}
