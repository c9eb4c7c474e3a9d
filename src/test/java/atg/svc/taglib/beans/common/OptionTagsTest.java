/*
 * Checks each option tag by writing a JSP page into a temporary folder, serving it from one
 * embedded Tomcat started for the whole class, fetching it over HTTP and comparing the trimmed
 * body with the expected text. All tests share the container and the one set of option objects, so
 * a value set in one test stays visible to later ones. Each set test therefore reads back only
 * what it has just written itself.
 */
package atg.svc.taglib.beans.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each tag on a JSP page, through the descriptor, in a running Tomcat, against the shipped data.
 */
public class OptionTagsTest
{
  // Page header: the tags evaluate ${...} themselves, so container EL is off.
  private static final String HEADER =
    "<%@ page isELIgnored=\"true\" import=\"atg.svc.repository.beans.*\" %>" +
    "<%@ taglib uri=\"urn:svc-option-tags\" prefix=\"opt\" %>";

  /**
   * The doc base of the container; pages written here after startup are compiled when first
   * requested.
   */
  private static File sPages;
  private static Tomcat sTomcat;

  @BeforeClass
  public static void startContainer () throws Exception
  {
    sPages = Files.createTempDirectory ("option-pages").toFile ();
    // Port 0 lets Tomcat pick a free port; run reads the real one back from the connector.
    sTomcat = ExampleServer.start (sPages.getPath (), 0);
  }

  @AfterClass
  public static void stopContainer () throws Exception
  {
    // A started Tomcat is stopped before it is destroyed, following its component lifecycle.
    sTomcat.stop ();
    sTomcat.destroy ();
  }

  // Serves pBody as a page and fetches it with the query pQuery: the trimmed body, or the
  // status code and body when the status is not 200.
  private static String run (String pBody, String pQuery) throws Exception
  {
    // Equal bodies map to the same file, so repeating a page rewrites identical content;
    // toHexString treats a negative hash as unsigned, so the name never holds a minus sign.
    String name = "p" + Integer.toHexString (pBody.hashCode ()) + ".jsp";
    // Every page gets HEADER first, so container EL is off and the opt prefix is bound.
    Files.write (new File (sPages, name).toPath (), (HEADER + pBody).getBytes (StandardCharsets.UTF_8));
    // The "?" is appended even for an empty query, which yields a request with no parameters.
    URL url = new URL ("http://localhost:" + sTomcat.getConnector ().getLocalPort () + "/" + name +
                       "?" + pQuery);
    HttpURLConnection connection = (HttpURLConnection) url.openConnection ();
    // Sends the request; for an error status getInputStream throws, so the error stream is read
    // instead.
    int status = connection.getResponseCode ();
    try (InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream () : connection.getErrorStream ()) {
      String body = new String (in.readAllBytes (), StandardCharsets.UTF_8).trim ();
      // A miss, for example, comes back as "500 " followed by the container's error page.
      return status == HttpURLConnection.HTTP_OK ? body : status + " " + body;
    }
  }

  private static void assertNotFound (String pBody, String pQuery) throws Exception
  {
    String result = run (pBody, pQuery);
    // The finder's exception travels up as a 500 whose error page names its class; the whole
    // result is the failure message.
    assertTrue (result, result.startsWith (HttpURLConnection.HTTP_INTERNAL_ERROR + " ") && result.contains ("javax.ejb.ObjectNotFoundException"));
  }

  //-----------------------------------
  // homes
  //-----------------------------------

  @Test
  public void getGlobalOptionHome () throws Exception
  {
    // The global home holds four options, so findAll has size 4.
    assertEquals ("4", run ("<opt:getGlobalOptionHome var=\"home\"><%= home.findAll ().size () %></opt:getGlobalOptionHome>", ""));
  }

  @Test
  public void getUserOptionHome () throws Exception
  {
    // Uses id instead of var: the page variable falls back to the id name when var is absent.
    assertEquals ("dark", run ("<opt:getUserOptionHome id=\"home\"><%= home.findByPrimaryKey (\"u4\").getValue () %></opt:getUserOptionHome>", ""));
  }

  //-----------------------------------
  // global options
  //-----------------------------------

  @Test
  public void globalOptionFindAll () throws Exception
  {
    // register walks the keys in sorted order into a LinkedHashMap, so findAll returns options in
    // key order; the trailing space is removed by the trim in run.
    assertEquals ("resultsPerPage languages theme notifyBy",
                  run ("<opt:globalOptionFindAll var=\"all\"><% for (Object o : all) out.print (((Option) o).getName () + \" \"); %></opt:globalOptionFindAll>", ""));
  }

  @Test
  public void globalOptionFindByName () throws Exception
  {
    // isELIgnored is on, so ${param.name} reaches the tag as text and the tag evaluates it to
    // "theme".
    assertEquals ("classic", run ("<opt:globalOptionFindByName var=\"o\" name=\"${param.name}\"><%= o.getValue () %></opt:globalOptionFindByName>", "name=theme"));
  }

  @Test
  public void globalOptionFindByPrimaryKey () throws Exception
  {
    assertEquals ("languages", run ("<opt:globalOptionFindByPrimaryKey var=\"o\" globalOptionId=\"${param.id}\"><%= o.getName () %></opt:globalOptionFindByPrimaryKey>", "id=g2"));
  }

  @Test
  public void globalOptionGetValue () throws Exception
  {
    assertEquals ("25", run ("<opt:globalOptionGetValue var=\"v\" globalOptionId=\"${param.id}\"><%= v %></opt:globalOptionGetValue>", "id=g1"));
  }

  @Test
  public void globalOptionGetArrayValue () throws Exception
  {
    // The value "en,fr,de" splits at its commas into three parts; joining them with "|" shows
    // where the splits fell.
    assertEquals ("en|fr|de", run ("<opt:globalOptionGetArrayValue var=\"v\" globalOptionId=\"${param.id}\"><%= String.join (\"|\", v) %></opt:globalOptionGetArrayValue>", "id=g2"));
  }

  @Test
  public void globalOptionLevels () throws Exception
  {
    // The three levels of g1 all differ, so each tag proves it reads its own field.
    assertEquals ("EDITABLE", run ("<opt:globalOptionGetLevel var=\"l\" globalOptionId=\"${param.id}\"><%= l %></opt:globalOptionGetLevel>", "id=g1"));
    assertEquals ("VISIBLE", run ("<opt:globalOptionGetGlobalLevel var=\"l\" globalOptionId=\"${param.id}\"><%= l %></opt:globalOptionGetGlobalLevel>", "id=g1"));
    assertEquals ("HIDDEN", run ("<opt:globalOptionGetDefaultLevel var=\"l\" globalOptionId=\"${param.id}\"><%= l %></opt:globalOptionGetDefaultLevel>", "id=g1"));
  }

  @Test
  public void globalOptionSetValue () throws Exception
  {
    // The result of the write page is ignored; a second page reads the change back, showing it
    // lives in the shared option rather than in the page.
    run ("<opt:globalOptionSetValue globalOptionId=\"${param.id}\" value=\"${param.value}\"/>", "id=g4&value=fax");
    assertEquals ("fax", run ("<opt:globalOptionGetValue var=\"v\" globalOptionId=\"g4\"><%= v %></opt:globalOptionGetValue>", ""));
  }

  @Test
  public void globalOptionSetArrayValue () throws Exception
  {
    String get = "<opt:globalOptionGetValue var=\"v\" globalOptionId=\"g4\"><%= v %></opt:globalOptionGetValue>";
    // the parts are joined with commas
    run ("<opt:globalOptionSetArrayValue globalOptionId=\"${param.id}\" value=\"${paramValues.v}\"/>", "id=g4&v=a&v=b");
    // Two v parameters make paramValues.v the array {"a", "b"}, stored as "a,b".
    assertEquals ("a,b", run (get, ""));
    // no array stores no value
    run ("<opt:globalOptionSetArrayValue globalOptionId=\"g4\"/>", "");
    // With no value attribute the array is null, the stored value becomes null, and the expression
    // prints "null".
    assertEquals ("null", run (get, ""));
    // a <%= %> array after a ${...} one on the same page writes its own value
    run ("<opt:globalOptionSetArrayValue globalOptionId=\"g4\" value=\"${paramValues.v}\"/><opt:globalOptionSetArrayValue globalOptionId=\"g4\" value='<%= new String[] {\"c\"} %>'/>", "v=a");
    // Had the second tag reused the first tag's evaluated array, the read-back would be "a".
    assertEquals ("c", run (get, ""));
  }

  //-----------------------------------
  // user options
  //-----------------------------------

  @Test
  public void userOptionFindByPrimaryKey () throws Exception
  {
    assertEquals ("theme", run ("<opt:userOptionFindByPrimaryKey var=\"o\" userOptionId=\"${param.id}\"><%= o.getName () %></opt:userOptionFindByPrimaryKey>", "id=u4"));
  }

  @Test
  public void userOptionFindByUserId () throws Exception
  {
    String page = "<opt:userOptionFindByUserId var=\"all\" userId=\"${param.user}\"><% for (Object o : all) out.print (((Option) o).getName () + \" \"); %>found</opt:userOptionFindByUserId>";
    // Alice's options come in key order; carol has none, so the body runs over an empty collection
    // and prints only "found".
    assertEquals ("resultsPerPage languages found", run (page, "user=alice"));
    assertEquals ("found", run (page, "user=carol"));
  }

  @Test
  public void userOptionFindByUserIdAndName () throws Exception
  {
    String page = "<opt:userOptionFindByUserIdAndName var=\"o\" userId=\"${param.user}\" name=\"${param.name}\"><%= o.getValue () %></opt:userOptionFindByUserIdAndName>";
    // Finds bob's theme option, whose value is "dark".
    assertEquals ("dark", run (page, "user=bob&name=theme"));
    // alice has no theme of her own, though bob has
    assertNotFound (page, "user=alice&name=theme");
  }

  @Test
  public void userOptionGetValue () throws Exception
  {
    assertEquals ("50", run ("<opt:userOptionGetValue var=\"v\" userOptionId=\"${param.id}\"><%= v %></opt:userOptionGetValue>", "id=u1"));
  }

  @Test
  public void userOptionGetArrayValue () throws Exception
  {
    // The parts keep their order from the stored string, so "fr" comes before "en".
    assertEquals ("fr|en", run ("<opt:userOptionGetArrayValue var=\"v\" userOptionId=\"${param.id}\"><%= String.join (\"|\", v) %></opt:userOptionGetArrayValue>", "id=u2"));
  }

  @Test
  public void userOptionLevels () throws Exception
  {
    // For u4 the three levels are the reverse of g1's, so a tag reading the wrong field would fail
    // here.
    assertEquals ("VISIBLE", run ("<opt:userOptionGetLevel var=\"l\" userOptionId=\"${param.id}\"><%= l %></opt:userOptionGetLevel>", "id=u4"));
    assertEquals ("HIDDEN", run ("<opt:userOptionGetGlobalLevel var=\"l\" userOptionId=\"${param.id}\"><%= l %></opt:userOptionGetGlobalLevel>", "id=u4"));
    assertEquals ("EDITABLE", run ("<opt:userOptionGetDefaultLevel var=\"l\" userOptionId=\"${param.id}\"><%= l %></opt:userOptionGetDefaultLevel>", "id=u4"));
  }

  @Test
  public void userOptionSetValue () throws Exception
  {
    // Request-time expressions replace ${...} here, covering the path where the tag gets values
    // already evaluated.
    run ("<opt:userOptionSetValue userOptionId='<%= request.getParameter (\"id\") %>' value='<%= request.getParameter (\"value\") %>'/>", "id=u3&value=99");
    assertEquals ("99", run ("<opt:userOptionGetValue var=\"v\" userOptionId=\"u3\"><%= v %></opt:userOptionGetValue>", ""));
  }

  @Test
  public void userOptionSetArrayValue () throws Exception
  {
    String get = "<opt:userOptionGetArrayValue var=\"v\" userOptionId=\"u3\"><%= String.join (\"|\", v) %></opt:userOptionGetArrayValue>";
    // Mixes an EL id with a request-time array: "x" and "y" are stored joined, then split again on
    // read.
    run ("<opt:userOptionSetArrayValue userOptionId=\"${param.id}\" value='<%= new String[] {\"x\", \"y\"} %>'/>", "id=u3");
    assertEquals ("x|y", run (get, ""));
    // a <%= %> array after a ${...} one on the same page writes its own value
    run ("<opt:userOptionSetArrayValue userOptionId=\"u3\" value=\"${paramValues.v}\"/><opt:userOptionSetArrayValue userOptionId=\"u3\" value='<%= new String[] {\"z\"} %>'/>", "v=a");
    // Had the second tag reused the first tag's array, the read-back would be "a" instead of "z".
    assertEquals ("z", run (get, ""));
  }

  //-----------------------------------
  // misses
  //-----------------------------------

  @Test
  public void missEndsInTheContainerErrorWithTheFinderException () throws Exception
  {
    // "nope" is not a key in the map, so findByPrimaryKey throws and the page fails with status
    // 500.
    assertNotFound ("<opt:globalOptionGetValue var=\"v\" globalOptionId=\"${param.id}\"/>", "id=nope");
    // The scan by name finds no match and throws after visiting every option.
    assertNotFound ("<opt:globalOptionFindByName var=\"o\" name=\"${param.name}\"/>", "name=nope");
    // an omitted id reaches the finder as null
    assertNotFound ("<opt:userOptionGetValue var=\"v\"/>", "");
  }
}
