package bits.gui.utilities;

import bits.gui.CustomLabel;

import java.util.ArrayList;

import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Label;

/**
 * Splits a string into lines that fit a pixel width. Each line becomes its own CustomLabel, added
 * to a Dialog or a Frame.
 */
public class LabelDrawer {
    /* Font Types */
    public final static int SMALL = 0;
    public final static int MEDIUM = 1;
    public final static int LARGE = 2;
    
    /***
     * 
     * @param container The Dialog or Frame (or a subclass of either) the label lines are added to.
     * @param startXPosition X coordinate denominating the locaiton on x axis where we need to draw the start
     * of the label.
     * @param startYPosition Denominates the y coordinate where the first line of the label is placed.
     * @param width Refers to the picture frame width. This parameter is used to decide the amount of characters
     * to be placed on one line, without exceeding the wanted width
     * @param stringToDisplay The string meant to be displayed. The syntax may contain \n character to
     * force specific line feeds. However, when a line feed is not forced by user, then the algorithm will seek
     * for the nearest whitespace in that direction in order to avoid split of words in the middle.
     * @param fontSize The size of the font; can be constant SMALL/MEDIUM/LARGE
     * @param alignment Enumeration used for justifying text in its container.
     * @param version2 True if device is DSDK 2.x, false if DSDK 1.x
     * @return int Always 0.
     */
    public static int DrawLabel(Object container, int startXPosition, int startYPosition, int width, 
            String stringToDisplay, int fontSize, HorizontalAlignment alignment, boolean version2) {
        
        int bottomCoordinate = 0;
        Dialog rootDialog = null;
        Frame rootFrame = null;
        // An exact class match is tried first. Subclasses are resolved by the superclass walk
        // below.
        Class containingClass = container.getClass();
        
        if (containingClass == Dialog.class) {
            rootDialog = (Dialog) container;
        }
        else { // Otherwise check for a frame
            if (containingClass == Frame.class) { // Have a frame for drawing label
                rootFrame = (Frame) container;
            } else { // analyze the class tree
                boolean classSet = false;
                // Walks up from the direct superclass and stops at the first Dialog or Frame
                // ancestor. If neither is found, both roots stay null and the labels are built but
                // never added.
                Class superClazz = container.getClass().getSuperclass();
                while ((!classSet)&&(superClazz != null)) {
                    
                    if (superClazz == Dialog.class) {
                        rootDialog = (Dialog) container;
                        classSet = true;
                    }
                    else {
                        if (superClazz == Frame.class) {
                            rootFrame = (Frame) container;
                            classSet = true;
                        }
                    }
                    superClazz = superClazz.getSuperclass();
                }
            }
        }
        // On DSDK 1.x the small character cell is always used, and no font is set on the labels.
        if (!version2) {
            fontSize = SMALL;
        }
        
        int stringLineLength, standardCharWidth, standardCharHeight;
        // Character cell sizes drive the wrapping. For example, width 120 with SMALL fits 120 / 6
        // = 20 characters per line.
        standardCharWidth = 6;
        standardCharHeight = 12;
        if (fontSize == MEDIUM) {
            standardCharWidth = 8;
            standardCharHeight = 16;
        } else if (fontSize == LARGE) {
            standardCharWidth = 12;
            standardCharHeight = 25;
        }
        
        // First form the lines that need to be drawn:
        ArrayList stringLines = new ArrayList();
        try {
            // A null string throws here. The catch below then leaves no lines to draw.
            int strSize = stringToDisplay.length();
            // A width below one character cell gives 0. The empty slice then fails at charAt and
            // the catch ends line building.
            stringLineLength = width / standardCharWidth; // this amount of chars will fit on a line
            
            int e = 0;
            String lineIter = "";
            while (e < strSize) {
                // A line feed at the current position adds an empty line and moves past it.
                if (stringToDisplay.charAt(e) == '\n') { // check if there are line feeds
                    stringLines.add("");
                    e++;
                }
                // if the string size is smaller than the int stringLineLength it means that we are on the last line
                else if ((strSize - e) <= stringLineLength) {
                    lineIter = stringToDisplay.substring(e, strSize);
                    if (lineIter.indexOf("\n") != -1) { // check if there are line feeds
                        lineIter = lineIter.substring(0, lineIter.indexOf("\n")); //truncate before the first line feed char
                        stringLines.add(lineIter);
                        e = e + lineIter.length() + 1; // +1 is for jumping the \n (feed line) character
                    } else {
                        stringLines.add(stringToDisplay.substring(e, strSize));
                        // Moving e past strSize ends the loop.
                        e = e + strSize;
                    }
                }
                else {
                    // The slice takes one character more, so a line feed just after a full line
                    // ends that line rather than adding an empty one.
                    lineIter = stringToDisplay.substring(e, e + stringLineLength + 1);
                    if (lineIter.indexOf("\n") != -1) { // check if there are line feeds
                        lineIter = lineIter.substring(0, lineIter.indexOf("\n")); //truncate before the first line feed char
                        stringLines.add(lineIter);
                        // Skipping the line feed means the next line starts just after it.
                        e = e + lineIter.length() + 1; // +1 is for jumping the \n (feed line) character
                    } else { // if there are no other forcing line feed characters set
                        lineIter = lineIter.substring(0, stringLineLength);
                        // A slice ending in whitespace already breaks between words, so it is
                        // taken whole, trailing whitespace included.
                        if (Character.isWhitespace(lineIter.charAt(lineIter.length() - 1))) {// need to check last
                            //character as last
                            //character also needs to
                            //be analyzed
                            stringLines.add(lineIter);
                            e = e + lineIter.length();
                        } else {
                            // Search backwards for the last whitespace so that words are not
                            // split.
                            int i = lineIter.length() - 1;
                            boolean characterFound = false;
                            while ((!characterFound)&&(i > -1)) {
                                if (Character.isWhitespace(lineIter.charAt(i))) {
                                    characterFound = true;
                                } else {
                                    i--;
                                }
                            }
                            // With no whitespace in the slice, a word longer than a line is cut
                            // hard at stringLineLength characters.
                            if (!characterFound) {
                                stringLines.add(lineIter);
                                e = e + lineIter.length();
                            } else {
                                // The break character is dropped. For example, with the slice
                                // "hello world fo", the line is "hello world" and e advances 12 to
                                // start at "fo".
                                stringLines.add(lineIter.substring(0, i));
                                e = e + i + 1;
                            }
                        }
                    }
                }
            }
        } catch (Exception exc) {
            // The failure is only logged. Any lines collected before it are still drawn.
            System.out.println("Error in LabelDrawer, exception trying to calculate lines: " +
                    exc.getMessage());
        }
        ////////////////////////////// now print the lines of the label according to the top coordinate ///
        for (int e = 0; e < stringLines.size(); e++) {
                Label lblCreated = new CustomLabel(version2);
            lblCreated.setText(stringLines.get(e).toString());
            
                // Fonts are set only on DSDK 2.x, and only for the three known size constants.
                if (version2) {
                    if (fontSize == SMALL) {
                        lblCreated.setFont(Font.F12);
                    } else if (fontSize == MEDIUM) {
                        lblCreated.setFont(Font.F16);
                    } else if (fontSize == LARGE) {
                        lblCreated.setFont(Font.F24);
                    }
                }
                
                // Lines are spaced one character height plus a 5-pixel gap apart. For example,
                // with MEDIUM the third line sits at startY + 2*16 + 2*5 = startY + 42.
                lblCreated.setLocation(startXPosition, startYPosition + (e * standardCharHeight) + (e * 5));
                lblCreated.setSize(width, standardCharHeight);
                lblCreated.setHorizontalAlignment(alignment);
                
                
                if (rootDialog != null) {
                    rootDialog.add(lblCreated);
                } else {
                    if (rootFrame != null) {
                        rootFrame.add(lblCreated);
                    }
                }
            }
        return bottomCoordinate;
    }
}
