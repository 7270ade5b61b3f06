/*
 * Checks the generic, 2D and 3D translate services of the DeclarativeFile adapter by looking for
 * fragments of the markup they return: a download URL, a Builder or Utility method, a path, or an
 * ErrorRemoteFile code. Direct access comes from setting an adapter's OS setting to Unix around a
 * single call and setting it back to Windows afterwards, so every other call runs with Windows.
 */
package com.lanvebex.PPRNPEWSImpl.driver.convertor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.interfaces.ITranslateService;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.document.PPRDocumentServices;
import com.lanvebex.PPRNPEWSImpl.PortalTest;
import com.lanvebex.catjsystem.CATSetting;


import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The DeclarativeFile translate services, on a machine that is not Windows. */
class TranslateServiceTest extends PortalTest
{
  @BeforeAll
  static void notOnWindows()
  {
    // Skips every test of the class when the JVM's os.name contains WINDOWS in any case; this is
    // separate from the adapters' OS setting.
    Assumptions.assumeFalse(System.getProperty("os.name").toUpperCase().contains("WINDOWS"));
  }

  private static String translate(String service, String uid) throws Exception
  {
    ITranslateService translate = PPRDocumentServices.getTranslateService(_session, "DeclarativeFile", service);
    return translate.translate(uid == null ? null : PortalUID.getPortalUID(uid));
  }

  /** Translates with the OS setting of the adapter whose settings the service reads set to Unix: direct access. */
  private static String translateOnUnix(String service, String adapter, String uid) throws Exception
  {
    CATSetting store = new CATSetting(_session.getEnv(), true);
    store.set(adapter + ".OS", "Unix");
    try
    {
      return translate(service, uid);
    }
    finally
    {
      // Runs even when translate throws, so the store the class shares never keeps Unix.
      store.set(adapter + ".OS", "Windows");
    }
  }

  private static String url(String uid)
  {
    // The expected element is the HTTP.Server property, the download path and the identifier
    // encoded by EncodeDecodeString.
    return "<URL>" + _session.getProperty("HTTP.Server") + "/pprwsdownload/start?PortalUID="
        + com.lanvebex.PPRNBbase.utils.EncodeDecodeString.encode(uid) + "</URL>";
  }

  @Test
  void theGenericServiceGivesADownloadUrlABuilderOrAPath() throws Exception
  {
    String cgr = "PUID(DeclarativeFile;docs;docs:s/a.cgr;cgr;Nickname=a)";
    String message = translate("generic", cgr);
    assertTrue(message.contains(url(cgr)), message);
    assertTrue(message.contains("name=\"a\""), message);
    // A catproduct gives a Builder whose UId names the File adapter in place of DeclarativeFile,
    // which comes back as the source parameter.
    message = translate("generic", "PUID(DeclarativeFile;docs;docs:asm.catproduct;catproduct)");
    assertTrue(message.contains("method=\"Builder\""), message);
    assertTrue(message.contains("<Parameter name=\"UId\">PUID(File;docs;docs:asm.catproduct;catproduct)</Parameter>"), message);
    assertTrue(message.contains("<Parameter name=\"source\">DeclarativeFile</Parameter>"), message);
    // Other formats give the part after docs: as a Windows path.
    message = translate("generic", "PUID(DeclarativeFile;docs;docs:s/b.txt;txt)");
    assertTrue(message.contains("<Path os=\"WINDOWS\">s/b.txt</Path>"), message);
  }

  @Test
  void theThreeDServiceGivesABuilderForAssembliesAndAUtilityForOther3DFormats() throws Exception
  {
    // The type CATPART in the identifier comes back as CATPart, and the Utility quotes the path.
    String message = translateOnUnix("3D", "DeclarativeFile", "PUID(DeclarativeFile;docs;docs:s/p.CATPART;CATPART)");
    assertTrue(message.contains("type=\"CATPart\""), message);
    assertTrue(message.contains("method=\"Utility\" os=\"UNIX\""), message);
    assertTrue(message.contains("<Parameter name=\"f\">\"s/p.CATPART\"</Parameter>"), message);
    message = translate("3D", "PUID(DeclarativeFile;docs;docs:asm.CATProduct;CATProduct)");
    assertTrue(message.contains("method=\"Builder\""), message);
    // A tif through 3D gives error 03, as a CATPart through 2D does below; a cgr gives the
    // download URL.
    assertTrue(translate("3D", "PUID(DeclarativeFile;docs;docs:d.tif;tif)").contains("code=\"ErrorRemoteFile_03\""));
    assertTrue(translate("3D", "PUID(DeclarativeFile;docs;docs:c.cgr;cgr)").contains(url("PUID(DeclarativeFile;docs;docs:c.cgr;cgr)")));
  }

  @Test
  void theTwoDServiceGivesAUtilityForA2DFormatWithDirectAccess() throws Exception
  {
    String message = translateOnUnix("2D", "RemoteFile", "PUID(DeclarativeFile;docs;docs:d.tif;tif)");
    assertTrue(message.contains("method=\"Utility\""), message);
    assertTrue(message.contains("<Parameter name=\"id\">\"d.tif\"</Parameter>"), message);
    message = translateOnUnix("2D", "RemoteFile", "PUID(DeclarativeFile;docs;docs:p.CATPart;CATPart)");
    assertTrue(message.contains("code=\"ErrorRemoteFile_03\""), message);
  }

  @Test
  void withoutDirectAccessOnlyNativeFormatsAreShown() throws Exception
  {
    // Left on Windows, a tif through 2D gives error 02 and a pdf gives its download URL, while a
    // CATPart through 3D still gets a Utility, marked WINDOWS.
    String message = translate("2D", "PUID(DeclarativeFile;docs;docs:d.tif;tif)");
    assertTrue(message.contains("code=\"ErrorRemoteFile_02\""), message);
    assertTrue(translate("2D", "PUID(DeclarativeFile;docs;docs:e.pdf;pdf)").contains(url("PUID(DeclarativeFile;docs;docs:e.pdf;pdf)")));
    message = translate("3D", "PUID(DeclarativeFile;docs;docs:p.CATPart;CATPart)");
    assertTrue(message.contains("method=\"Utility\" os=\"WINDOWS\""), message);
  }

  @Test
  void aMissingIdentifierOrTypeIsError01AndAnUnknownFormatTheBareMessage() throws Exception
  {
    for (String service : new String[] { "2D", "3D" })
    {
      assertTrue(translate(service, null).contains("code=\"ErrorRemoteFile_01\""));
      // An identifier with an empty type part gives 01 like a null one; a txt gives one
      // self-closed element with no content.
      assertTrue(translate(service, "PUID(DeclarativeFile;docs;docs:noext;)").contains("code=\"ErrorRemoteFile_01\""));
      String bare = translate(service, "PUID(DeclarativeFile;docs;docs:f.txt;txt)");
      assertTrue(bare.endsWith("/>") && !bare.contains("</"), bare);
    }
  }
}
