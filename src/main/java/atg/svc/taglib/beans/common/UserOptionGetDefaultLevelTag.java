package atg.svc.taglib.beans.common;

import atg.servlet.jsp.ContainerJspException;
import atg.svc.repository.beans.Option;
import atg.svc.repository.beans.UserOption;
import atg.svc.repository.beans.UserOptionHomes;
import atg.web.tagsupport.PageVariableTagSupport;

import javax.ejb.FinderException;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagData;

/**
 * Puts the default level of one user option into a page variable for the tag body. The option is
 * looked up again each time the tag starts.
 */
public class UserOptionGetDefaultLevelTag
    extends PageVariableTagSupport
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
            // Uses the same home name as the other user option tags in this package.
            UserOptionHomes lHomes = (UserOptionHomes) UserOptionHomes.getHomes("UserOption/repository");
            // The id goes to the finder unchecked; a FinderException it throws surfaces as a JSP
            // error.
            UserOption lUserOption = lHomes.getUserOptionHome().findByPrimaryKey(getUserOptionId());

            // put the default level in the page context, for reference within the tag body
            setPageVariable(lUserOption.getDefaultLevel());

            // The body is always included, even when the level is null.
            return EVAL_BODY_INCLUDE;
        } catch (FinderException fe) {
            throw new ContainerJspException(fe);
        }
    } // doStartTag()

    //---------------------------------------------------------------------
    // property: userOptionId
    //---------------------------------------------------------------------
    /**
     * Sets userOptionId
     * 
     * @param pUserOptionId
     */
    public void setUserOptionId(String pUserOptionId) {
        mUserOptionId = pUserOptionId;
    }
    /**
     * Gets userOptionId
     * @return String
     */
    public String getUserOptionId() {
        return mUserOptionId;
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
        // Clears the id so a reused instance never looks up the previous option.
        setUserOptionId(null);
    } // release()

    //---------------------------------------------------------------------
    /**
     *  Tag extra info class.
     */
    public static class TEI
        extends PageVariableTagSupport.TEI
    {
        /**
         * Gets tag name.
         *
         * @return tag name
         */
        protected String getTagName() {
            return "userOptionGetDefaultLevel"; //$NON-NLS-1$
        }

        /**
         * Gets variable type.
         *
         * @param  pData    tag data
         *
         * @return id type
         */
        protected String getIdType(TagData pData) {
            // The page variable is declared with this type, so it has to match what
            // getDefaultLevel returns.
            return Option.Level.class.getCanonicalName();
        } // getIdType()
    } // class: TEI
}
