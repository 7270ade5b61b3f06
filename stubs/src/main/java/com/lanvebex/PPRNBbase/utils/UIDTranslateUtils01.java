// Stand-in of the host: builds the viewer's XML translate message of a document.
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.util.Hashtable;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UIDTranslateUtils01
{
  private final Document _document = CATXmlDefaultNode.newDocument();
  private final Element _root = _document.createElement("TranslateMessage");

  public UIDTranslateUtils01(String iName, String iUid, String iType)
  {
    setAttribute(_root, "name", iName);
    setAttribute(_root, "uid", iUid);
    setAttribute(_root, "type", iType);
    _document.appendChild(_root);
  }

  private static void setAttribute(Element iElement, String iName, String iValue)
  {
    if (iValue != null)
      iElement.setAttribute(iName, iValue);
  }

  private Element setContent(String iTag, String iText)
  {
    while (_root.getFirstChild() != null)
      _root.removeChild(_root.getFirstChild());
    Element element = _document.createElement(iTag);
    if (iText != null)
      element.setTextContent(iText);
    _root.appendChild(element);
    return element;
  }

  public void errorMessage(String iCode, String iText)
  {
    setContent("Error", iText).setAttribute("code", iCode);
  }

  public void initWithDefTypeUrl(String iURL)
  {
    setContent("URL", iURL);
  }

  public void initWithDefTypePath(String iOS, String iPath)
  {
    setContent("Path", iPath).setAttribute("os", iOS);
  }

  public void initWithDefTypeDMU(String iOS, String iMethod, Hashtable iParameters)
  {
    Element dmu = setContent("DMU", null);
    dmu.setAttribute("os", iOS);
    dmu.setAttribute("method", iMethod);
    for (Object entry : new TreeMap(iParameters).entrySet())
    {
      Element parameter = _document.createElement("Parameter");
      parameter.setAttribute("name", (String) ((java.util.Map.Entry) entry).getKey());
      parameter.setTextContent((String) ((java.util.Map.Entry) entry).getValue());
      dmu.appendChild(parameter);
    }
  }

  public String getXMLStream()
  {
    return CATXmlDefaultNode.write(_document, true);
  }
}
