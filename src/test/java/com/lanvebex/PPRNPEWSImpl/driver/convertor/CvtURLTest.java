/*
 * Checks the convertors that PPRDocumentServices returns for the RemoteFile, DeclarativeFile and
 * LocalFile adapters: convertTo maps each PortalUID either to its own text or to a pprwsdownload
 * link, as system properties decide, and DeclarativeFile links CGR documents in any case. Tests
 * set the properties they need, and clearProperties removes all three after each test.
 */
package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvebex.PPRNBbase.convertor.ConvertorIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.document.PPRDocumentServices;
import com.lanvebex.catjsystem.CATEnv;
import com.lanvebex.catjsystem.CATSession;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CvtURLTest
{
  private static final PortalUID TXT = PortalUID.getPortalUID("PUID(RemoteFile;docs;docs:a.txt;txt)");
  private static final PortalUID CGR = PortalUID.getPortalUID("PUID(DeclarativeFile;docs;docs:s/b.CGR;CGR;Nickname=b)");

  private static CATSession session()
  {
    CATEnv env = new CATEnv();
    env.setValue("CATServletRootURI", "/app/");
    CATSession session = new CATSession(env);
    session.setProperty("HTTP.Server", "http://localhost:8080");
    return session;
  }

  private static String link(String root, PortalUID uid)
  {
    // Percent-encodes the six characters that occur in the identifiers, so
    // PUID(RemoteFile;docs;docs:a.txt;txt) becomes
    // PUID%28RemoteFile%3Bdocs%3Bdocs%3Aa.txt%3Btxt%29.
    return root + "pprwsdownload/start?PortalUID=" + uid.toString().replace("(", "%28").replace(";", "%3B")
        .replace(":", "%3A").replace("/", "%2F").replace("=", "%3D").replace(")", "%29");
  }

  private static String[] convert(String adapter, CATSession session, PortalUID... uids)
  {
    ConvertorIF convertor = PPRDocumentServices.getConvertor(session, adapter);
    return convertor.convertTo(session, uids);
  }

  @AfterEach
  void clearProperties()
  {
    System.clearProperty("URLFormatActivated");
    System.clearProperty("DeclarativeURLFormat");
    System.clearProperty("LocalFileURLFormatActivated");
  }

  @Test
  void linksEveryIdentifierToTheDownloadServletWhenTheirPropertyIsOn()
  {
    System.setProperty("URLFormatActivated", "TRUE");
    System.setProperty("DeclarativeURLFormat", "true");
    // The three values differ only in case, and each one turns linking on.
    System.setProperty("LocalFileURLFormatActivated", "True");
    String root = "http://localhost:8080/app/";
    for (String adapter : new String[] { "RemoteFile", "DeclarativeFile", "LocalFile" })
      assertArrayEquals(new String[] { link(root, TXT), link(root, CGR) }, convert(adapter, session(), TXT, CGR), adapter);
  }

  @Test
  void givesTheIdentifiersTextWhenThePropertyIsOff()
  {
    // "yes" does not count as on, so both adapters give the identifiers' text.
    System.setProperty("URLFormatActivated", "yes");
    assertArrayEquals(new String[] { TXT.toString(), CGR.toString() }, convert("RemoteFile", session(), TXT, CGR));
    assertArrayEquals(new String[] { TXT.toString() }, convert("LocalFile", session(), TXT));
  }

  @Test
  void declarativeFileLinksCgrInAnyCaseEvenWithThePropertyOff()
  {
    // No property is set: the txt identifier stays text while the CGR one is linked.
    assertArrayEquals(new String[] { TXT.toString(), link("http://localhost:8080/app/", CGR) },
        convert("DeclarativeFile", session(), TXT, CGR));
  }

  @Test
  void withoutASessionTheLinkIsRelativeToTheRoot()
  {
    System.setProperty("URLFormatActivated", "true");
    // With a null session the link is built on "/" alone.
    assertArrayEquals(new String[] { link("/", TXT) }, convert("RemoteFile", null, TXT));
    assertArrayEquals(new String[] { link("/", CGR) }, convert("DeclarativeFile", null, CGR));
  }

  @Test
  void nullGivesNullAndAnEmptyArrayAnEmptyArray()
  {
    for (String adapter : new String[] { "RemoteFile", "DeclarativeFile", "LocalFile" })
    {
      // The cast passes null as the array itself; the next call passes an empty array.
      assertNull(convert(adapter, session(), (PortalUID[]) null));
      assertEquals(0, convert(adapter, session()).length);
    }
  }
}
