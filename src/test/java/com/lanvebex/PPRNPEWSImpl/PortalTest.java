/*
 * Gives every test subclass one portal per class: a temporary folder holding data files and a
 * settings store, a CATPortal over both, and its session, all in static fields; stopPortal stops
 * the portal after the class's tests.
 */
package com.lanvebex.PPRNPEWSImpl;

import com.lanvebex.catjsystem.CATEnv;
import com.lanvebex.catjsystem.CATPortal;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in portal and its file web service on free ports over a temporary folder that
 * holds docs/a.txt, docs/b.pdf, docs/sub/part1.CATPart and its preview.
 */
public abstract class PortalTest
{
  @TempDir
  protected static Path _folder;
  protected static CATPortal _portal;
  protected static CATSession _session;

  /**
   * Port 0 lets the system choose an unused port; the socket closes on return, so nothing listens
   * there until something binds it.
   */
  protected static int freePort() throws Exception
  {
    try (ServerSocket socket = new ServerSocket(0))
    {
      return socket.getLocalPort();
    }
  }

  @BeforeAll
  static void startPortal() throws Exception
  {
    Files.createDirectories(_folder.resolve("data/docs/sub"));
    Files.writeString(_folder.resolve("data/docs/a.txt"), "hello");
    Files.writeString(_folder.resolve("data/docs/b.pdf"), "%PDF-1.4");
    Files.writeString(_folder.resolve("data/docs/sub/part1.CATPart"), "part");
    Files.writeString(_folder.resolve("data/docs/sub/part1.CATPart.jpg"), "jpeg preview");
    CATEnv env = new CATEnv();
    env.setValue("CATUserSettingPath", _folder.resolve("settings").toString());
    CATSetting store = new CATSetting(env, true);
    // RemoteFile and DeclarativeFile are set to the same port, written to the store before the
    // portal is built over it.
    String port = String.valueOf(freePort());
    store.set("RemoteFile.Port", port);
    store.set("DeclarativeFile.Port", port);
    _portal = new CATPortal(_folder.resolve("data").toFile(), 0, _folder.resolve("settings").toFile());
    _session = _portal.getSession();
  }

  @AfterAll
  static void stopPortal()
  {
    _portal.stop();
  }
}
