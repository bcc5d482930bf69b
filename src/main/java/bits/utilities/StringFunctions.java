/*
 * Stateless static helpers for plain string handling, each working only on its arguments. A null
 * source gives "" from stringReplace and 0 from countCharacters, and is returned as-is by
 * trimRight.
 */
package bits.utilities;

import java.util.StringTokenizer;
import java.util.Vector;

public class StringFunctions {

    
    /**
     * Copies the text before each match plus the replacement, then resumes after the match, so
     * inserted text is never rescanned; ("aaa","aa","b") gives "ba". The pattern must be non-empty
     * for start to advance.
     */
    public static String stringReplace(String source, String pattern, String replace) {
        if (source != null) {
            final int len = pattern.length();
            StringBuffer sb = new StringBuffer();
            int found = -1;
            int start = 0;

            while ((found = source.indexOf(pattern, start)) != -1) {
                sb.append(source.substring(start, found));
                sb.append(replace);
                start = found + len;
            }

            sb.append(source.substring(start));

            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Each character of separator is a delimiter and empty tokens are dropped, so "a,,b" with ","
     * gives {"a","b"}; input with no tokens gives an empty array.
     */
    public static String[] split(String original, String separator) {

        StringTokenizer stk = new StringTokenizer(original, separator);
        Vector<String> words = new Vector<String>();
        while (stk.hasMoreTokens()) {
            words.addElement(stk.nextToken());
        }

        String result[] = new String[words.size()];
        if (words.size() > 0) {
            for (int loop = 0; loop < words.size(); loop++) {
                result[loop] = words.elementAt(loop);
            }
            return result;
        } else {
            return result;
        }
    }

    public static int countCharacters(String stringSource, char searchChar) {
        int count = 0;
        if (stringSource != null) {
            if (stringSource.length() != 0) {
                for (int i = 0; i < stringSource.length(); i++) {
                    if (stringSource.charAt(i) == searchChar) {
                        count++;
                    }
                }
                return count;

            } else {
                return 0;

            }

        } else {
            return 0;
        }

    }

    public static String trimRight(String original) {
        if ((original == null) || (original.length() == 0)) {
            return original;
        } else {
            int trailingWhitespace = 0;
            // Setting i to 0 lets the loop's decrement end the scan; "ab  " counts 2 and returns
            // "ab", and all-whitespace input returns "".
            for (int i = original.length() - 1; i >-1; i--) {
                if (Character.isWhitespace(original.charAt(i))) {
                    trailingWhitespace++;
                } else {
                    // stop at the first non-whitespace character from the end
                    i = 0;

                }

            }
            if (trailingWhitespace > 0) {
                return original.substring(0, original.length() - trailingWhitespace);

            } else {
                return original;

            }

        }
    }
    
    
    
    
    
    
    
    
    
    
    
    
}
