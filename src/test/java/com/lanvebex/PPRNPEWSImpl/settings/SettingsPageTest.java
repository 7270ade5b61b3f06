/*
 * Opens the PPRAdapterSettings page as the portal does and drives it through named children:
 * tabPage holds one tab per adapter, and each tab holds a settingsWPF frame of param-row-column
 * inputs, a buttonFrame with validate, default and check buttons, and a securityWPF frame. Tests
 * that change the shared settings store, the environment or the settings file restore them in
 * finally blocks, since the whole class uses PortalTest's one session.
 */
package com.lanvebex.PPRNPEWSImpl.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBregistry.services.adapter.PPRSettingAdapter;
import com.lanvebex.PPRNPEWSImpl.PortalTest;
import com.lanvebex.PPRNPEWSImpl.settings.model.PPRAdapterSettingsModel;
import com.lanvebex.PPRNPEWSImpl.settings.view.PPRAdapterSettingsView;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATEnv;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The options page, opened as the portal opens its registered dialog. */
class SettingsPageTest extends PortalTest
{
  private static CATDialog find(CATDialog root, String... path)
  {
    // Each name is looked up among the children of the widget found so far.
    for (String name : path)
      root = root.getChild(name);
    return root;
  }

  private static PPRAdapterSettings open(CATSession session)
  {
    return (PPRAdapterSettings) new CATDocumentManager(session).open("PPRAdapterSettings", null);
  }

  /** The frame of the tab of an adapter, filled. */
  private static CATFrame tab(PPRAdapterSettings page, String tab)
  {
    // The first tab is filled when the page opens; any other tab is selected and sent the
    // tab-activated notification, which fills it.
    if (!tab.equals(page.tabPage.getSelection()))
    {
      page.tabPage.setSelection(tab);
      page.tabPage.fire(page.tabPage.getTabActivatedNotification());
    }
    return (CATFrame) page.tabPage.getChild(tab);
  }

  private static CATDialog setting(CATFrame tab, String widget)
  {
    return find(tab, "settingsWPF", "Settings", widget);
  }

  private static void click(CATFrame tab, String button)
  {
    CATButton widget = (CATButton) find(tab, "buttonFrame", button);
    // Fires the notification a click would send.
    widget.fire(widget.getButtonActivatedNotification());
  }

  @Test
  void thePageHasOneTabPerAdapterAndFillsTheFirst()
  {
    PPRAdapterSettings page = open(_session);
    assertEquals("RemoteFile", page.tabPage.getTabTitle("tab0"));
    assertEquals("LocalFile", page.tabPage.getTabTitle("tab2"));
    // tab1 has no children until it is activated.
    assertTrue(page.tabPage.getChild("tab1").getChildren().hasMoreElements() == false);
    CATFrame remote = tab(page, "tab0");
    // Row 0 holds the host, defaulting to localhost, and row 2 holds the OS combo, showing
    // Windows.
    assertEquals("localhost", ((CATTextField) setting(remote, "param-0-1")).getText());
    assertEquals("Windows", ((CATComboBox) setting(remote, "param-2-1")).getSelection());
    CATFrame declarative = tab(page, "tab1");
    assertEquals("url", ((CATTextField) setting(declarative, "param-4-1")).getText());
    assertEquals("No settings for this adapter", ((CATLabel) setting(tab(page, "tab2"), "NoSettingLabel")).getTitle());
    assertEquals("No Portal security is available.", find(remote, "securityWPF", "Security", "NoPortalSecurity").getTitle());
  }

  @Test
  void validateSavesTheValuesThatTheAdaptersThenUse() throws Exception
  {
    CATSetting store = new CATSetting(_session.getEnv(), true);
    String port = store.get("RemoteFile.Port");
    // RemoteFile is opened before validating; the preview request below then fails with
    // ConnectException, showing that the adapter uses the saved port, where nothing listens.
    new CATDocumentManager(_session).open("PPRLaunchStarter", "PUID(RemoteFile;docs;docs:a.txt;txt)");
    CATFrame remote = tab(open(_session), "tab0");
    String closed = String.valueOf(freePort());
    ((CATTextField) setting(remote, "param-1-1")).setText(closed);
    ((CATComboBox) setting(remote, "param-2-1")).setSelection("Unix");
    click(remote, "validateButton");
    try
    {
      PPRAdapterSettingsModel model = new PPRAdapterSettingsModel(_session);
      // A new model reloads the store, so these values come from what validate wrote, not from the
      // widgets.
      PPRSettingAdapter saved = PPRSettingAdapter.loadSettingAdapter(_session, "RemoteFile", model.getSettings());
      assertEquals(closed, saved.getValue("Port"));
      assertEquals("Unix", saved.getOS());
      String answer = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(
          _session.getProperty("HTTP.Server") + "/pprpreview/start?PortalUID=PUID(RemoteFile;docs;docs:sub/part1.CATPart;CATPart)")).build(),
          java.net.http.HttpResponse.BodyHandlers.ofString()).body();
      assertTrue(answer.contains("ConnectException"), answer);
    }
    finally
    {
      // Both settings are put back even when an assertion fails.
      store.set("RemoteFile.Port", port);
      store.set("RemoteFile.OS", "Windows");
    }
  }

  @Test
  void validateReportsAStoreThatCannotBeWritten() throws Exception
  {
    CATFrame remote = tab(open(_session), "tab0");
    // Replacing the settings file by a directory of the same name makes the write fail; the
    // CATPPRAccessError arrives two causes deep in a CATError, and finally restores the file's
    // bytes.
    Path file = _folder.resolve("settings/PPRAdapters.CATSettings");
    byte[] saved = Files.readAllBytes(file);
    Files.delete(file);
    Files.createDirectory(file);
    try
    {
      CATError error = assertThrows(CATError.class, () -> click(remote, "validateButton"));
      assertTrue(error.getCause().getCause() instanceof CATPPRAccessError, String.valueOf(error.getCause()));
    }
    finally
    {
      Files.delete(file);
      Files.write(file, saved);
    }
  }

  @Test
  void defaultsRestoreTheLayoutsDefaults()
  {
    CATFrame remote = tab(open(_session), "tab0");
    ((CATTextField) setting(remote, "param-0-1")).setText("elsewhere");
    click(remote, "defaultButton");
    assertEquals("localhost", ((CATTextField) setting(remote, "param-0-1")).getText());
    // Defaults come from the layout: the port reads 8091, not the free port PortalTest stored.
    assertEquals("8091", ((CATTextField) setting(remote, "param-1-1")).getText());
  }

  @Test
  void theEnabledCheckboxEnablesTheInputsAndIsSavedAtOnce()
  {
    CATFrame declarative = tab(open(_session), "tab1");
    CATCheckBox enabled = (CATCheckBox) declarative.getChild("activationCheckBox");
    assertFalse(enabled.getState());
    // With DeclarativeFile not enabled, its inputs and validate button start disabled.
    assertFalse(setting(declarative, "param-0-1").isEnable());
    assertFalse(find(declarative, "buttonFrame", "validateButton").isEnable());
    enabled.setState(true);
    // Firing the state change enables the inputs and the check button and writes the setting at
    // once: a new model and a newly opened page both see DeclarativeFile enabled without validate.
    enabled.fire(enabled.getStateChangedNotification());
    assertTrue(setting(declarative, "param-0-1").isEnable());
    assertTrue(find(declarative, "buttonFrame", "checkButton").isEnable());
    assertTrue(new PPRAdapterSettingsModel(_session).isAdapterConfigured("DeclarativeFile"));
    assertTrue(((CATCheckBox) tab(open(_session), "tab1").getChild("activationCheckBox")).getState());
  }

  @Test
  void checkShowsKoSinceTheLicenceManagerAuthorisesNoProduct()
  {
    CATFrame remote = tab(open(_session), "tab0");
    click(remote, "checkButton");
    CATLabel status = (CATLabel) find(remote, "buttonFrame", "adapterStatus", "img");
    // The status label shows KO both as its title and as the I_PNRResultKO icon.
    assertEquals("Status KO", status.getTitle());
    assertEquals("icons/small/I_PNRResultKO.gif", status.getImage());
  }

  @Test
  void aPortalSessionListsThePortalsOfTheAdapter()
  {
    // With SessionType 3, the security frame holds a portals table with one row, ALL, under a
    // PortalName column; finally sets 0 back.
    _session.getEnv().setValue("SessionType", "3");
    try
    {
      CATTable table = (CATTable) find(tab(open(_session), "tab0"), "securityWPF", "Security", "portals");
      CATKeyTableModel portals = table.getKeyModel();
      String[] keys = new String[portals.getKeyCount()];
      // getKeys fills the array from key 0 on.
      portals.getKeys(0, keys);
      assertEquals(1, keys.length);
      assertEquals("ALL", portals.getCell(keys[0], 0));
      assertEquals("PortalName", portals.getColumnTitle(0));
    }
    finally
    {
      _session.getEnv().setValue("SessionType", "0");
    }
  }

  @Test
  void withoutTheNavigatorServerThereIsNoAdapter()
  {
    CATEnv env = new CATEnv();
    // A settings folder that holds nothing gives a page with no tabPage and only the
    // noAdapterLabel.
    env.setValue("CATUserSettingPath", _folder.resolve("other").toString());
    PPRAdapterSettings page = open(new CATSession(env));
    assertNull(page.tabPage);
    assertEquals("No adapter available.", page._option.getChild("noAdapterLabel").getTitle());
  }

  @Test
  void settingsOfAGroupStandSideBySideAndHiddenOnesAreLeftOut()
  {
    CATFrame frame = new CATFrame(open(_session)._option, "frame");
    PPRAdapterSettingsModel model = new PPRAdapterSettingsModel(_session);
    // Builds a view straight from the model for GroupTest, inside a new frame of the option page,
    // without any tab.
    PPRAdapterSettingsView view = new PPRAdapterSettingsView(model, frame, "GroupTest");
    CATDialog group = find(view, "Settings", "group0");
    // Grouped settings share row 0 of group0: a text input at column 1 and a password input at
    // column 4; param-0-7 is absent because that setting is hidden.
    assertEquals("me", ((CATTextField) group.getChild("param-0-1")).getText());
    CATTextField secret = (CATTextField) group.getChild("param-0-4");
    assertTrue(secret.isPassword());
    assertEquals(4, secret.getConstraints().column);
    assertNull(group.getChild("param-0-7"));
    assertTrue(((CATCheckBox) find(view, "Settings", "param-1-1")).getState());
    secret.setText("s3");
    view.saveAdapterSettings(false);
    // Saving writes the password text under the setting name Secret.
    assertEquals("s3", PPRSettingAdapter.loadSettingAdapter(_session, "GroupTest", model.getSettings()).getValue("Secret"));
  }

  @Test
  void aViewWhoseLayoutCannotBeLoadedStaysEmptyAndSavesAndResetsNothing()
  {
    PPRAdapterSettingsModel model = new PPRAdapterSettingsModel(_session);
    PPRAdapterSettingsView view = new PPRAdapterSettingsView(model, new CATFrame(open(_session)._option, "frame"), "NoLayout");
    // NoLayout has no layout to load: saving and resetting throw nothing, and the Settings frame
    // stays empty.
    view.saveAdapterSettings(false);
    view.resetAdapterSettings();
    assertFalse(find(view, "Settings").getChildren().hasMoreElements());
  }
}
