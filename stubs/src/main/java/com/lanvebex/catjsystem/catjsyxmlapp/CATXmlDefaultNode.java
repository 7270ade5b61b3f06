// Stand-in of the host: an XML element with its tag, attributes and children in order.
package com.lanvebex.catjsystem.catjsyxmlapp;

import com.lanvebex.catjsystem.CATXMLNode;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class CATXmlDefaultNode implements CATXMLNode
{
  private final String _tag;
  private final Hashtable _attributes = new Hashtable();
  private final Vector _children = new Vector();

  public CATXmlDefaultNode(Element iElement)
  {
    _tag = iElement.getTagName();
    NamedNodeMap attributes = iElement.getAttributes();
    for (int i = 0; i < attributes.getLength(); i++)
      _attributes.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
    for (Node child = iElement.getFirstChild(); child != null; child = child.getNextSibling())
      if (child instanceof Element)
        _children.addElement(new CATXmlDefaultNode((Element) child));
  }

  public String getTag()
  {
    return _tag;
  }

  public Enumeration getChildren()
  {
    return _children.elements();
  }

  public String getAttributeValue(String iName)
  {
    return (String) _attributes.get(iName);
  }

  public String getAttr(String iName, String iDefault)
  {
    String value = getAttributeValue(iName);
    return value == null ? iDefault : value;
  }

  public void setAttr(String iName, String iValue)
  {
    _attributes.put(iName, iValue);
  }

  public static Element parse(InputStream iXml) throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(iXml).getDocumentElement();
  }

  public static Document newDocument()
  {
    try
    {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  public static String write(Document iDocument, boolean iWithDeclaration)
  {
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, iWithDeclaration ? "no" : "yes");
      StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(iDocument), new StreamResult(out));
      return out.toString();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }
}
