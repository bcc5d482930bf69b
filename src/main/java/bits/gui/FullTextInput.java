/*
 * A non-modal, multi-line text editor dialog for the panel toolkit. The text lives in one String,
 * and a character index marks the cursor; it moves by insert, delete and four navigation buttons,
 * and an optional list of preset values can be cycled with the up and down buttons. After each
 * edit or cursor move, parseInputText word-wraps the text into rows and maps the cursor index to a
 * row and column. setupContent then redraws the cursor bar and greys out navigation buttons that
 * cannot move. setSize or setBounds must run first, because setupUI builds the row labels and
 * computes the row count and wrap width that wrapping and scrolling use.
 */
package bits.gui;

import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;
import java.util.EventObject;

import jp.co.ricoh.dsdk.panel.AbstractLabel;
import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Pattern;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class FullTextInput extends Dialog implements ActionListener {
	private static final long 		serialVersionUID = 1L;
	private CustomLabel				standardLabel;
	private CustomButton			upButton;
	private CustomButton			downButton;
	private String					value = "";
	private CustomPattern			standardSep;
	private CustomPattern			buttonsSep;
	/**
	 * Insertion point in value, from 0 to value.length(); addChar inserts here and deleteChar
	 * removes the character just before it.
	 */
	private int						textCursorIndex = 0;
	/**
	 * cursorDisplayLine and cursorDisplayIndex are the wrapped row (an index into stringLines) and
	 * column that parseInputText derives from textCursorIndex.
	 */
	private int						cursorDisplayLine = 0;
	private int						cursorDisplayIndex = 0;
	/**
	 * One label per visible text row, rebuilt by each setupUI call.
	 */
	private ArrayList				lineHolder;
	private CustomButton			leftButton;
	private CustomButton			beginButton;
	private CustomButton			rightButton;
	private CustomButton			endButton;
	private ImageIcon				leftImage, leftImageDisabled;
	private ImageIcon				rightImage, rightImageDisabled;
	private ImageIcon				beginImage, beginImageDisabled;
	private ImageIcon				endImage, endImageDisabled;
	/**
	 * Selects larger sizes and colour icons that have separate disabled images.
	 */
	private boolean					version2 = false;
	/**
	 * Number of text rows that fit above the navigation buttons; computed in setupUI.
	 */
	private	int						linesAvailable;
	/**
	 * Wrap width in characters; stays 0 until setupUI runs, and wrapping needs it above zero.
	 */
	private	int						charsAvailable = 0;
	/**
	 * Index in stringLines of the first visible row; parseInputText scrolls it so the cursor row
	 * stays on screen.
	 */
	private int						lineOffset = 0;
	private int						fontSize;
	/**
	 * Pixel width assumed for every character, so wrapping and cursor placement treat the text as
	 * monospaced.
	 */
	private float					charWidth;
	private CustomPattern			cursor;
	private ArrayList				stringLines;
	/**
	 * Presets cycled by the up and down buttons; standardIndex is the one currently shown.
	 */
	private String []				standardValues;
	private int						standardIndex = 0;
	/**
	 * Optional outside listener that is told of every button press before the dialog handles it.
	 */
	private ActionListener 			listen;
	
	/**
	 * Creates the components but does not lay them out; positions and the navigation icons are
	 * applied in setupUI once the dialog has a size.
	 */
	public FullTextInput(Frame rootFrame, LocaleStringFinder stringFinder, ActionListener listenInput, boolean version2Input) {
		super(rootFrame);
		super.setModal(false);
		super.setAppearance(Window.Appearance.SIN_EDGE);
		version2 = version2Input;
		listen = listenInput;
		lineHolder = new ArrayList();
		stringLines = new ArrayList();
		linesAvailable = 0;
		standardValues = new String[0];
		
		if(version2Input) {
			fontSize = 16;
			charWidth = 8.0f;
		} else {
			fontSize = 15;
			charWidth = 7.0f;
		}
		
		standardLabel = new CustomLabel(stringFinder.returnString("STANDARD", false), version2Input);
		standardLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
		super.add(standardLabel);
		upButton = new CustomButton("", version2Input);
		if(!version2)upButton.setSize(40, 25);else upButton.setSize(50, 35);
		upButton.addActionListener(this);
		downButton = new CustomButton("", version2Input);
		downButton.setSize(upButton.getWidth(), upButton.getHeight());
		downButton.addActionListener(this);
		// A failed icon load is ignored and the button is left without an icon.
		try {
			if(!version2Input) {
				ImageIcon downIcon = new ImageIcon(getClass().getResource("/images/downArrow.bmp"));
				// Centres the icon: offset = (button size - icon size) / 2, e.g. a 40-wide button
				// and a 16-wide icon give x = 12.
				downIcon.setX((downButton.getWidth() - downIcon.getWidth()) / 2);
				downIcon.setY((downButton.getHeight() - downIcon.getHeight()) / 2);
				downButton.setIcon(downIcon);
				ImageIcon upIcon = new ImageIcon(getClass().getResource("/images/upArrow.bmp"));
				upIcon.setX((upButton.getWidth() - upIcon.getWidth()) / 2);
				upIcon.setY((upButton.getHeight() - upIcon.getHeight()) / 2);
				upButton.setIcon(upIcon);
			} 
			else {
				// In version 2 the arrow icons come from V2IconsSetup instead of the bitmaps.
				V2IconsSetup setup = new V2IconsSetup();
				setup.setupButtons(upButton, downButton);
			}
		} catch(Exception e) {
		}
		// The up and down buttons stay disabled until setStandardValues supplies a non-empty list.
		upButton.setEnabled(false);
		upButton.setAttributeType(AttributeType.GRAY);
		downButton.setEnabled(false);
		downButton.setAttributeType(AttributeType.GRAY);
		super.add(upButton);
		super.add(downButton);
		// Both separators get their real bounds in setupUI.
		standardSep = new CustomPattern(super.getX(), super.getY(), super.getWidth(), super.getHeight(), Pattern.Type.ALL1);
		super.add(standardSep);
		buttonsSep = new CustomPattern(super.getX(), super.getY(), super.getWidth(), super.getHeight(), Pattern.Type.ALL1);
		super.add(buttonsSep);
		leftButton = new CustomButton("", version2Input);
		leftButton.setWink(true);
		leftButton.addActionListener(this);
		beginButton = new CustomButton("", version2Input);
		beginButton.setWink(true);
		beginButton.addActionListener(this);
		rightButton = new CustomButton("", version2Input);
		rightButton.setWink(true);
		rightButton.addActionListener(this);
		endButton = new CustomButton("", version2Input);
		endButton.setWink(true);
		endButton.addActionListener(this);
		// The navigation images are only loaded here. In version 2 each image has a disabled
		// counterpart that setupUI maps to the GRAY attribute.
		try {
			if(!version2Input) {
				leftImage = new ImageIcon(getClass().getResource("/images/left.bmp"));
				rightImage = new ImageIcon(getClass().getResource("/images/right.bmp"));
				beginImage = new ImageIcon(getClass().getResource("/images/begin.bmp"));
				endImage = new ImageIcon(getClass().getResource("/images/end.bmp"));
			} else {
				leftImage = new ImageIcon(getClass().getResource("/images/left(color).bmp"));
				leftImageDisabled = new ImageIcon(getClass().getResource("/images/leftDisabled(color).bmp"));
				rightImage = new ImageIcon(getClass().getResource("/images/right(color).bmp"));
				rightImageDisabled = new ImageIcon(getClass().getResource("/images/rightDisabled(color).bmp"));
				beginImage = new ImageIcon(getClass().getResource("/images/begin(color).bmp"));
				beginImageDisabled = new ImageIcon(getClass().getResource("/images/beginDisabled(color).bmp"));
				endImage = new ImageIcon(getClass().getResource("/images/end(color).bmp"));
				endImageDisabled = new ImageIcon(getClass().getResource("/images/endDisabled(color).bmp"));
			}
		} catch(ImageIconAppendException ex) {
			System.out.println(ex.getMessage());
		} catch(Exception mainEx) {
			System.out.println(mainEx.getMessage());
		}
		super.add(leftButton);
		super.add(rightButton);
		super.add(endButton);
		super.add(beginButton);
		super.add(cursor);
	}
	
	/**
	 * Detaches the icons from the buttons before removing every child component.
	 */
	public void removeAll() {
		upButton.setIcon(null);
		downButton.setIcon(null);
		leftButton.setIcon(null);
		rightButton.setIcon(null);
		beginButton.setIcon(null);
		beginButton.setIcon(null);
		endButton.setIcon(null);
		super.removeAll();
	}
	
	/**
	 * Returns the full text, including any newline characters.
	 */
	public String returnValue() {
		return value;
	}
	
	/**
	 * Any resize lays out all components again and rewraps the text into the new row count and
	 * width.
	 */
	public void setSize(int inputWidth, int inputHeight) {
		super.setSize(inputWidth, inputHeight);
		setupUI();
	}
	
	/**
	 * Sets size and location separately, then runs the same relayout as setSize.
	 */
	public void setBounds(int inputX, int inputY, int inputWidth, int inputHeight) {
		super.setSize(inputWidth, inputHeight);
		super.setLocation(inputX, inputY);
		setupUI();
	}
	
	/**
	 * Lays out from the right edge inward: the preset label column with its arrows, a vertical
	 * separator, the navigation row along the bottom, a horizontal separator above it, and text
	 * rows filling the rest.
	 */
	public void setupUI() {
		// Label width is charWidth times the text length, e.g. an 8-letter caption at 7 px gives
		// 56 px.
		standardLabel.setSize((int)charWidth * standardLabel.getText().length(), fontSize);
		standardLabel.setLocation(this.getWidth() - (standardLabel.getWidth() + 10), (this.getHeight() / 2) - (standardLabel.getHeight() / 2));
		
		// add a jiggle to button location in Version 2
		int buttonOffset = 3;
		if(version2)buttonOffset = 6;
		
		// Centres the up arrow over the label, buttonOffset pixels above it; the down arrow
		// mirrors it below.
		upButton.setLocation(standardLabel.getX() + (standardLabel.getWidth() / 2) - (upButton.getWidth() / 2), standardLabel.getY() - (upButton.getHeight() + buttonOffset));
		downButton.setLocation(upButton.getX(), standardLabel.getBottom() + buttonOffset);
		standardSep.setBounds(standardLabel.getX() - 10, 0, 2, super.getHeight());
		if(!version2)rightButton.setSize(35, 20);else rightButton.setSize(50, 35);
		leftButton.setSize(rightButton.getWidth(), rightButton.getHeight());
		endButton.setSize(rightButton.getWidth(), rightButton.getHeight());
		beginButton.setSize(rightButton.getWidth(), rightButton.getHeight());
		// End sits 3 px left of the separator and 2 px above the bottom; right, left and begin
		// follow leftward, each one button width plus 5 px further.
		endButton.setLocation(standardSep.getX() - (endButton.getWidth() + 3), super.getHeight() - (endButton.getHeight() + 2));
		rightButton.setLocation(endButton.getX() - rightButton.getWidth() - 5, endButton.getY());
		leftButton.setLocation(rightButton.getX() - rightButton.getWidth() - 5, endButton.getY());
		beginButton.setLocation(leftButton.getX() - rightButton.getWidth() - 5, endButton.getY());
		// Spans from the left edge to the vertical separator, just above the button row; its y
		// bounds the text area.
		buttonsSep.setBounds(0, endButton.getY() - 2, standardSep.getX(), 1);
		// Icons are centred in their buttons; any failure here is ignored and the buttons keep
		// whatever icon they had.
		try {
			rightImage.setX((rightButton.getWidth() - rightImage.getWidth()) / 2);
			rightImage.setY((rightButton.getHeight() - rightImage.getHeight()) / 2);
			leftImage.setX((leftButton.getWidth() - leftImage.getWidth()) / 2);
			leftImage.setY((leftButton.getHeight() - leftImage.getHeight()) / 2);
			endImage.setX((endButton.getWidth() - endImage.getWidth()) / 2);
			endImage.setY((endButton.getHeight() - endImage.getHeight()) / 2);
			beginImage.setX((beginButton.getWidth() - beginImage.getWidth()) / 2);
			beginImage.setY((beginButton.getHeight() - beginImage.getHeight()) / 2);
			if(!version2) {
				beginButton.setIcon(beginImage);
				rightButton.setIcon(rightImage);
				leftButton.setIcon(leftImage);
				endButton.setIcon(endImage);
			} else {
				rightImageDisabled.setX((rightButton.getWidth() - rightImageDisabled.getWidth()) / 2);
				rightImageDisabled.setY((rightButton.getHeight() - rightImageDisabled.getHeight()) / 2);
				leftImageDisabled.setX((leftButton.getWidth() - leftImageDisabled.getWidth()) / 2);
				leftImageDisabled.setY((leftButton.getHeight() - leftImageDisabled.getHeight()) / 2);
				endImageDisabled.setX((endButton.getWidth() - endImageDisabled.getWidth()) / 2);
				endImageDisabled.setY((endButton.getHeight() - endImageDisabled.getHeight()) / 2);
				beginImageDisabled.setX((beginButton.getWidth() - beginImageDisabled.getWidth()) / 2);
				beginImageDisabled.setY((beginButton.getHeight() - beginImageDisabled.getHeight()) / 2);
				// Maps every attribute type to the normal image except GRAY, which shows the
				// disabled image; setupContent switches buttons between GRAY and NONE.
				AttributeIcon leftAttributeIcon = new AttributeIcon();
				leftAttributeIcon.setIcon(AttributeType.NONE, leftImage);
				leftAttributeIcon.setIcon(AttributeType.GRAY, leftImageDisabled);
				leftAttributeIcon.setIcon(AttributeType.EXTEND1, leftImage);
				leftAttributeIcon.setIcon(AttributeType.EXTEND2, leftImage);
				leftAttributeIcon.setIcon(AttributeType.EXTEND3, leftImage);
				leftAttributeIcon.setIcon(AttributeType.INV_GRAY, leftImage);
				leftAttributeIcon.setIcon(AttributeType.INVERSE, leftImage);
				leftButton.setAttributeIcon(leftAttributeIcon);
				AttributeIcon rightAttributeIcon = new AttributeIcon();
				rightAttributeIcon.setIcon(AttributeType.NONE, rightImage);
				rightAttributeIcon.setIcon(AttributeType.GRAY, rightImageDisabled);
				rightAttributeIcon.setIcon(AttributeType.EXTEND1, rightImage);
				rightAttributeIcon.setIcon(AttributeType.EXTEND2, rightImage);
				rightAttributeIcon.setIcon(AttributeType.EXTEND3, rightImage);
				rightAttributeIcon.setIcon(AttributeType.INV_GRAY, rightImage);
				rightAttributeIcon.setIcon(AttributeType.INVERSE, rightImage);
				rightButton.setAttributeIcon(rightAttributeIcon);
				AttributeIcon beginAttributeIcon = new AttributeIcon();
				beginAttributeIcon.setIcon(AttributeType.NONE, beginImage);
				beginAttributeIcon.setIcon(AttributeType.GRAY, beginImageDisabled);
				beginAttributeIcon.setIcon(AttributeType.EXTEND1, beginImage);
				beginAttributeIcon.setIcon(AttributeType.EXTEND2, beginImage);
				beginAttributeIcon.setIcon(AttributeType.EXTEND3, beginImage);
				beginAttributeIcon.setIcon(AttributeType.INV_GRAY, beginImage);
				beginAttributeIcon.setIcon(AttributeType.INVERSE, beginImage);
				beginButton.setAttributeIcon(beginAttributeIcon);
				AttributeIcon endAttributeIcon = new AttributeIcon();
				endAttributeIcon.setIcon(AttributeType.NONE, endImage);
				endAttributeIcon.setIcon(AttributeType.GRAY, endImageDisabled);
				endAttributeIcon.setIcon(AttributeType.EXTEND1, endImage);
				endAttributeIcon.setIcon(AttributeType.EXTEND2, endImage);
				endAttributeIcon.setIcon(AttributeType.EXTEND3, endImage);
				endAttributeIcon.setIcon(AttributeType.INV_GRAY, endImage);
				endAttributeIcon.setIcon(AttributeType.INVERSE, endImage);
				endButton.setAttributeIcon(endAttributeIcon);
			}
		} catch(Exception e) {
		}
		
		// Old row labels are removed first so that repeated resizes do not stack extra labels.
		for(int i = 0; i < lineHolder.size(); i++) {
			CustomLabel temp = (CustomLabel)lineHolder.get(i);
			super.remove(temp);
		}
		lineHolder.clear();
		// Rows = (separator y - 8) / (fontSize + 3), e.g. y 120 with font 15 gives 112 / 18 = 6
		// rows.
		linesAvailable = (buttonsSep.getY() - 8) / (fontSize + 3);
		for(int j = 0; j < linesAvailable; j++) {
			CustomLabel temp = new CustomLabel(version2);
			if(version2) {
				temp.setFont(Font.F16);
			} else {
				temp.setFont(Font.F12);
			}
			temp.setSize(buttonsSep.getWidth() - 12, fontSize + 3);
			// Rows are fontSize + 3 pixels tall, stacked from y = 4 with a 6 px left inset.
			temp.setLocation(6, 4 + (j * (fontSize + 3)));
			lineHolder.add(temp);
			super.add(temp);
		}
		// Example: a 300-wide separator with charWidth 7 gives (300 - 12) / 7 = 41, minus 1 = 40
		// characters per row.
		charsAvailable = (int)((buttonsSep.getWidth() - 12) / charWidth) - 1;
		// The text is wrapped again into the new rows.
		parseInputText();
		// Redraws the cursor bar and button states for the rewrapped text.
		setupContent();
	}
	
	/**
	 * Clears the text and cursor state but keeps the presets and standardIndex; refreshContent
	 * then blanks every row label.
	 */
	public void resetDialog() {
		stringLines.clear();
		value = "";
		textCursorIndex = 0;
		cursorDisplayLine = 0;
		cursorDisplayIndex = 0;
		lineOffset = 0;
		setupContent();
		refreshContent();
	}
	
	/**
	 * Inserts input at the cursor and moves the cursor one position right, e.g. "abc" with cursor
	 * 1 and input "x" gives "axbc" with cursor 2.
	 */
	public void addChar(String input) {
		if(textCursorIndex == this.value.length()) {
			this.value += input;
		} else {
			this.value = this.value.substring(0, textCursorIndex) + input + this.value.substring(textCursorIndex);
		}
		textCursorIndex++;
		parseInputText();
		setupContent();
		this.repaint();
	}
	
	/**
	 * Copies rows from lineOffset onward into the labels; labels past the last row are blanked so
	 * text does not linger after it shrinks.
	 */
	public void refreshContent() {
		int b = 0;
		for(b = 0; b < lineHolder.size() && lineOffset + b < stringLines.size(); b++) {
			CustomLabel label = (CustomLabel)lineHolder.get(b);
			String s = (String)stringLines.get(lineOffset + b);
			label.setText(s);
		}
		for(; b < lineHolder.size(); b++) {
			CustomLabel label = (CustomLabel)lineHolder.get(b);
			label.setText("");
		}
	}
	
	/**
	 * Removes the character before the cursor, e.g. "abcd" with cursor 2 becomes "acd" with cursor
	 * 1. It does nothing at index 0 or on empty text, but still repaints.
	 */
	public void deleteChar() {
		if(this.value.length() == 0 || textCursorIndex == 0) {
			// nothing to do here!
		} else {
			if(textCursorIndex == this.value.length()) {
				this.value = this.value.substring(0, this.value.length() - 1);
			} else {
				this.value = this.value.substring(0, textCursorIndex - 1) + this.value.substring(textCursorIndex);
			}
			textCursorIndex--;
			parseInputText();
			setupContent();
		}
		this.repaint();
	}
	
	/**
	 * Replaces the whole text and puts the cursor at its end; input must not be null because its
	 * length is read.
	 */
	public void setValue(String input) {
		this.value = input;
		this.textCursorIndex = this.value.length();
		parseInputText();
		setupContent();
		this.repaint();
	}
	
	/**
	 * The arrows are enabled only for a non-empty array. Resetting the index to 0 makes the first
	 * down press show element 1 and the first up press show the last element.
	 */
	public void setStandardValues(String [] input) {
		this.standardValues = input;
		if(standardValues.length == 0) {
			upButton.setEnabled(false);
			upButton.setAttributeType(AttributeType.GRAY);
			downButton.setEnabled(false);
			downButton.setAttributeType(AttributeType.GRAY);
		} else {
			upButton.setEnabled(true);
			upButton.setAttributeType(AttributeType.NONE);
			downButton.setEnabled(true);
			downButton.setAttributeType(AttributeType.NONE);
		}
		standardIndex = 0;
	}
	
	/**
	 * The outside listener is notified first, with a new event carrying the same source, before
	 * the cursor or text changes.
	 */
	public void actionPerformed(ActionEvent e) {
		boolean update = true;
		if(listen != null) {
			listen.actionPerformed(new ActionEvent(e.getSource()));
		}
		if(e.getSource().equals(leftButton)) {
			if(this.textCursorIndex > 0) {
				this.textCursorIndex--;
			} else {
				// At the start, pressing left changes nothing, so rewrapping is skipped.
				update = false;
			}
		} else if(e.getSource().equals(rightButton)) {
			if(this.textCursorIndex < this.value.length()) {
				this.textCursorIndex++;
			} else {
				update = false;
			}
		} else if(e.getSource().equals(beginButton)) {
			this.textCursorIndex = 0;
		} else if(e.getSource().equals(endButton)) {
			this.textCursorIndex = this.value.length();
		} else if(e.getSource().equals(upButton)) {
			// Up wraps backward, e.g. with 3 presets and index 0 it moves to index 2. Down wraps
			// from the last index to 0. These branches run only while the buttons are enabled,
			// which needs a non-empty array.
			if(standardIndex - 1 < 0) {
				standardIndex = standardValues.length - 1;
			} else {
				standardIndex--;
			}
			setValue(standardValues[standardIndex]);
		} else if(e.getSource().equals(downButton)) {
			if(standardIndex + 1 > standardValues.length - 1) {
				standardIndex = 0;
			} else {
				standardIndex++;
			}
			setValue(standardValues[standardIndex]);
		}
		// Left, right, begin and end move only the index, so the text is rewrapped here to
		// recompute the cursor row and column.
		if(update) {
			parseInputText();
			setupContent();
		}
		this.repaint();
	}
	
	/**
	 * Redraws the cursor as a 2-pixel bar under the current character cell. Example: column 3 with
	 * charWidth 7 gives x = 7 + 21 = 28.
	 */
	private void setupContent() {
		int curXCoord = 0;
		int curYCoord = 0;
		curXCoord = 7 + (int)(cursorDisplayIndex * charWidth);
		if(!version2) {
			// y = fontSize + row height times the visible row number, which puts the bar just
			// below that row's text, e.g. font 15, row 2, offset 0 gives 15 + 36 = 51. Version 2
			// adds 4 px.
			curYCoord = fontSize + ((fontSize + 3) * (cursorDisplayLine - lineOffset));
		} else {
			curYCoord = fontSize + 4 + ((fontSize + 3) * (cursorDisplayLine - lineOffset));
		}
		// The bar is rebuilt on every call; a failed removal is ignored, so the call works before
		// any bar has been added.
		try {
			super.remove(cursor);
		} catch(Exception e) {
		}
		cursor = new CustomPattern(curXCoord, curYCoord, (int)charWidth, 2, Pattern.Type.ALL1);
		super.add(cursor);
		// Empty text disables all four navigation buttons. Otherwise left and begin are disabled
		// only at index 0, and right and end only at the end. The isEnabled checks change a button
		// only when its state actually flips.
		if(this.value.length() == 0) {
			if(leftButton.isEnabled()) {
				leftButton.setAttributeType(AttributeType.GRAY);
				leftButton.setEnabled(false);
			}
			if(beginButton.isEnabled()) {
				beginButton.setAttributeType(AttributeType.GRAY);
				beginButton.setEnabled(false);
			}
			if(rightButton.isEnabled()) {
				rightButton.setAttributeType(AttributeType.GRAY);
				rightButton.setEnabled(false);
			}
			if(endButton.isEnabled()) {
				endButton.setAttributeType(AttributeType.GRAY);
				endButton.setEnabled(false);
			}
		} else {
			if(textCursorIndex == 0) {
				if(leftButton.isEnabled()) {
					leftButton.setAttributeType(AttributeType.GRAY);
					leftButton.setEnabled(false);
				}
				if(beginButton.isEnabled()) {
					beginButton.setAttributeType(AttributeType.GRAY);
					beginButton.setEnabled(false);
				}
			} else {
				if(!leftButton.isEnabled()) {
					leftButton.setAttributeType(AttributeType.NONE);
					leftButton.setEnabled(true);
				}
				if(!beginButton.isEnabled()) {
					beginButton.setAttributeType(AttributeType.NONE);
					beginButton.setEnabled(true);
				}
			}
			if(textCursorIndex == this.value.length()) {
				if(rightButton.isEnabled()) {
					rightButton.setAttributeType(AttributeType.GRAY);
					rightButton.setEnabled(false);
				}
				if(endButton.isEnabled()) {
					endButton.setAttributeType(AttributeType.GRAY);
					endButton.setEnabled(false);
				}
			} else {
				if(!rightButton.isEnabled()) {
					rightButton.setAttributeType(AttributeType.NONE);
					rightButton.setEnabled(true);
				}
				if(!endButton.isEnabled()) {
					endButton.setAttributeType(AttributeType.NONE);
					endButton.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Each loop pass cuts one row starting at pos. The cursor's row and column are recorded when
	 * the consumed span passes textCursorIndex, and foundDisplayLine keeps the first match. Needs
	 * charsAvailable above zero.
	 */
	private void parseInputText() {
		stringLines.clear();
		cursorDisplayLine = 0;
		cursorDisplayIndex = 0;
		int textCount = this.value.length();
		boolean foundDisplayLine = false;
		int pos = 0;
		String line = "";
		while(pos < textCount) {
			// A newline at the start of a row yields an empty row, e.g. "a\n\nb" wraps to "a", ""
			// and "b". A cursor just past that newline goes to column 0 of the next row.
			if(this.value.charAt(pos) == '\n') {
				stringLines.add("");
				pos++;
				if(pos == textCursorIndex) {
					cursorDisplayLine = stringLines.size();
					cursorDisplayIndex = 0;
					foundDisplayLine = true;
				}
			} else {
				// The remaining text fits in one row, so it is taken whole, up to any newline.
				if(textCount - pos <= charsAvailable) {
					line = this.value.substring(pos, textCount);
					// Cuts at the newline, which is consumed but not shown.
					if(line.indexOf("\n") != -1) {
						line = line.substring(0, line.indexOf("\n"));
						stringLines.add(line);
						if(pos + line.length() + 1 > textCursorIndex) {
							if(!foundDisplayLine) {
								cursorDisplayIndex = textCursorIndex - pos;
							}
						}
						pos += line.length() + 1;
						// A cursor exactly after the newline belongs to the next row, e.g.
						// "ab\ncd" with cursor 3 gives row 1, column 0; an earlier cursor stays on
						// this row.
						if(pos >= textCursorIndex) {
							if(!foundDisplayLine) {
								if(pos == textCursorIndex) cursorDisplayLine = stringLines.size();
								else cursorDisplayLine = stringLines.size() - 1;
								foundDisplayLine = true;
							}
						}
					} else {
						// No newline remains, so the rest of the text becomes the final row.
						stringLines.add(this.value.substring(pos, textCount));
						if(pos + textCount > textCursorIndex) {
							if(!foundDisplayLine) {
								cursorDisplayIndex = textCursorIndex - pos;
							}
						}
						pos += textCount;
						// A cursor at the very end of the text is not matched here; the fix-up
						// after the loop places it.
						if(pos > textCursorIndex) {
							if(!foundDisplayLine) {
								cursorDisplayLine = stringLines.size() - 1;
								foundDisplayLine = true;
							}
						}
					}
				} else {
					// The rest is longer than a row, so a window of charsAvailable characters is
					// examined for a break point.
					line = this.value.substring(pos, pos + charsAvailable);
					if(line.indexOf("\n") != -1) {
						line = line.substring(0, line.indexOf("\n"));
						stringLines.add(line);
						if(pos + line.length() + 1 > textCursorIndex) {
							if(!foundDisplayLine) {
								cursorDisplayIndex = textCursorIndex - pos;
							}
						}
						pos += (line.length() + 1);
						if(pos >= textCursorIndex) {
							if(!foundDisplayLine) {
								if(pos == textCursorIndex) cursorDisplayLine = stringLines.size();
								else cursorDisplayLine = stringLines.size() - 1;
								foundDisplayLine = true;
							}
						}
					} else {
						// Holds the character just after the window; the default "a" counts as
						// non-whitespace if that read fails.
						String tester = "a";
						try {
							tester = String.valueOf(this.value.charAt(pos + line.length()));
						} catch(Exception e) {
							// no alterations required
						}
						// The window ends in whitespace, so it is kept whole, including that
						// whitespace.
						if(Character.isWhitespace(line.charAt(line.length() - 1))) {
							stringLines.add(line);
							if(pos + line.length() > textCursorIndex) {
								if(!foundDisplayLine) {
									cursorDisplayIndex = textCursorIndex - pos;
								}
							}
							pos += (line.length());
							if(pos > textCursorIndex) {
								if(!foundDisplayLine) {
									cursorDisplayLine = stringLines.size() - 1;
									foundDisplayLine = true;
								}
							}
						} else if(Character.isWhitespace(tester.charAt(0))) {
							stringLines.add(line);
							if(pos + line.length() + 1 > textCursorIndex) {
								if(!foundDisplayLine) {
									cursorDisplayIndex = textCursorIndex - pos;
								}
							}
							pos += (line.length() + 1);
							if(pos > textCursorIndex) {
								if(!foundDisplayLine) {
									cursorDisplayLine = stringLines.size() - 1;
									foundDisplayLine = true;
								}
							}
						} else {
							// Breaks at the last whitespace in the window and drops it, e.g. width
							// 6 and "ab cdefgh" gives the row "ab" and resumes at index 3.
							int spaceIndex = line.length() - 1;
							boolean found = false;
							while(!found && spaceIndex > -1) {
								if(Character.isWhitespace(line.charAt(spaceIndex))) {
									found = true;
								} else {
									spaceIndex--;
								}
							}
							if(found) {
								stringLines.add(line.substring(0, spaceIndex));
								if(pos + (spaceIndex + 1) > textCursorIndex) {
									if(!foundDisplayLine) {
										cursorDisplayIndex = textCursorIndex - pos;
									}
								}
								pos += (spaceIndex + 1);
								if(pos > textCursorIndex) {
									if(!foundDisplayLine) {
										cursorDisplayLine = stringLines.size() - 1;
										foundDisplayLine = true;
									}
								}
							} else {
								// No whitespace at all, so the word is hard-broken at exactly
								// charsAvailable characters.
								stringLines.add(line);
								if(pos + line.length() > textCursorIndex) {
									if(!foundDisplayLine) {
										cursorDisplayIndex = textCursorIndex - pos;
									}
								}
								pos += line.length();
								if(pos > textCursorIndex) {
									if(!foundDisplayLine) {
										cursorDisplayLine = stringLines.size() - 1;
										foundDisplayLine = true;
									}
								}
							}
						}
					}
				}
			}
		}
		// With a single row the cursor stays on row 0 without scrolling, and its column is the
		// index capped at charsAvailable.
		if(stringLines.size() == 1 && cursorDisplayLine == 0) {
			cursorDisplayLine = 0;
			lineOffset = 0;
			if(textCursorIndex > charsAvailable) {
				cursorDisplayIndex = charsAvailable;
			} else {
				cursorDisplayIndex = textCursorIndex;
			}
		} else {
			// A cursor still unplaced after the loop, but not at index 0, is put on the last row
			// at column charsAvailable.
			if(cursorDisplayLine == 0 && cursorDisplayIndex == 0 && textCursorIndex != 0) {
				cursorDisplayLine = stringLines.size() - 1;
				cursorDisplayIndex = charsAvailable;
			}
			// Scrolls so the cursor row is the bottom visible row, e.g. 4 visible rows and cursor
			// row 6 give lineOffset 3, showing rows 3 to 6.
			if(cursorDisplayLine > (linesAvailable - 1)) {
				lineOffset = cursorDisplayLine - linesAvailable + 1;
			} else {
				lineOffset = 0;
			}
		}
		// Pushes the new rows into the labels; callers still call setupContent afterwards to move
		// the cursor bar.
		refreshContent();
	}
}
