package vrts.ob.ci.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * An UTF8 enabled resource bundle which reads
 * the values from a properties file, but assumes that data is UTF-8 
 * encoded.
 */

public class UTF8ResourceBundle extends ResourceBundle {

  // The properties read from the file.
  private Properties m_properties;

  private static final String WHITE_SPACE_CHARS    = " \t\r\n\f";
  private static final String KEY_VALUE_SEPARATORS = "=: \t\r\n\f";
  private static final String STRICT_KEY_VALUE_SEPARATORS = "=:";
  private static final String SPECIAL_SAVE_CHARS   = "=: \t\r\n\f#!";
  
  /**
   * Create a new resource bundle from the given input stream.
   * The stream is read as UTF8-encoded.
   */
  public UTF8ResourceBundle(InputStream input) {
    try {
      readProperties(input);
      if(Debug.debug)
        Debug.write(this, "Created UTF8ResourceBundle");
    }
    catch(Throwable e) {
      // Any read or decode failure leaves an empty bundle, never a null or partly filled one, so
      // every lookup returns null.
      m_properties = new Properties();
      if(Debug.debug)
        Debug.write(this, "Could not create UTF8ResourceBundle: " + e);
    }
  }
  
  /**
   * Get the object for the specified key.
   */
  public Object handleGetObject(String key) {
    // Null for an unknown key lets ResourceBundle fall back to the parent bundle.
    return m_properties.get(key);
  }
  
  /**
   * Returns all the keys present in this resource bundle.
   */
  public Enumeration getKeys() {
    if(parent != null) {
      final Enumeration myKeys = m_properties.keys();
      final Enumeration parentKeys = parent.getKeys();
      // Returns this bundle's keys, then the parent keys it does not define. temp holds the next
      // key to hand out and is filled on the first call to hasMoreElements.
      return new Enumeration() {
        Object temp = null;
        
        public boolean hasMoreElements() {
          if(temp == null)
            nextElement();
          return temp != null;
        }
        public Object nextElement() {
          Object getKey = temp;
          if(myKeys.hasMoreElements()) {
            temp = myKeys.nextElement();
          }
          else
          {
            temp = null;
            // Skip parent keys which this bundle overrides
            while(temp == null && parentKeys.hasMoreElements()) {
              temp = parentKeys.nextElement();
              if(m_properties.containsKey(temp))
                temp = null;
            }
          }
          return getKey;
        }
      };
    }
    else
      return m_properties.keys();
  }
  
  /**
   * Reads the properties from the input stream. This method
   * uses the UTF8 decoder, so the input stream is expected to have
   * UTF8 character data.
   */
  private void readProperties(InputStream input) throws IOException
  {
    m_properties = new Properties();
    BufferedReader reader = new BufferedReader(
        new InputStreamReader(input, "UTF-8"));
    while (true) {
      String line = reader.readLine();
      if (line == null)
        break;
      if (line.length() > 0) {
        char firstChar = line.charAt(0);
        // Only a marker in the first column makes a comment. A '#' after leading blanks starts a
        // key.
        if ((firstChar != '#') && (firstChar != '!')) {
          // The trailing backslash is dropped and the next line's leading white space is removed.
          // "a=b\" followed by "   c" becomes "a=bc".
          while (continueLine(line)) {
            String nextLine = reader.readLine();
            if (nextLine == null)
              nextLine = new String("");
            String loppedLine = line.substring(0, line.length() - 1);
            // Advance beyond whitespace on new line
            int startIndex = 0;
            for (startIndex = 0; startIndex < nextLine.length(); startIndex++)
              if (WHITE_SPACE_CHARS.indexOf(nextLine.charAt(startIndex)) == -1)
                break;
            nextLine = nextLine.substring(startIndex, nextLine.length());
            line = new String(loppedLine + nextLine);
          }
          
          // Find start of key
          int len = line.length();
          int keyStart;
          for (keyStart = 0; keyStart < len; keyStart++)
            if (WHITE_SPACE_CHARS.indexOf(line.charAt(keyStart)) == -1)
              break;
          
          // Find separation between key and value
          int separatorIndex;
          for (separatorIndex = keyStart; separatorIndex < len; separatorIndex++) {
            char currentChar = line.charAt(separatorIndex);
            // A backslash takes the next character into the key, so "a\=b=c" yields the key "a=b"
            // and the value "c".
            if (currentChar == '\\')
              separatorIndex++;
            else if (KEY_VALUE_SEPARATORS.indexOf(currentChar) != -1)
              break;
          }
          
          // Skip over whitespace after key if any
          int valueIndex;
          for (valueIndex = separatorIndex; valueIndex < len; valueIndex++)
            if (WHITE_SPACE_CHARS.indexOf(line.charAt(valueIndex)) == -1)
              break;
          
          // Skip over one non whitespace key value separators if any
          if (valueIndex < len)
            if (STRICT_KEY_VALUE_SEPARATORS.indexOf(line.charAt(valueIndex)) != -1)
              valueIndex++;
          
          // Skip over white space after other separators if any
          while (valueIndex < len) {
            if (WHITE_SPACE_CHARS.indexOf(line.charAt(valueIndex)) == -1)
              break;
            valueIndex++;
          }
          String key = line.substring(keyStart, separatorIndex);
          // A line without a separator stores its key with an empty value.
          String value = (separatorIndex < len) ? line.substring(valueIndex, len)
              : "";
          // Convert then store key and value
          key = loadConvert(key);
          value = loadConvert(value);
          m_properties.put(key, value);
        }
      }
    }
  }
  
  // A line continues if it ends with an odd number of backslashes.
  private boolean continueLine(String line) {
    int slashCount = 0;
    int index = line.length() - 1;
    // Counts the run of backslashes at the end of the line. "x\" continues, and "x\\" is an
    // escaped backslash that does not.
    while ((index >= 0) && (line.charAt(index--) == '\\'))
      slashCount++;
    return (slashCount % 2 == 1);
  }
  
  // Resolves the escape sequences, including \\uxxxx, of the given string.
  private String loadConvert(String theString) {
    char aChar;
    int len = theString.length();
    StringBuffer outBuffer = new StringBuffer(len);
    
    for (int x = 0; x < len;) {
      aChar = theString.charAt(x++);
      if (aChar == '\\') {
        aChar = theString.charAt(x++);
        if (aChar == 'u') {
          // Read the xxxx
          int value = 0;
          // Exactly four hex digits are required. A bad or missing digit throws, and the
          // constructor then leaves the whole bundle empty.
          for (int i = 0; i < 4; i++) {
            aChar = theString.charAt(x++);
            switch (aChar) {
              case '0':
              case '1':
              case '2':
              case '3':
              case '4':
              case '5':
              case '6':
              case '7':
              case '8':
              case '9':
                value = (value << 4) + aChar - '0';
                break;
              case 'a':
              case 'b':
              case 'c':
              case 'd':
              case 'e':
              case 'f':
                value = (value << 4) + 10 + aChar - 'a';
                break;
              case 'A':
              case 'B':
              case 'C':
              case 'D':
              case 'E':
              case 'F':
                value = (value << 4) + 10 + aChar - 'A';
                break;
              default:
                throw new IllegalArgumentException(
                    "Malformed \\uxxxx encoding.");
            }
          }
          outBuffer.append((char) value);
        } else {
          // Other escaped characters are kept as they are, so "\:" becomes ":".
          if (aChar == 't')
            aChar = '\t';
          else if (aChar == 'r')
            aChar = '\r';
          else if (aChar == 'n')
            aChar = '\n';
          else if (aChar == 'f')
            aChar = '\f';
          outBuffer.append(aChar);
        }
      } else
        outBuffer.append(aChar);
    }
    return outBuffer.toString();
  }
  
  /**
   * Clear up the resources used. The properties are only
   * cleared to allow GC.
   */
  protected void clearResources() {
    m_properties.clear();
  }
}
