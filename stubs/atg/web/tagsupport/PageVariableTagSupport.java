// Stand-in: this class comes from outside code that can't be had here. Only the members that the
// tags and the elwrap wrappers call are written.
package atg.web.tagsupport;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagSupport;
import javax.servlet.jsp.tagext.VariableInfo;

//--------------------------------------------------------------------------------

/**
 * Base of the tags that expose one value to the page, under the name given by var, or by id
 * when var is not given.
 */
public class PageVariableTagSupport
  extends TagSupport
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;

  //-----------------------------------
  // member variables
  //-----------------------------------

  private String mVar;

  //-----------------------------------
  // tag properties
  //-----------------------------------

  /**
   * Returns the name of the page variable.
   */
  public String getVar ()
  {
    return mVar;
  }

  /**
   * Sets the name of the page variable.
   */
  public void setVar (String pVar)
  {
    mVar = pVar;
  }

  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Puts pValue into the page scope under var, or under id when var is not given.
   */
  protected void setPageVariable (Object pValue)
  {
    String name = (getVar () != null) ? getVar () : getId ();
    if (name != null)
      pageContext.setAttribute (name, pValue);
  }

  //---------------------------------------------
  // release
  //---------------------------------------------

  /**
   * Clears var after the base release.
   */
  public void release ()
  {
    super.release ();

    setVar (null);
  }

  //-----------------------------------
  // inner classes
  //-----------------------------------

  //---------------------------------------------

  /**
   * Extrainfo class: declares the page variable named by var (or id) to the page body, with the
   * type that getIdType gives.
   */
  public static abstract class TEI
    extends TagExtraInfo
  {
    /**
     * Returns the name of the tag in the tag library descriptor.
     */
    protected abstract String getTagName ();

    /**
     * Returns the type of the page variable, in its Java source form.
     */
    protected abstract String getIdType (TagData pData);

    /**
     * Declares the page variable, if a name is given, with the type that getIdType gives.
     */
    public VariableInfo[] getVariableInfo (TagData pData)
    {
      String name = (pData.getAttributeString ("var") != null) ?
        pData.getAttributeString ("var") : pData.getId ();
      if (name == null)
        return new VariableInfo[0];

      return new VariableInfo[] {
        new VariableInfo (name, getIdType (pData), true, VariableInfo.NESTED)
      };
    }
  }
}
