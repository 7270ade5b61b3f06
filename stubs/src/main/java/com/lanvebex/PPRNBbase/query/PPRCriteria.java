// Stand-in of the host: the criteria of a search (environment, type, conditions on attributes) and their XML.
package com.lanvebex.PPRNBbase.query;

import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PPRCriteria
{
  private static final XmlApplication _xmlApplication = new XmlApplication();
  private final String _environment;
  private final String _typeName;
  private final Vector _conditions = new Vector();

  public PPRCriteria(String iEnvironment, String iTypeName)
  {
    _environment = iEnvironment;
    _typeName = iTypeName;
  }

  public String getTypeName()
  {
    return _typeName;
  }

  public void addCondition(String iAttribute, String iOperator, String iValue)
  {
    _conditions.addElement(new String[] { iAttribute, iOperator, iValue });
  }

  public static XmlApplication getXmlApplication()
  {
    return _xmlApplication;
  }

  public String toString()
  {
    return _environment + "/" + _typeName;
  }

  public static class XmlApplication
  {
    public String getXml(PPRCriteria iCriteria, boolean iWithDeclaration)
    {
      Document document = CATXmlDefaultNode.newDocument();
      Element root = document.createElement("Criteria");
      root.setAttribute("environment", iCriteria._environment);
      root.setAttribute("type", iCriteria._typeName);
      for (Object item : iCriteria._conditions)
      {
        String[] condition = (String[]) item;
        Element element = document.createElement("Condition");
        element.setAttribute("attribute", condition[0]);
        element.setAttribute("operator", condition[1]);
        element.setAttribute("value", condition[2]);
        root.appendChild(element);
      }
      document.appendChild(root);
      return CATXmlDefaultNode.write(document, iWithDeclaration);
    }
  }
}
