// Stand-in of the host: a widget, a plain object with its parent, name, children in order, state and recorded callbacks.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;

import java.util.Enumeration;
import java.util.Vector;

public class CATDialog
{
  private CATDialog _parent;
  private final String _name;
  private final Vector _children = new Vector();
  private final Vector _callbacks = new Vector();
  private CATSession _session;
  private String _title;
  private String _tooltip;
  private boolean _enable = true;
  private GC _constraints;
  String _document;
  CATDocumentManager _documentManager;

  public CATDialog(CATDialog iParent, String iName)
  {
    _parent = iParent;
    _name = iName;
    if (iParent != null)
      iParent._children.addElement(this);
  }

  public CATSession getSession()
  {
    return (_session != null || _parent == null) ? _session : _parent.getSession();
  }

  public void setSession(CATSession iSession)
  {
    _session = iSession;
  }

  public Enumeration getChildren()
  {
    return ((Vector) _children.clone()).elements();
  }

  public CATDialog getChild(String iName)
  {
    for (Object child : _children)
      if (iName != null && iName.equals(((CATDialog) child)._name))
        return (CATDialog) child;
    return null;
  }

  public void requestDestruction()
  {
    if (_parent != null)
      _parent._children.removeElement(this);
    _parent = null;
  }

  public void addCallback(CATNotification iNotification, Object iTarget, String iMethod, Object iData)
  {
    _callbacks.addElement(new Object[] { iNotification, iTarget, iMethod, iData });
  }

  /** Calls, by reflection, the callbacks recorded for this notification, as a user's action would. */
  public void fire(CATNotification iNotification)
  {
    for (Object item : (Vector) _callbacks.clone())
    {
      Object[] callback = (Object[]) item;
      if (callback[0] != iNotification)
        continue;
      try
      {
        callback[1].getClass().getMethod((String) callback[2], CATDialog.class, CATNotification.class, Object.class)
            .invoke(callback[1], this, iNotification, callback[3]);
      }
      catch (ReflectiveOperationException e)
      {
        throw new CATError(e, "CATDialog", "callback_error");
      }
    }
  }

  public String getNLS(String iKey, String iDefault)
  {
    String text = (getSession() == null) ? null : getSession().getMessageCatalog().get("CATDialog", iKey);
    return text == null ? iDefault : text;
  }

  public String getTitle()
  {
    return _title;
  }

  public void setTitle(String iTitle)
  {
    _title = iTitle;
  }

  public void setTooltip(String iTooltip)
  {
    _tooltip = iTooltip;
  }

  public boolean isEnable()
  {
    return _enable;
  }

  public void setEnable(boolean iEnable)
  {
    _enable = iEnable;
  }

  public GC getConstraints()
  {
    return _constraints;
  }

  void setConstraints(GC iConstraints)
  {
    _constraints = iConstraints;
  }
}
