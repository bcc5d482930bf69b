/*
 * Tests LocaleStringFinder, which looks up strings by key and, when the second argument is true,
 * resolves only text wrapped in the marker. Also tests the StringFunctions helpers, including
 * their null and empty cases.
 */
package bits.utilities;

import static org.junit.jupiter.api.Assertions.*;

import jp.co.ricoh.dsdk.panel.Label;

import org.junit.jupiter.api.Test;

class UtilitiesTest {
    @Test
    void localeStringFinderResolvesKeysAndMarkedConfigStrings() {
        LocaleStringFinder finder = new LocaleStringFinder(new Label());
        assertEquals("Cancel", finder.returnString("CANCEL", false));
        assertEquals("Please enter %s", finder.returnString("ENTER_PROMPT", false));
        // A key wrapped in the marker at both ends is resolved, an empty key gives an empty
        // string, and unmarked text comes back unchanged.
        assertEquals("Retry", finder.returnString("#1701#RETRY#1701#", true));
        assertEquals("", finder.returnString("#1701##1701#", true));
        assertEquals("Plain text", finder.returnString("Plain text", true));
    }

    @Test
    void stringFunctions() {
        // The replacement scans from the left without overlap: "aa" matches once at the start,
        // leaving the final "a", which gives "ba".
        assertEquals("ba", StringFunctions.stringReplace("aaa", "aa", "b"));
        assertEquals("Please enter Name", StringFunctions.stringReplace("Please enter %s", "%s", "Name"));
        assertEquals("", StringFunctions.stringReplace(null, "a", "b"));
        // Any character of the second string splits the input, and empty pieces are dropped, so
        // ",," gives no pieces.
        assertArrayEquals(new String[] {"a", "b", "c"}, StringFunctions.split("a,,b;c", ",;"));
        assertArrayEquals(new String[0], StringFunctions.split(",,", ","));
        assertEquals(2, StringFunctions.countCharacters("M/d/yy", 'y'));
        assertEquals(0, StringFunctions.countCharacters(null, 'y'));
        assertEquals(" ab", StringFunctions.trimRight(" ab \t "));
        assertEquals("", StringFunctions.trimRight("   "));
        assertNull(StringFunctions.trimRight(null));
    }
}
