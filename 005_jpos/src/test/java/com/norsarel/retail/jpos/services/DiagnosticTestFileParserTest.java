package com.norsarel.retail.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The test description file format that DiagnosticTestFileParser reads (and model layers write).
 */
public class DiagnosticTestFileParserTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private boolean parse(String sXml, ArrayList tests) throws Exception
    {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(sXml.getBytes("UTF-8"));
        out.close();
        return new DiagnosticTestFileParser().parseFile(file.getAbsolutePath(), tests);
    }

    @Test
    public void readsTestsParametersAndResults() throws Exception
    {
        ArrayList tests = new ArrayList();
        assertTrue(parse("<Tests>"
            + "<Test number='3' description='Status' destructive='true' parameterSeparator=';' resultSeparator='|'>"
            + "<Parameter prompt='Wait' type='integer' default='500' timeout='true'/>"
            + "<Parameter prompt='Text' type='string'/>"
            + "<Result label='State'/><Result label='Weight'/></Test>"
            + "<Test number='4' attended='true'/></Tests>", tests));

        assertEquals(2, tests.size());
        DiagnosticTestInfo test = (DiagnosticTestInfo) tests.get(0);
        assertEquals(3, test.getTestNumber());
        assertEquals("Status", test.getTestDescription());
        assertTrue(test.isDestructive());
        assertFalse(test.isAttended());
        assertEquals(";", test.getParameterSeparator());
        assertEquals("|", test.getResultSeparator());
        assertEquals(2, test.getNumberOfParameters());
        ParameterInfo wait = test.getParameter(0);
        assertEquals("Wait", wait.getPrompt());
        assertEquals(1, wait.getType());
        assertEquals("500", wait.getDefaultValue());
        assertTrue(wait.isTimeout());
        assertEquals(2, test.getParameter(1).getType());
        assertEquals("", test.getParameter(1).getDefaultValue());
        assertEquals(2, test.getNumberOfResults());
        assertEquals("Weight", test.getResult(1));

        DiagnosticTestInfo defaults = (DiagnosticTestInfo) tests.get(1);
        assertTrue(defaults.isAttended());
        assertFalse(defaults.isDestructive());
        assertEquals(",", defaults.getResultSeparator());
        assertEquals(0, defaults.getNumberOfParameters());
    }

    @Test
    public void failsOnFilesNotInTheFormat() throws Exception
    {
        ArrayList tests = new ArrayList();
        assertFalse(new DiagnosticTestFileParser().parseFile(new File(folder.getRoot(), "none.xml").getPath(), tests));
        assertFalse(parse("<Tests><Test number='1'", tests));
        assertFalse(parse("<Diagnostics><Test number='1'/></Diagnostics>", tests));
        assertFalse(parse("<Tests><Test number='one'/></Tests>", tests));
        assertFalse(parse("<Tests><Test number='1'><Parameter type='float'/></Test></Tests>", tests));
        assertFalse(parse("<Tests><Test number='1' resultSeparator=''/></Tests>", tests));
    }
}
