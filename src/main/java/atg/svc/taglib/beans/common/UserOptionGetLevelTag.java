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
 * Bean Concept and Repository use tag libraries
 */
public class UserOptionGetLevelTag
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
            // Uses the same home name as the other user option tags.
            UserOptionHomes lHomes = (UserOptionHomes) UserOptionHomes.getHomes("UserOption/repository");
            // Looks the option up on every start of the tag. If the finder rejects the id, the JSP
            // error carries the FinderException.
            UserOption lUserOption = lHomes.getUserOptionHome().findByPrimaryKey(getUserOptionId());

            // put the level in the page context, for reference within the tag body
            setPageVariable(lUserOption.getLevel());

            // The body is always included, even when the level is null, so it can read the
            // variable.
            return EVAL_BODY_INCLUDE;
        } catch (FinderException fe) {
            throw new ContainerJspException(fe);
        }
    } // doStartTag()

    //---------------------------------------------------------------------
    // property: userOptionId
    //---------------------------------------------------------------------
    
    public void setUserOptionId(String pUserOptionId) {
        // Takes the id as given; nothing here checks it for null or empty.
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
    // inherited methods
    //---------------------------------------------------------------------

    //---------------------------------------------------------------------
    // method: release
    //---------------------------------------------------------------------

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
        protected String getTagName() {
            return "userOptionGetLevel"; //$NON-NLS-1$
        }

        /**
         * Gets variable type.
         *
         * @param  pData    tag data
         *
         * @return id type
         */
        protected String getIdType(TagData pData) {
            // The page variable is declared with this type, so it has to match what getLevel
            // returns.
            return Option.Level.class.getCanonicalName();
        }
    } // class: TEI
}
