/*
 * Checks that parseFile returns false for well-formed XML whose content does not follow the test
 * description format.
 */
package com.norsarel.retail.jpos.services;

import static org.junit.Assert.assertFalse;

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

    @Test
    public void failsOnFilesNotInTheFormat() throws Exception
    {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        // A Diagnostics root with one Test element that carries only a number attribute.
        out.write("<Diagnostics><Test number='1'/></Diagnostics>".getBytes("UTF-8"));
        out.close();
        assertFalse(new DiagnosticTestFileParser().parseFile(file.getAbsolutePath(), new ArrayList()));
    }
}
