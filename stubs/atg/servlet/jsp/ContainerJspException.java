// Stand-in: this class comes from outside code that can't be had here. Only the member that the
// tags call is written.
package atg.servlet.jsp;

import javax.servlet.jsp.JspException;

//--------------------------------------------------------------------------------

/**
 * A JspException that carries the exception a tag could not handle as its cause.
 */
public class ContainerJspException
  extends JspException
{
  //-----------------------------------
  // constants
  //-----------------------------------

  private static final long serialVersionUID = 1L;

  //-----------------------------------
  // constructors
  //-----------------------------------

  /**
   * Wraps the given cause.
   */
  public ContainerJspException (Throwable pCause)
  {
    super (pCause);
  }
}
