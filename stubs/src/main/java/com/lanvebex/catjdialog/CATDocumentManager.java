// Stand-in of the host: opens the registered dialogs of a document, binds their widget fields, stacks and unstacks them.
package com.lanvebex.catjdialog;

import com.lanvebex.PPRNBJdialog.component.CATSubmitURL;
import com.lanvebex.PPRNBregistry.PPRRegistry;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class CATDocumentManager
{
  private final CATSession _session;
  private final Vector _stack = new Vector();

  public CATDocumentManager(CATSession iSession)
  {
    _session = iSession;
  }

  public static String getDocument(CATDialog iDialog)
  {
    return iDialog._document;
  }

  public static CATDocumentManager getDocumentManager(CATDialog iDialog)
  {
    return iDialog._documentManager;
  }

  /** Opens the dialog registered under the name: creates it, binds its widget fields, then calls its method. */
  public CATDialog open(String iName, String iDocument)
  {
    Class type = PPRRegistry.getClass("dialog." + iName);
    if (type == null)
      throw new CATError(new Exception("No dialog " + iName), "CATDialog", "no_dialog_error");
    try
    {
      Object controller;
      try
      {
        controller = type.getConstructor(CATDialog.class, String.class).newInstance(null, iName);
      }
      catch (NoSuchMethodException e)
      {
        controller = type.getConstructor().newInstance();
      }
      CATDialog dialog = (controller instanceof CATDialog) ? (CATDialog) controller : new CATDialog(null, iName);
      dialog.setSession(_session);
      dialog._document = iDocument;
      dialog._documentManager = this;
      _stack.addElement(dialog);
      for (String name : PPRRegistry.list("dialog." + iName + ".fields"))
      {
        Field field = type.getField(name);
        field.set(controller, field.getType().getConstructor(CATDialog.class, String.class).newInstance(dialog, name));
      }
      for (Method method : type.getMethods())
        if (method.getName().equals(PPRRegistry.get("dialog." + iName + ".method")))
        {
          method.invoke(controller, method.getParameterCount() == 0 ? new Object[0] : new Object[] { dialog, new CATNotification(), null });
          break;
        }
      return dialog;
    }
    catch (ReflectiveOperationException e)
    {
      throw new CATError(e, "CATDialog", "open_dialog_error");
    }
  }

  public void stack(String iName, String iDocument)
  {
    open(iName, iDocument);
  }

  public void unstack()
  {
    if (!_stack.isEmpty())
      _stack.removeElementAt(_stack.size() - 1);
  }

  /** The URL that the dialog on top of the stack submitted, or null. */
  public String getSubmittedURL()
  {
    return _stack.isEmpty() ? null : findURL((CATDialog) _stack.lastElement());
  }

  private static String findURL(CATDialog iDialog)
  {
    if (iDialog instanceof CATSubmitURL && ((CATSubmitURL) iDialog).getURL() != null)
      return ((CATSubmitURL) iDialog).getURL();
    for (Enumeration e = iDialog.getChildren(); e.hasMoreElements(); )
    {
      String url = findURL((CATDialog) e.nextElement());
      if (url != null)
        return url;
    }
    return null;
  }
}
