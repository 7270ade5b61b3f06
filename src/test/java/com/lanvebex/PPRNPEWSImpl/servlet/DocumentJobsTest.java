/*
 * Sends HTTP requests to the portal's server to check the document servlets: PPROpenNativeApps and
 * PPRLaunchStarter, which submit a download URL and can start an adapter; pprwsdownload, which
 * serves bytes, redirects or reports errors; pprpreview; and the RemoteFile icon model. Tests
 * marked 1 to 5 run in that order and, under OrderAnnotation, before the unmarked ones, because
 * the first needs RemoteFile not yet started and its icons change once it is.
 */
package com.lanvebex.PPRNPEWSImpl.servlet;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.document.PPRDocumentServices;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.PPRNPEWSImpl.PortalTest;
import com.lanvebex.catjsystem.CATSetting;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The document jobs through the stand-in portal, on a temporary folder. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DocumentJobsTest extends PortalTest
{
  private static final String PART = "PUID(RemoteFile;docs;docs:sub/part1.CATPart;CATPart)";
  private static final String TEXT = "PUID(RemoteFile;docs;docs:a.txt;txt)";
  static String _server;

  @BeforeAll
  static void start()
  {
    // Every request path is appended to this server address.
    _server = (String) _session.getProperty("HTTP.Server");
  }

  static HttpResponse<String> get(String path, boolean follow) throws Exception
  {
    // Without follow, the test sees the 302 and its Location header; with it, the test sees the
    // body at the end of the redirects.
    HttpClient client = HttpClient.newBuilder().followRedirects(follow ? HttpClient.Redirect.NORMAL : HttpClient.Redirect.NEVER).build();
    return client.send(HttpRequest.newBuilder(URI.create(_server + path)).build(), HttpResponse.BodyHandlers.ofString());
  }

  private static String icon(String uid)
  {
    return PPRDocumentServices.getIconModel(_session, "RemoteFile").getIconName(_session, PortalUID.getPortalUID(uid), 64);
  }

  @Test
  @Order(1)
  void theIconOfACatPartIsThePreviewOnlyOnceItsAdapterIsStarted() throws Exception
  {
    // Before RemoteFile starts, a CATPart and a txt get fixed small icons, while a jpg's icon is
    // already its download link.
    assertEquals("icons/small/I_catpart.gif", icon(PART));
    assertEquals("/pprwsdownload/start?PortalUID=PUID%28RemoteFile%3Bdocs%3Bdocs%3Aimg.jpg%3Bjpg%29", icon("PUID(RemoteFile;docs;docs:img.jpg;jpg)"));
    assertEquals("icons/small/I_txt.gif", icon(TEXT));
    get("/PPROpenNativeApps?document=PortalUID%3D" + PART, true);
    // After the PPROpenNativeApps request above, whose answer is not checked, the CATPart's icon
    // is its pprpreview link.
    assertEquals("/pprpreview/start?PortalUID=PUID%28RemoteFile%3Bdocs%3Bdocs%3Asub%2Fpart1.CATPart%3BCATPart%29", icon(PART));
  }

  @Test
  @Order(2)
  void openingADocumentStartsItsAdapterAndEndsInTheFilesBytes() throws Exception
  {
    // URL%3D arrives as URL= before the identifier; following the redirects ends in the file's
    // bytes, "hello", sent as text/plain, and leaves RemoteFile started.
    HttpResponse<String> opened = get("/PPROpenNativeApps?document=URL%3D" + TEXT, true);
    assertEquals(200, opened.statusCode());
    assertEquals("hello", opened.body());
    assertEquals("text/plain", opened.headers().firstValue("Content-Type").get());
    assertTrue(WSRegisterManager.getRegisterManager(_session).isAdapterStarted("RemoteFile"));
    HttpResponse<String> again = get("/PPROpenNativeApps?document=PortalUID=" + TEXT, false);
    // With PortalUID= the dialog answers with a redirect to pprwsdownload, the identifier
    // percent-encoded.
    assertEquals("/pprwsdownload/start?PortalUID=PUID%28RemoteFile%3Bdocs%3Bdocs%3Aa.txt%3Btxt%29", again.headers().firstValue("Location").get());
  }

  @Test
  @Order(3)
  void theStarterSubmitsTheDownloadUrlOfTheDocument() throws Exception
  {
    // An identifier with no prefix is redirected the same way.
    HttpResponse<String> started = get("/PPRLaunchStarter?document=" + PART, false);
    assertEquals("/pprwsdownload/start?PortalUID=PUID%28RemoteFile%3Bdocs%3Bdocs%3Asub%2Fpart1.CATPart%3BCATPart%29",
        started.headers().firstValue("Location").get());
  }

  @Test
  void aUrlDocumentOnThePortalIsSubmittedAsItIsAndAnyOtherIsNot() throws Exception
  {
    // A URL on the portal's own server is redirected to as given; one on another host gets the
    // no-URL message instead.
    HttpResponse<String> opened = get("/PPROpenNativeApps?document=URL%3D" + URLEncoder.encode(_server + "/plain", UTF_8), false);
    assertEquals(302, opened.statusCode());
    assertEquals(_server + "/plain", opened.headers().firstValue("Location").get());
    HttpResponse<String> elsewhere = get("/PPROpenNativeApps?document=URL%3Dhttp%3A%2F%2Felsewhere.example%2Fplain", false);
    assertEquals("Dialog PPROpenNativeApps submitted no URL", elsewhere.body());
  }

  @Test
  void aMalformedIdentifierUnstacksTheStarterAndOpensNothing() throws Exception
  {
    // A PUID with only two parts gives status 200 and the no-URL message from either dialog.
    HttpResponse<String> opened = get("/PPRLaunchStarter?document=PortalUID%3DPUID(RemoteFile;docs)", false);
    assertEquals(200, opened.statusCode());
    assertEquals("Dialog PPRLaunchStarter submitted no URL", opened.body());
    HttpResponse<String> nativeApps = get("/PPROpenNativeApps?document=PortalUID%3DPUID(RemoteFile;docs)", false);
    assertEquals(200, nativeApps.statusCode());
    assertEquals("Dialog PPROpenNativeApps submitted no URL", nativeApps.body());
  }

  @Test
  void theStarterUnstacksWhenTheAdaptersServiceIsDown() throws Exception
  {
    CATSetting store = new CATSetting(_session.getEnv(), true);
    String port = store.get("DeclarativeFile.Port");
    // freePort's socket is closed on return, so the moved port has no listener: opening fails and
    // DeclarativeFile stays unstarted until finally restores the port.
    store.set("DeclarativeFile.Port", String.valueOf(freePort()));
    try
    {
      HttpResponse<String> opened = get("/PPROpenNativeApps?document=PortalUID%3DPUID(DeclarativeFile;docs;docs:a.txt;txt)", true);
      assertEquals("Dialog PPROpenNativeApps submitted no URL", opened.body());
      assertFalse(WSRegisterManager.getRegisterManager(_session).isAdapterStarted("DeclarativeFile"));
    }
    finally
    {
      store.set("DeclarativeFile.Port", port);
    }
  }

  @Test
  void theDownloadServletRedirectsToAPlainUrlOnThePortalOnly() throws Exception
  {
    // An absolute URL on the portal and a path starting with one slash are redirected to; a path
    // starting with two slashes names another host and gets no Location.
    HttpResponse<String> answer = get("/pprwsdownload/start?URL=" + URLEncoder.encode(_server + "/other", UTF_8), false);
    assertEquals(302, answer.statusCode());
    assertEquals(_server + "/other", answer.headers().firstValue("Location").get());
    assertEquals("/other", get("/pprwsdownload/start?URL=%2Fother", false).headers().firstValue("Location").get());
    assertFalse(get("/pprwsdownload/start?URL=%2F%2Felsewhere.example%2Fother", false).headers().firstValue("Location").isPresent());
  }

  @Test
  void aLocalFileDocumentIsSentWithTheContentTypeOfItsExtension() throws Exception
  {
    // A LocalFile identifier given as URL is served directly, its Content-Type taken from the pdf
    // extension.
    HttpResponse<String> answer = get("/pprwsdownload/start?URL=PUID(LocalFile;docs;docs:b.pdf;pdf)", false);
    assertEquals("%PDF-1.4", answer.body());
    assertEquals("application/pdf", answer.headers().firstValue("Content-Type").get());
  }

  @Test
  void theDownloadErrorsGiveTheirMessageChain() throws Exception
  {
    HttpResponse<String> notStarted = get("/pprwsdownload/start?PortalUID=PUID(DeclarativeFile;docs;docs:a.txt;txt)", false);
    assertEquals("text/plain", notStarted.headers().firstValue("Content-Type").get());
    // The error body is plain text: the message key first, then each message of the chain on its
    // own line.
    assertTrue(notStarted.body().startsWith("docurl_error"), notStarted.body());
    assertTrue(notStarted.body().contains("\nAdapter DeclarativeFile is not started\n"), notStarted.body());
    HttpResponse<String> missing = get("/pprwsdownload/start?PortalUID=PUID(LocalFile;docs;docs:none.pdf;pdf)", false);
    assertTrue(missing.body().startsWith("docstream_error"), missing.body());
    // No stack-trace lines are included.
    assertFalse(missing.body().contains("at com."), missing.body());
  }

  @Test
  @Order(4)
  void thePreviewComesFromTheFileWebServiceForTheFileAdaptersOnly() throws Exception
  {
    get("/PPRLaunchStarter?document=" + PART, false);
    // The preview served is the part's .jpg file from PortalTest, as image/jpeg; a LocalFile
    // document gets the refusal text.
    HttpResponse<String> preview = get("/pprpreview/start?PortalUID=" + PART, false);
    assertEquals("jpeg preview", preview.body());
    assertEquals("image/jpeg", preview.headers().firstValue("Content-Type").get());
    HttpResponse<String> refused = get("/pprpreview/start?PortalUID=PUID(LocalFile;docs;docs:b.pdf;pdf)", false);
    assertEquals("Preview does not supported", refused.body());
  }

  @Test
  @Order(5)
  void aDocumentWhoseNameHoldsAHashIsPreviewedAndOpened() throws Exception
  {
    Files.writeString(_folder.resolve("data/docs/sub/part#2.CATPart"), "part two");
    Files.writeString(_folder.resolve("data/docs/sub/part#2.CATPart.jpg"), "jpeg two");
    // The # is sent encoded once (%23) to pprpreview and encoded twice (%2523) inside the document
    // parameter of PPROpenNativeApps; both reach the same file.
    assertEquals("jpeg two", get("/pprpreview/start?PortalUID=PUID(RemoteFile;docs;docs:sub/part%232.CATPart;CATPart)", false).body());
    assertEquals("part two", get("/PPROpenNativeApps?document=PortalUID%3DPUID(RemoteFile;docs;docs:sub/part%25232.CATPart;CATPart)", true).body());
  }
}
