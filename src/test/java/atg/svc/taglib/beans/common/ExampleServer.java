package atg.svc.taglib.beans.common;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

//--------------------------------------------------------------------------------

/**
 * Starts an embedded Tomcat that serves the JSP pages of one folder, with the tags, their
 * descriptor, the stand-ins and the option data from the class path. Run by
 * "mvn test-compile exec:java" for the example, and by the tests for their own pages.
 */
public class ExampleServer
{
  //-----------------------------------
  // methods
  //-----------------------------------

  /**
   * Starts Tomcat on pPort (0 for a free one), serving the folder pDocBase at the root.
   */
  public static Tomcat start (String pDocBase, int pPort)
    throws Exception
  {
    Tomcat tomcat = new Tomcat ();
    tomcat.setBaseDir (new File ("target/tomcat").getAbsolutePath ());
    tomcat.setPort (pPort);
    tomcat.getConnector ();
    // Under exec:java the class path is not the system class loader's.
    tomcat.getServer ().setParentClassLoader (ExampleServer.class.getClassLoader ());

    Context context = tomcat.addWebapp ("", new File (pDocBase).getAbsolutePath ());
    // The descriptor lies in a classes folder, not in a jar: the scanner looks in folders too.
    ((StandardJarScanner) context.getJarScanner ()).setScanAllDirectories (true);

    tomcat.start ();
    return tomcat;
  }

  /**
   * Serves the folder pArgs[0] on the port pArgs[1] until the process ends.
   */
  public static void main (String[] pArgs)
    throws Exception
  {
    Tomcat tomcat = start (pArgs[0], Integer.parseInt (pArgs[1]));
    System.out.println ("Serving " + pArgs[0] + " at http://localhost:" +
                        tomcat.getConnector ().getLocalPort () + "/");
    tomcat.getServer ().await ();
  }
}
