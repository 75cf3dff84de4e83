package com.norsarel.retail.jpos.services;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
* Reads the XML test description file of a model into DiagnosticTestInfo objects.
* <P>
* The file has this form (every name is case-sensitive):
* <PRE>
* &lt;Tests&gt;
*   &lt;Test number="1" description="Scale status" attended="false" destructive="false"
*         parameterSeparator="," resultSeparator=","&gt;
*     &lt;Parameter prompt="Wait time (ms)" type="integer" default="5000" timeout="true"/&gt;
*     &lt;Parameter prompt="Text" type="string"/&gt;
*     &lt;Result label="Status"/&gt;
*     &lt;Result label="Weight"/&gt;
*   &lt;/Test&gt;
* &lt;/Tests&gt;
* </PRE>
* The root element is Tests; each Test element is one test, in file order.
* <UL>
* <LI>Test: number (required, an integer: the test number sent to the model layer),
*     description (default empty), attended and destructive ("true" or "false", default false),
*     parameterSeparator and resultSeparator (default ",").
* <LI>Parameter, in order: prompt (default empty), type "integer" or "string" (default string),
*     default (default empty), timeout ("true" or "false", default false; the values of integer
*     timeout parameters are added up into the test timeout).
* <LI>Result, in order: label, the label shown beside the value at the same place in the
*     result string.
* </UL>
* A missing or unreadable file, a root other than Tests, a number that is not an integer, an
* unknown parameter type or an empty resultSeparator makes the parse fail.
*/
public class DiagnosticTestFileParser
	{
	/**
	* Constructor.
	*/
	public DiagnosticTestFileParser()
		{
		}

	/**
	* Parses a test description file.
	*
	* @param sPath the absolute path of the file.
	* @param llTests the list to which a DiagnosticTestInfo is added for each test.
	* @return true on success, false if the file cannot be read or is not in the expected form.
	*/
	public boolean parseFile(String sPath, ArrayList llTests)
		{
		boolean bSuccess = false;
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sPath));
			Element root = document.getDocumentElement();
			if (root.getTagName().equals("Tests"))
				{
				NodeList nlTests = root.getElementsByTagName("Test");
				for (int nIndex = 0; nIndex < nlTests.getLength(); ++nIndex)
					llTests.add(parseTest((Element)nlTests.item(nIndex)));
				bSuccess = true;
				}
			} catch (Exception x) { }
		return (bSuccess);
		}

	/**
	* Builds the DiagnosticTestInfo of one Test element.
	*
	* @param test the Test element.
	* @return the test.
	* @throws Exception if the element is not in the expected form.
	*/
	private DiagnosticTestInfo parseTest(Element test) throws Exception
		{
		NodeList nlParameters = test.getElementsByTagName("Parameter");
		ParameterInfo[] aParameters = new ParameterInfo[nlParameters.getLength()];
		for (int nIndex = 0; nIndex < aParameters.length; ++nIndex)
			{
			Element parameter = (Element)nlParameters.item(nIndex);
			String sType = getAttribute(parameter, "type", "string");
			int nType;
			if (sType.equals("integer"))
				nType = ParameterInfo.TYPE_INTEGER;
			else if (sType.equals("string"))
				nType = ParameterInfo.TYPE_STRING;
			else
				throw new Exception("Unknown parameter type " + sType);
			aParameters[nIndex] = new ParameterInfo(getAttribute(parameter, "prompt", ""), nType,
					getAttribute(parameter, "default", ""), getAttribute(parameter, "timeout", "false").equals("true"));
			}

		NodeList nlResults = test.getElementsByTagName("Result");
		String[] asResults = new String[nlResults.getLength()];
		for (int nIndex = 0; nIndex < asResults.length; ++nIndex)
			asResults[nIndex] = getAttribute((Element)nlResults.item(nIndex), "label", "");

		// An empty result separator could never split a result string.
		String sResultSeparator = getAttribute(test, "resultSeparator", ",");
		if (sResultSeparator.length() == 0)
			throw new Exception("Empty result separator");

		return new DiagnosticTestInfo(Integer.parseInt(test.getAttribute("number").trim()),
				getAttribute(test, "description", ""),
				getAttribute(test, "attended", "false").equals("true"),
				getAttribute(test, "destructive", "false").equals("true"),
				aParameters,
				getAttribute(test, "parameterSeparator", ","),
				asResults,
				sResultSeparator);
		}

	/**
	* Returns the value of an attribute, or a default when the attribute is absent.
	*
	* @param element the element.
	* @param sName the attribute name.
	* @param sDefault the value returned when the attribute is absent.
	* @return the attribute value.
	*/
	private String getAttribute(Element element, String sName, String sDefault)
		{
		return element.hasAttribute(sName) ? element.getAttribute(sName) : sDefault;
		}
	}
