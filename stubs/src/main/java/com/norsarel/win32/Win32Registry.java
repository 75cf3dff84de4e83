package com.norsarel.win32;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the Windows registry (HKEY_LOCAL_MACHINE). Keys and values are read from the
 * properties file named by the system property com.norsarel.win32.registry, one line per value:
 * the key path, a backslash and the value name, with "@" naming the key's default value, as in a
 * .reg file. For example SOFTWARE\\JavaPOS\\NCR\\Encoding=UTF-8. A key exists when a value lies
 * under it.
 */
public class Win32Registry
{
  private static final String FILE_PROPERTY = "com.norsarel.win32.registry";

  private Properties values;
  private String key;

  public void openKey(String path) throws IOException
  {
    String file = System.getProperty(FILE_PROPERTY);
    if (file == null) {
      throw new FileNotFoundException("system property " + FILE_PROPERTY + " names no registry file");
    }
    Properties read = new Properties();
    InputStream in = new FileInputStream(file);
    try {
      read.load(in);
    }
    finally {
      in.close();
    }
    // A trailing backslash names the same key.
    while (path.endsWith("\\")) {
      path = path.substring(0, path.length() - 1);
    }
    for (String name : read.stringPropertyNames()) {
      if (name.startsWith(path + "\\")) {
        values = read;
        key = path;
        return;
      }
    }
    throw new FileNotFoundException("registry key not found: " + path);
  }

  public String getStringValue(String name) throws IOException
  {
    if (key == null) {
      throw new IOException("no registry key open");
    }
    String value = values.getProperty(key + "\\" + (name.length() == 0 ? "@" : name));
    if (value == null) {
      throw new FileNotFoundException("registry value not found: " + key + "\\" + name);
    }
    return value;
  }

  public void closeKey()
  {
    values = null;
    key = null;
  }
}
