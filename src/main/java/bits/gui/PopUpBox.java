package bits.gui;

import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;

import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * A simple popup box for displaying a simple message with ok and cancel options;
 */
public class PopUpBox extends Dialog {

	/**
	 * Selects the larger variant: taller buttons, 16 px font and 8 px character width instead of
	 * 30 px, 12 px and 6 px.
	 */
	private boolean version2;

	/**
	 * Sets the button text
	 */
	public void setOkButtonText(String input) {
		okButton.setLabel(input);
	}

	/**
	 * Sets the cancel button text
	 */
	public void setCancelText(String input) {
		cancelButton.setLabel(input);
	}

	/**
	 * Return true if the input object is the ok button
	 */
	public boolean isOkButton(Object button) {
		return okButton.equals(button);
	}

	/**
	 * the OK button
	 */
	private CustomButton okButton;
	/**
	 * The CANCEL button
	 */
	private CustomButton cancelButton;
	/**
	 * The frame that was in use when the dialog was opened
	 */
	private Frame rootFrame;

	/**
	 * Adds the specified action listener
	 */
	public void addActionListener(ActionListener e) {
		// Both buttons report to the same listener, so the listener uses isOkButton to tell them
		// apart.
		okButton.addActionListener(e);
		cancelButton.addActionListener(e);
	}

	/**
	 * Sets the text inside the message box
	 */
	public void setMessage(String message) {
		this.message = message;
		// The labels are rebuilt so the new text is wrapped to the current size.
		setupLayout();
	}

	/**
	 * The text displayed in the message box.
	 */
	private String message = "";

	/**
	 * Creates a new modal popup owned by the passed frame; the cancel button
	 * is only shown if cancelVisible is set
	 */
	public PopUpBox(Frame frame, LocaleStringFinder stringFinder, boolean cancelVisible, boolean version2) {
		super(frame);
		// Modal, so input goes only to this popup while it is showing.
		super.setModal(true);
		this.version2 = version2;

		// Kept so setSize and setBounds can centre the popup on this frame.
		rootFrame = frame;

		// then add all the objects
		okButton = new CustomButton(stringFinder.returnString("OK", true), this.version2);
		okButton.setWink(true);

		if (!version2) {
			okButton.setSize(100, 30);
		} else {
			okButton.setSize(100, 40);
		}
		okButton.setName("OK");
		super.add(okButton);

		cancelButton = new CustomButton(stringFinder.returnString("CANCEL", true), this.version2);
		cancelButton.setWink(true);

		if (!version2) {
			cancelButton.setSize(100, 30);
		} else {
			cancelButton.setSize(100, 40);
		}

		cancelButton.setName("CANCEL");
		if (cancelVisible == false) {
			// A hidden cancel button makes setupLayout centre the ok button on its own.
			cancelButton.setVisible(false);
		}
		super.add(cancelButton);

		if (this.version2) {
			// Row spacing (fontSize + 8) and wrap width both derive from these two values.
			fontSize = 16;
			charWidth = 8f;
		}
		else {
			fontSize = 12;
			charWidth = 6f;
		}
	}

	/**
	 * Changes the size of the dialog, also changes the location of the popup to
	 * center it in reference to the parent
	 */
	public void setSize(int inputWidth, int inputHeight) {
		// Centred on the frame; e.g. a 300x150 popup on a 640x480 frame goes to (170, 165).
		super.setSize(inputWidth, inputHeight);
		super
				.setLocation(
					(rootFrame.getWidth() - inputWidth) / 2,
					(rootFrame.getHeight() - inputHeight) / 2);
		setupLayout();
	}

	/**
	 * The specified bounds of the popup are changed, also changes the location
	 * of the popup to center it in reference to the parent
	 */
	public void setBounds(int x, int y, int inputWidth, int inputHeight) {
		// The x and y passed in are overridden at once by the centring below.
		super.setBounds(x, y, inputWidth, inputHeight);
		super
				.setLocation(
					(rootFrame.getWidth() - inputWidth) / 2,
					(rootFrame.getHeight() - inputHeight) / 2);
		setupLayout();
	}

	/**
	 * Where each of the label are stored
	 */
	private ArrayList lines = new ArrayList();
	/**
	 * The height of the font (used to space the rows)
	 */
	private int fontSize = 12;
	/**
	 * The width of each character in the font
	 */
	private float charWidth = 12f;

	/**
	 * Updates the layout, redrawing the labels
	 */
	private void setupLayout() {

		// Buttons sit 10 px above the bottom edge.
		if (cancelButton.isVisible() == false) {
			// if we don't use the cancel button, make sure the ok button is centered
			okButton.setLocation(((super.getWidth() / 2) - (okButton.getWidth() / 2)), (super.getHeight() - (10 + okButton.getHeight())));
		} else {
			// otherwise place ok and cancel side by side around the centre
			okButton.setLocation(((super.getWidth() / 2) - (okButton.getWidth() + 5)), (super.getHeight() - (10 + okButton.getHeight())));
			// The ok button ends 5 px left of centre, so cancel starts 5 px right of it and the
			// pair is symmetric.
			cancelButton.setLocation(okButton.getRight() + 10, okButton.getY());
		}
		// first clear out all of the old label
		for (int index = 0; index < lines.size(); index++) {
			// Old labels must leave the dialog as well as the list, or they stay on screen.
			super.remove((CustomLabel) lines.get(index));
		}
		lines.clear();

		// then find out how many we can fit
		int count = (okButton.getY() - 20) / (fontSize + 8);
		// then add the new
		for (int index = 0; index < count; index++) {
			// One label per row; e.g. height 150 and 30 px buttons put ok at y 110, and (110 - 20)
			// / 20 gives 4 rows at font 12.
			CustomLabel label = new CustomLabel(version2);
			if (version2) {
				label.setFont(Font.F16);
			} else {
				label.setFont(Font.F12);
			}
			label.setSize(super.getWidth() - 20, fontSize);
			label.setLocation(10, 10 + (index * (fontSize + 8)));
			label.setHorizontalAlignment(HorizontalAlignment.CENTER);
			super.add(label);

			lines.add(label);
		}

		parseInputText();

		super.repaint();

	}

	/**
	 * Parses the input text field and splits it on line breaks
	 */
	private void parseInputText() {
		ArrayList stringLines = new ArrayList();
		int textCount = message.length();
		// Wrap width in characters; e.g. width 320 at 6 px gives 300 / 6 - 1 = 49.
		int charsAvailable = (int) ((this.getWidth() - 20) / charWidth) - 1;
		int a = 0;
		String line = "";

		while (a < textCount) {
			// Reached only for a leading or repeated newline, since the other branches step past
			// the newline that ends a line; each gives an empty row.
			if (message.charAt(a) == '\n') {
				stringLines.add("");
				a++;
			}

			else if (textCount - a <= charsAvailable) {
				line = message.substring(a, textCount);
				// see if there is a line break in the leftover text
				if (line.indexOf("\n") != -1) {
					line = line.substring(0, line.indexOf("\n"));
					stringLines.add(line);
					a += (line.length() + 1);
				} else {
					stringLines.add(message.substring(a, textCount));
					// Overshoots the end, which simply ends the loop.
					a += textCount;
				}
			}

			else {
				line = message.substring(a, a + charsAvailable);

				// see if there is a line break in the selected text
				if (line.indexOf("\n") != -1) {
					line = line.substring(0, line.indexOf("\n"));
					stringLines.add(line);
					a += (line.length() + 1);
					continue;
				}

				// look at the character following the line, if there is one
				String tester = "a";
				// If no following character is read, the default "a" counts as non-whitespace.
				try {
					tester = String.valueOf(message.charAt(a + line.length()));
				} catch (Exception e) {
				}

				// if the end of the line is a whitespace, it's easy
				if (Character.isWhitespace(line.charAt(line.length() - 1))) {
					stringLines.add(line);
					a += line.length();
				}

				// similar to above case except need to skip offending space
				else if (Character.isWhitespace(tester.charAt(0))) {
					stringLines.add(line);
					// The whitespace after the slice is skipped so the next row does not start
					// with it.
					a += line.length() + 1;
				}

				// otherwise, have to move line
				else {
					// need to find last space
					int spaceIndex = line.length() - 1;
					boolean found = false;

					// loop backwards until we are out of spaces
					while (found == false && spaceIndex > -1) {
						if (Character.isWhitespace(line.charAt(spaceIndex))) {
							found = true;
						} else {
							spaceIndex--;
						}
					}
					if (found == false) {
						// have to put it anyway
						stringLines.add(line);
						// A word longer than the row is cut at the wrap width.
						a += line.length();
					} else {
						// found it
						stringLines.add(line.substring(0, spaceIndex));
						// E.g. at width 10, "hello world again" gives "hello" and resumes at
						// "world", dropping the space.
						a += spaceIndex + 1;
					}
				}
			}
		}

		// then put the lines into the labels
		int lineIndex = 0;
		int offset = 0;
		// but only offset them if there are fewer split lines than available
		if (lines.size() > stringLines.size()) {
			// The text is centred in the rows; e.g. 4 rows and 1 text line use row 1.
			offset = (lines.size() - stringLines.size()) / 2;
		}

		// Text rows beyond the available labels are not shown.
		while (lineIndex + offset < lines.size() && lineIndex < stringLines.size()) {
			CustomLabel label = (CustomLabel) lines.get(lineIndex + offset);
			label.setText((String) stringLines.get(lineIndex));
			lineIndex++;
		}

	}
}
