/*
 * Checks the query models of PPRQueryServices over the portal's data folder: the criteria model's
 * environment, type and attribute lists, the count and paging of a RemoteFile query, a single
 * object, and the errors. start adds three txt files and a plans folder, then opens
 * PPRLaunchStarter on a RemoteFile document; DeclarativeFile is not opened, and its list and query
 * calls are expected to throw.
 */
package com.lanvebex.PPRNPEWSImpl.querymodel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCaseSensitiveIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCountIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.PPRNPEWSImpl.PortalTest;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSetting;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The search of the RemoteFile adapter over two environments, docs and plans. */
class SearchTest extends PortalTest
{
  @BeforeAll
  static void start() throws Exception
  {
    Path data = _folder.resolve("data");
    Files.writeString(data.resolve("docs/c.txt"), "hello again");
    Files.writeString(data.resolve("docs/d.txt"), "bye");
    // The sub folder already exists from PortalTest, so e.txt can be written without creating it.
    Files.writeString(data.resolve("docs/sub/e.txt"), "hello from sub");
    Files.createDirectories(data.resolve("plans"));
    Files.writeString(data.resolve("plans/p.tif"), "tif");
    new CATDocumentManager(_session).open("PPRLaunchStarter", "PUID(RemoteFile;docs;docs:a.txt;txt)");
  }

  private static String[] names(PPRNLSStringArrayIF array, boolean nls)
  {
    String[] names = new String[array.getNameCount()];
    // Reads the internal names, or with nls the names shown to the user, in index order.
    for (int i = 0; i < names.length; i++)
      names[i] = nls ? array.getNLSName(_session, i) : array.getInternalName(i);
    return names;
  }

  private static PPRQueryResultModelIF results(String adapter)
  {
    return PPRQueryServices.getQueryResultModel(_session, adapter);
  }

  private static String[] ids(PPRQueryObjectsIF objects)
  {
    String[] ids = new String[objects.getObjectCount()];
    // Where the objects are a PPRWSObjectsBase, getObjectID also records each id's position, which
    // getObjectAttributeValue needs, so an id is only found after ids() has read it.
    for (int i = 0; i < ids.length; i++)
      ids[i] = objects.getObjectID(i);
    return ids;
  }

  @Test
  void theCriteriaListTheEnvironmentsTypesAndAttributesOfTheService()
  {
    PPRCriteriaModelIF criteria = PPRQueryServices.getCriteriaModel(_session, "RemoteFile");
    // Types come from the extensions in docs, sub included: the preview part1.CATPart.jpg makes
    // jpg a type, and CATPart comes before the lower-case names.
    assertArrayEquals(new String[] { "docs", "plans" }, names(criteria.getEnvironmentList(_session), false));
    assertArrayEquals(new String[] { "CATPart", "jpg", "pdf", "txt" }, names(criteria.getTypeList(_session, "docs"), false));
    PPRNLSStringArrayIF quick = criteria.getQuickSearchTypeList(_session);
    // Quick-search keys join environment and type with #; the shown name joins them with a space,
    // and getQuickSearchEnvironmentAndType splits a key back into its two parts.
    assertArrayEquals(new String[] { "docs#CATPart", "docs#jpg", "docs#pdf", "docs#txt", "plans#tif" }, names(quick, false));
    assertEquals("plans tif", quick.getNLSName(_session, 4));
    assertArrayEquals(new String[] { "plans", "tif" }, criteria.getQuickSearchEnvironmentAndType(_session, "plans#tif"));

    PPRAttributesDefinitionIF attributes = criteria.getAttributesDefinition(_session, "docs", "txt", null);
    assertEquals(2, attributes.getAttributesCount());
    assertEquals("Name", attributes.getAttributeInternalName(0));
    // Size, at index 1, has type code 2, four operators and > as its default.
    assertEquals(2, attributes.getAttributeType(1));
    assertArrayEquals(new String[] { "=", "!=", "<", ">" }, names(attributes.getAttributeOperators(1), false));
    PPRWSAttributesDefinition definition = (PPRWSAttributesDefinition) attributes;
    assertEquals(">", definition.getAttributeDefaultOperator(1).getNLSName());
    assertTrue(definition.isAttributeValueTranslatable(0));
    assertFalse(definition.isAttributeValueTranslatable(1));
    // Help values are the file names of every txt in docs, e.txt from sub included, without
    // folders.
    assertArrayEquals(new String[] { "a.txt", "c.txt", "d.txt", "e.txt" }, names(definition.getAttributeHelpValues(0), false));
  }

  @Test
  void caseSensitivityFollowsTheOsSettingAndCountIsNotSupported()
  {
    PPRCriteriaModelIF criteria = PPRQueryServices.getCriteriaModel(_session, "DeclarativeFile");
    CATSetting store = new CATSetting(_session.getEnv(), true);
    // Case-insensitive while the OS setting is Windows, case-sensitive once it is Unix; finally
    // puts Windows back.
    assertFalse(((PPRCriteriaModelCaseSensitiveIF) criteria).isCaseSensitive(_session, "docs", "txt", null));
    store.set("DeclarativeFile.OS", "Unix");
    try
    {
      assertTrue(((PPRCriteriaModelCaseSensitiveIF) criteria).isCaseSensitive(_session, "docs", "txt", null));
    }
    finally
    {
      store.set("DeclarativeFile.OS", "Windows");
    }
    assertFalse(((PPRCriteriaModelCountIF) criteria).supportsCount(_session, "docs", "txt", null));
  }

  @Test
  void aQueryCountsAndPagesTheMatchingFiles()
  {
    PPRCriteria criteria = new PPRCriteria("docs", "txt");
    criteria.addCondition("Name", "!=", "d.txt");
    assertEquals(3, results("RemoteFile").getQueryObjectsCount(_session, criteria));
    // Both bounds count: 0 to 1 gives two objects, and 2 to 3 gives only e.txt because three files
    // match.
    PPRQueryObjectsIF first = results("RemoteFile").getQueryObjects(_session, criteria, 0, 1);
    assertArrayEquals(new String[] { "docs:a.txt", "docs:c.txt" }, ids(first));
    // c.txt holds "hello again", so its Size is 11.
    assertEquals(Integer.valueOf(11), first.getObjectAttributeValue("docs:c.txt", "Size"));
    PPRQueryObjectsIF second = results("RemoteFile").getQueryObjects(_session, criteria, 2, 3);
    assertArrayEquals(new String[] { "docs:sub/e.txt" }, ids(second));
    assertEquals("e.txt", second.getObjectAttributeValue("docs:sub/e.txt", "Name"));
    // a.txt is not among second's objects, so its value is null.
    assertNull(second.getObjectAttributeValue("docs:a.txt", "Name"));

    // Size > 5 drops a.txt, whose "hello" is 5 bytes, and keeps c.txt (11) and e.txt (14).
    criteria.addCondition("Size", ">", "5");
    assertEquals(2, results("RemoteFile").getQueryObjectsCount(_session, criteria));
  }

  @Test
  void anObjectGivesItsValuesAndItsAttributesDefinition()
  {
    // getObject takes the whole PUID text, while the query ids are only docs:c.txt.
    PPRObjectModelIF object = results("RemoteFile").getObject(_session, "PUID(RemoteFile;docs;docs:c.txt;txt)");
    assertTrue(object.isObjectValid());
    assertEquals("c.txt", object.getObjectAttributeValue("Name"));
    assertEquals("Size", object.getAttributesDefinition(_session, null).getAttributeInternalName(1));
  }

  private static void assertError(String message, org.junit.jupiter.api.function.Executable call)
  {
    // Only the start of the message is compared; the bracketed part names the adapter and the
    // arguments given.
    assertTrue(assertThrows(CATPPRAccessError.class, call).getMessage().startsWith(message));
  }

  @Test
  void theSearchErrors()
  {
    PPRCriteriaModelIF declarative = PPRQueryServices.getCriteriaModel(_session, "DeclarativeFile");
    assertError("query_error", () -> results("DeclarativeFile").getQueryObjectsCount(_session, new PPRCriteria("docs", "txt")));
    assertError("env_error [DeclarativeFile]", () -> declarative.getEnvironmentList(_session));
    assertError("types_error [DeclarativeFile, docs]", () -> declarative.getTypeList(_session, "docs"));
    assertError("attributes_error [DeclarativeFile, docs, txt]", () -> declarative.getAttributesDefinition(_session, "docs", "txt", null));
    // A null criteria fails with no_criteria_error rather than query_error.
    assertError("no_criteria_error", () -> results("RemoteFile").getQueryObjects(_session, null, 0, 9));
    CATPPRAccessError failed = assertThrows(CATPPRAccessError.class,
        () -> results("RemoteFile").getObject(_session, "PUID(RemoteFile;docs;docs:none.txt;txt)"));
    // A file that does not exist gives exactly query_error, with the cause kept as the father
    // error.
    assertEquals("query_error", failed.getMessage());
    assertTrue(failed.getFatherError().getMessage().contains("failed"));
  }
}
