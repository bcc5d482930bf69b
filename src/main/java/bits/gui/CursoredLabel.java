package bits.gui;

import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.Pattern;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Represents a text field like object with a cursor and buttons to move it.
 */
public class CursoredLabel implements ActionListener {
	private static final long serialVersionUID = 193269301396854119L;

	/**
	 * My width and height
	 */
	private int width = 0, height = 0;

	/**
	 * My coordinates on the dialog box container
	 */
	private int yCoord = 0, xCoord = 0;

	/**
	 * The buttons
	 */
	private CustomButton leftButton, beginButton, rightButton, endButton;

	/**
	 * The sublabels
	 */
	private CustomPattern cursor;
	private CustomLabel value;

	/**
	 * The content displayed
	 */
	private String content = "";

	/**
	 * Cursor index
	 */
	private int cursorIndex = 0;

	/**
	 * The start and end index displaying
	 */
	private int startIndex = 0;
	private int endIndex = 0;

	/**
	 * The number of characters available to view
	 */
	private int charsAvailable = 0;

	/**
	 * The frame containing me
	 */
	private Dialog frame;
	
	/**
	 * The width of each character
	 */
	private float charWidth = 6.0f;
	
	/**
	 * Whether the color version is used. This selects which icons, fonts
	 * and character width to use.
	 */
	private boolean version2 = false;
	
	/**
	 * These are the various icon images we eventually need.
	 */
	private ImageIcon leftImage, leftImageDisabled;
	private ImageIcon rightImage, rightImageDisabled;
	private ImageIcon beginImage, beginImageDisabled;
	private ImageIcon endImage, endImageDisabled;
	
	/**
	 * This is a flag telling the cursored label to show the buttons and the
	 * cursor pointer.
	 */
	private boolean showCursorElements = true;

	/**
	 * Creates the cursored label representation
	 * 
	 * @param rootFrame
	 * @param version2
	 */
	public CursoredLabel(final Dialog rootFrame, final boolean version2) {
		// set up to the frame
		this.frame = rootFrame;
		
		// set up color version 2
		this.version2 = version2;
		if(version2) {
			this.charWidth = 8.0f;
		}

		// set up the button
		this.leftButton = new CustomButton("",version2);
		this.leftButton.setWink(true);
		this.leftButton.addActionListener(this);
		this.beginButton = new CustomButton("",version2);
		this.beginButton.setWink(true);
		this.beginButton.addActionListener(this);
		this.rightButton = new CustomButton("",version2);
		this.rightButton.setWink(true);
		this.rightButton.addActionListener(this);
		this.endButton = new CustomButton("",version2);
		this.endButton.setWink(true);
		this.endButton.addActionListener(this);

		// add to the frame
		this.value = new CustomLabel(version2);
		this.frame.add(this.leftButton);
		this.frame.add(this.rightButton);
		this.frame.add(this.endButton);
		this.frame.add(this.beginButton);
		this.frame.add(this.cursor);
		this.frame.add(this.value);

		// for the icons
		try {
			
			// make the images
			if (!version2) {
				this.leftImage = new ImageIcon(this.getClass().getResource("/images/left.bmp"));
				this.rightImage = new ImageIcon(this.getClass().getResource("/images/right.bmp"));
				this.beginImage = new ImageIcon(this.getClass().getResource("/images/begin.bmp"));
				this.endImage = new ImageIcon(this.getClass().getResource("/images/end.bmp"));
				this.beginButton.setIcon(this.beginImage);
				this.rightButton.setIcon(this.rightImage);
				this.leftButton.setIcon(this.leftImage);
				this.endButton.setIcon(this.endImage);
			} else {
				
				// make the images
				this.leftImage = new ImageIcon(this.getClass().getResource("/images/left(color).bmp"));
				this.leftImageDisabled = new ImageIcon(this.getClass().getResource("/images/leftDisabled(color).bmp"));
				this.rightImage = new ImageIcon(this.getClass().getResource("/images/right(color).bmp"));
				this.rightImageDisabled = new ImageIcon(this.getClass().getResource("/images/rightDisabled(color).bmp"));
				this.beginImage = new ImageIcon(this.getClass().getResource("/images/begin(color).bmp"));
				this.beginImageDisabled = new ImageIcon(this.getClass().getResource("/images/beginDisabled(color).bmp"));
				this.endImage = new ImageIcon(this.getClass().getResource("/images/end(color).bmp"));
				this.endImageDisabled = new ImageIcon(this.getClass().getResource("/images/endDisabled(color).bmp"));

				// make the left attributes
				final AttributeIcon leftAttributeIcon = new AttributeIcon();
				leftAttributeIcon.setIcon(AttributeType.NONE, this.leftImage);
				leftAttributeIcon.setIcon(AttributeType.GRAY, this.leftImageDisabled);
				leftAttributeIcon.setIcon(AttributeType.EXTEND1, this.leftImage);
				leftAttributeIcon.setIcon(AttributeType.EXTEND2, this.leftImage);
				leftAttributeIcon.setIcon(AttributeType.EXTEND3, this.leftImage);
				leftAttributeIcon.setIcon(AttributeType.INV_GRAY, this.leftImage);
				leftAttributeIcon.setIcon(AttributeType.INVERSE, this.leftImage);
				this.leftButton.setAttributeIcon(leftAttributeIcon);

				// make the right attributes
				final AttributeIcon rightAttributeIcon = new AttributeIcon();
				rightAttributeIcon.setIcon(AttributeType.NONE, this.rightImage);
				rightAttributeIcon.setIcon(AttributeType.GRAY, this.rightImageDisabled);
				rightAttributeIcon.setIcon(AttributeType.EXTEND1, this.rightImage);
				rightAttributeIcon.setIcon(AttributeType.EXTEND2, this.rightImage);
				rightAttributeIcon.setIcon(AttributeType.EXTEND3, this.rightImage);
				rightAttributeIcon.setIcon(AttributeType.INV_GRAY, this.rightImage);
				rightAttributeIcon.setIcon(AttributeType.INVERSE, this.rightImage);
				this.rightButton.setAttributeIcon(rightAttributeIcon);

				// get begin attributes
				final AttributeIcon beginAttributeIcon = new AttributeIcon();
				beginAttributeIcon.setIcon(AttributeType.NONE, this.beginImage);
				beginAttributeIcon.setIcon(AttributeType.GRAY, this.beginImageDisabled);
				beginAttributeIcon.setIcon(AttributeType.EXTEND1, this.beginImage);
				beginAttributeIcon.setIcon(AttributeType.EXTEND2, this.beginImage);
				beginAttributeIcon.setIcon(AttributeType.EXTEND3, this.beginImage);
				beginAttributeIcon.setIcon(AttributeType.INV_GRAY, this.beginImage);
				beginAttributeIcon.setIcon(AttributeType.INVERSE, this.beginImage);
				this.beginButton.setAttributeIcon(beginAttributeIcon);
				
				// end attributed
				final AttributeIcon endAttributeIcon = new AttributeIcon();
				endAttributeIcon.setIcon(AttributeType.NONE, this.endImage);
				endAttributeIcon.setIcon(AttributeType.GRAY, this.endImageDisabled);
				endAttributeIcon.setIcon(AttributeType.EXTEND1, this.endImage);
				endAttributeIcon.setIcon(AttributeType.EXTEND2, this.endImage);
				endAttributeIcon.setIcon(AttributeType.EXTEND3, this.endImage);
				endAttributeIcon.setIcon(AttributeType.INV_GRAY, this.endImage);
				endAttributeIcon.setIcon(AttributeType.INVERSE, this.endImage);
				this.endButton.setAttributeIcon(endAttributeIcon);
			}

		} catch (ImageIconAppendException ime) {
			System.out.println(ime.getMessage()); ime.printStackTrace();
		} catch (Exception e) {
			System.out.println(e.getMessage()); e.printStackTrace();
		}
	}

	/**
	 * Disposes the fields
	 */
	public void dispose() {
		this.frame.remove(this.leftButton);
		this.leftButton = null;
		this.frame.remove(this.rightButton);
		this.rightButton = null;
		this.frame.remove(this.endButton);
		this.endButton = null;
		this.frame.remove(this.beginButton);
		this.beginButton = null;
		this.frame.remove(this.cursor);
		this.cursor = null;
		this.frame.remove(this.value);
		this.value = null;
	}

	/**
	 * Sets the size of this widget
	 * 
	 * @param inputWidth
	 * @param inputHeight
	 */
	public void setSize(final int inputWidth, final int inputHeight) {
		this.width = inputWidth;
		this.height = inputHeight;
		this.setupLayout();
	}

	/**
	 * Sets the location of the gui on the frame
	 * 
	 * @param x
	 * @param y
	 */
	public void setLocation(final int x, final int y) {
		// set our coordinates
		this.xCoord = x;
		this.yCoord = y;

		// setup the layout
		this.setupLayout();
	}

	/**
	 * Returns where the right edge is
	 * 
	 * @return
	 */
	public int getRight() {
		return this.width + this.xCoord;
	}

	/**
	 * Returns the bottom edge
	 * 
	 * @return
	 */
	public int getBottom() {
		return this.height + this.yCoord;
	}

	/**
	 * Sets up the layout
	 */
	public void setupLayout() {
		// set up the size
		this.rightButton.setSize((this.height + 6) * 2, this.height + 6);
		this.leftButton.setSize((this.height + 6) * 2, this.height + 6);
		this.endButton.setSize((this.height + 6) * 2, this.height + 6);
		this.beginButton.setSize((this.height + 6) * 2, this.height + 6);

		// set up the locations
		this.endButton.setLocation(this.xCoord + this.width - this.endButton.getWidth(), this.yCoord - 1);
		this.rightButton.setLocation(this.endButton.getX() - this.rightButton.getWidth() - 5, this.yCoord - 1);
		this.leftButton.setLocation(this.rightButton.getX() - this.rightButton.getWidth() - 5, this.yCoord - 1);
		this.beginButton.setLocation(this.leftButton.getX() - this.rightButton.getWidth() - 5, this.yCoord - 1);
		this.value.setLocation(this.xCoord, this.yCoord);

		// set up the size of my value
		if (((this.beginButton.getX() - 10 - this.xCoord) % this.charWidth) == 0.0f) {
			this.value.setSize(this.beginButton.getX() - 10 - this.xCoord, this.height);
		} else {
			final int temp = (int) ((this.beginButton.getX() - 10 - this.xCoord) / this.charWidth);
			this.value.setSize((int)(temp * this.charWidth), this.height);
		}

		// calculate the display
		this.charsAvailable = (int)(this.value.getWidth() / this.charWidth);

		// set up the images
		try {
			 if(!version2) {
			        this.rightImage.setX((this.rightButton.getWidth() - this.rightImage.getWidth()) / 2);
			        this.rightImage.setY((this.rightButton.getHeight() - this.rightImage.getHeight()) / 2);
			        this.leftImage.setX((this.leftButton.getWidth() - this.leftImage.getWidth()) / 2);
			        this.leftImage.setY((this.leftButton.getHeight() - this.leftImage.getHeight()) / 2);
			        this.endImage.setX((this.endButton.getWidth() - this.endImage.getWidth()) / 2);
			        this.endImage.setY((this.endButton.getHeight() - this.endImage.getHeight()) / 2);
			        this.beginImage.setX((this.beginButton.getWidth() - this.beginImage.getWidth()) / 2);
			        this.beginImage.setY((this.beginButton.getHeight() - this.beginImage.getHeight()) / 2);
			 } else {
			        this.rightImage.setX((this.rightButton.getWidth() - this.rightImage.getWidth()) / 2);
			        this.rightImage.setY((this.rightButton.getHeight() - this.rightImage.getHeight()) / 2);
			        this.leftImage.setX((this.leftButton.getWidth() - this.leftImage.getWidth()) / 2);
			        this.leftImage.setY((this.leftButton.getHeight() - this.leftImage.getHeight()) / 2);
			        this.endImage.setX((this.endButton.getWidth() - this.endImage.getWidth()) / 2);
			        this.endImage.setY((this.endButton.getHeight() - this.endImage.getHeight()) / 2);
			        this.beginImage.setX((this.beginButton.getWidth() - this.beginImage.getWidth()) / 2);
			        this.beginImage.setY((this.beginButton.getHeight() - this.beginImage.getHeight()) / 2);
			        this.rightImageDisabled.setX((this.rightButton.getWidth() - this.rightImageDisabled.getWidth()) / 2);
			        this.rightImageDisabled.setY((this.rightButton.getHeight() - this.rightImageDisabled.getHeight()) / 2);
			        this.leftImageDisabled.setX((this.leftButton.getWidth() - this.leftImageDisabled.getWidth()) / 2);
			        this.leftImageDisabled.setY((this.leftButton.getHeight() - this.leftImageDisabled.getHeight()) / 2);
			        this.endImageDisabled.setX((this.endButton.getWidth() - this.endImageDisabled.getWidth()) / 2);
			        this.endImageDisabled.setY((this.endButton.getHeight() - this.endImageDisabled.getHeight()) / 2);
			        this.beginImageDisabled.setX((this.beginButton.getWidth() - this.beginImageDisabled.getWidth()) / 2);
			        this.beginImageDisabled.setY((this.beginButton.getHeight() - this.beginImageDisabled.getHeight()) / 2);
			 }
		} catch (Exception e) {
			// catches if the items are not yet created
			System.out.println("Setup cursored label: " + e.getMessage());
		}

		// set up the content
		this.setupContent();
	}

	/**
	 * Redraws the content
	 */
	public void repaint() {
		this.setupContent();
	}

	/**
	 * Reset the cursored label to nothingness
	 */
	public void clearContent() {
		this.content = "";
		this.value.setText("");
		this.cursorIndex = 0;
		this.startIndex = 0;
		this.endIndex = 0;
		this.setupContent();
	}

	/**
	 * Returns the content of the label
	 * 
	 * @return
	 */
	public String getValue() {
		return this.content;
	}

	/**
	 * Resets the cursored label
	 */
	public void reset() {
		this.content = "";
		this.cursorIndex = 0;
		this.startIndex = 0;
		this.endIndex = 0;
		this.setupContent();
	}

	/**
	 * Sets up the content that is on display
	 */
	private void setupContent() {
		// set up the cursor position
		int curXCoord = 0;
		int curYCoord = 0;

		// for the first character
		curXCoord = this.xCoord + (int) (this.cursorIndex * this.charWidth);
		if (!version2) {
			curYCoord = this.yCoord + this.height + 1;
		} else {
			curYCoord = this.yCoord + this.height - 3;
		}

		// remove the old cursor
		try {
			this.frame.remove(this.cursor);
		} catch (Exception e) {
		}
		
		// create the cursor and display it
		if(this.showCursorElements) {
			this.cursor = new CustomPattern(curXCoord, curYCoord, (int)this.charWidth, 2, Pattern.Type.ALL1);
			this.frame.add(this.cursor);
		}

		// set the text
		if (this.content.length() > 0) {
			if (this.content.length() < this.charsAvailable) {
				this.value.setText(this.content);
			} else {
				this.value.setText(this.content.substring(this.startIndex, this.endIndex));
			}
		} else {
			this.value.setText("");
		}

		// check for going too far backwards
		if (this.content.length() == 0) {
			// turn off all buttons
			if (this.leftButton.isEnabled()) {
				this.leftButton.setAttributeType(AttributeType.GRAY);
				this.leftButton.setEnabled(false);
			}
			if (this.beginButton.isEnabled()) {
				this.beginButton.setAttributeType(AttributeType.GRAY);
				this.beginButton.setEnabled(false);
			}
			if (this.rightButton.isEnabled()) {
				this.rightButton.setAttributeType(AttributeType.GRAY);
				this.rightButton.setEnabled(false);
			}
			if (this.endButton.isEnabled()) {
				this.endButton.setAttributeType(AttributeType.GRAY);
				this.endButton.setEnabled(false);
			}
		} else {
			if ((this.cursorIndex == 0) && (this.startIndex == 0)) {
				if (this.leftButton.isEnabled()) {
					this.leftButton.setAttributeType(AttributeType.GRAY);
					this.leftButton.setEnabled(false);
				}
				if (this.beginButton.isEnabled()) {
					this.beginButton.setAttributeType(AttributeType.GRAY);
					this.beginButton.setEnabled(false);
				}
			} else {
				if (!this.leftButton.isEnabled()) {
					this.leftButton.setAttributeType(AttributeType.NONE);
					this.leftButton.setEnabled(true);
				}
				if (!this.beginButton.isEnabled()) {
					this.beginButton.setAttributeType(AttributeType.NONE);
					this.beginButton.setEnabled(true);
				}
			}

			// check for the cursor at the end of the content
			if (((this.content.length() < this.charsAvailable) && (this.cursorIndex == this.content.length()))
					|| ((this.cursorIndex + this.startIndex) == this.content.length())) {
				if (this.rightButton.isEnabled()) {
					this.rightButton.setAttributeType(AttributeType.GRAY);
					this.rightButton.setEnabled(false);
				}
				if (this.endButton.isEnabled()) {
					this.endButton.setAttributeType(AttributeType.GRAY);
					this.endButton.setEnabled(false);
				}
			} else {
				if (!this.rightButton.isEnabled()) {
					this.rightButton.setAttributeType(AttributeType.NONE);
					this.rightButton.setEnabled(true);
				}
				if (!this.endButton.isEnabled()) {
					this.endButton.setAttributeType(AttributeType.NONE);
					this.endButton.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Adds a character at the cursor
	 * 
	 * @param input
	 */
	public void addChar(final String input) {
		// check for inserting in the middle rather than at the very end
		if ((this.cursorIndex + this.startIndex) != this.content.length()) {
			// set the content
			this.content = this.content.substring(0, this.cursorIndex + this.startIndex) + input
					+ this.content.substring(this.cursorIndex + this.startIndex);

			// check to see if I moved the beginning index over
			if ((this.cursorIndex + 1) == this.charsAvailable) {
				// just need to let the screen jump over to the next
				this.startIndex++;
				this.endIndex++;
			} else if ((this.cursorIndex + 1) == (this.charsAvailable - 1)) {
				// move the start index
				this.startIndex++;
				this.endIndex++;
			} else if (this.content.length() < this.charsAvailable) {
				// just move the pointers
				this.endIndex = this.content.length();
				this.cursorIndex++;
			} else {
				// just move the cursor
				this.cursorIndex++;
			}
		} else {
			// set the content
			this.content += input;

			// check for having to back up one little
			if ((this.cursorIndex + 1) == this.charsAvailable) {
				this.startIndex++;
				this.endIndex = this.content.length();
			}

			if (this.content.length() < this.charsAvailable) {
				this.cursorIndex++;
				this.endIndex++;
			}
		}

		// set up the content
		this.setupContent();
	}

	/**
	 * Sets the value of the content
	 * 
	 * @param input
	 */
	public void setValue(final String input) {
		// set the input
		this.content = input;

		// set the start index
		if (this.content.length() >= this.charsAvailable) {
			this.endIndex = this.content.length();
			this.cursorIndex = this.charsAvailable - 1;
			this.startIndex = this.content.length() - this.cursorIndex;
		} else {
			// set the start index to 0
			this.startIndex = 0;
			this.endIndex = this.content.length();
			this.cursorIndex = this.content.length();
		}

		// set the cursor
		this.setupContent();
	}

	/**
	 * Deletes the character before the cursor.
	 */
	public void deleteChar() {
		// verify we have characters
		if ((this.content.length() > 0) && ((this.cursorIndex != 0) || (this.startIndex != 0))) {
			// check for the position where we need to remove characters
			if ((this.cursorIndex + this.startIndex) == this.content.length()) {
				// check to verify that we have fewer characters than we have
				// screen space
				if (this.content.length() < this.charsAvailable) {
					// only need to remove from the end and roll back
					this.startIndex = 0;

					// back up cursor
					this.cursorIndex--;
					this.endIndex--;

					// remove from the end
					this.content = this.content.substring(0, this.content.length() - 1);
				} else {
					// remove from the end, fix the ends
					this.content = this.content.substring(0, this.content.length() - 1);
					this.endIndex--;
					this.startIndex--;

					// check to see if we need to move back on the starting
					// index
					if (this.content.length() < this.charsAvailable) {
						this.startIndex = 0;
					}
				}
			} else {
				// remove from the middle
				this.content = this.content.substring(0, this.cursorIndex + this.startIndex - 1)
						+ this.content.substring(this.cursorIndex + this.startIndex);

				// check to see if the cursor is at the left edge of a scrolled view
				if ((this.cursorIndex == 0) && (this.startIndex != 0)) {
					this.startIndex--;
					this.endIndex--;
				} else {
					// remember the start index before backing it up
					final int previousStartIndex = this.startIndex;

					// determine if we back up the end
					if ((this.content.length() < this.charsAvailable)
							|| ((this.endIndex <= this.content.length()) && (this.startIndex != 0))) {
						this.endIndex--;
					}

					// determine if we back up the start
					if (this.startIndex != 0) {
						this.startIndex--;
					}

					// back up the cursor unless the start was backed up
					if (this.startIndex == previousStartIndex) {
						this.cursorIndex--;
					}

					// check to reset the end index
					if (this.endIndex > this.content.length()) {
						this.endIndex = this.content.length();
					}

				}
				
				// check to fix the look of the input
				if(this.content.length() < this.charsAvailable) {
					this.endIndex = this.content.length();
					this.startIndex = 0;
				}
			}
		}

		// set the content
		this.setupContent();
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	public int getX() {
		return this.xCoord;
	}

	public int getY() {
		return this.yCoord;
	}

	/**
	 * Moves the cursor according to the pressed cursor button
	 */
	public void actionPerformed(ActionEvent e) {
		final CustomButton button = (CustomButton) e.getSource();
		// make sure we act on the correct cursor button
		if (button.equals(this.rightButton)) {
			// increment the cursor pointer or the start and end index
			if ((this.cursorIndex < this.content.length()) && (this.cursorIndex < (this.charsAvailable - 2))) {
				this.cursorIndex++;
			} else if (this.cursorIndex == (this.charsAvailable - 2)) {
				if (this.endIndex < this.content.length()) {
					// move the end index
					this.endIndex++;

					// move the start index
					this.startIndex++;
				} else {
					this.cursorIndex++;
				}
			} else if ((this.cursorIndex + this.startIndex) < this.content.length()) {
				// the last cell: scroll the window on by one
				this.startIndex++;
				if (this.endIndex < this.content.length()) {
					this.endIndex++;
				}
			}
		} else if (button.equals(this.leftButton)) {
			// move the cursor to the left
			if (this.cursorIndex > 0) {
				this.cursorIndex--;
			} else if ((this.cursorIndex == 0) && (this.startIndex != 0)) {
				// move the start and end index
				this.startIndex--;
				this.endIndex--;
			}
		} else if (button.equals(this.beginButton)) {
			// move back to the beginning
			this.cursorIndex = 0;
			this.startIndex = 0;
			if (this.content.length() > this.charsAvailable) {
				this.endIndex = this.charsAvailable - 1;
			} else {
				this.endIndex = this.content.length();
			}
		} else if (button.equals(this.endButton)) {
			// move the content to the end
			this.endIndex = this.content.length();
			if (this.content.length() >= this.charsAvailable) {
				this.cursorIndex = this.charsAvailable - 1;
				this.startIndex = this.content.length() - this.cursorIndex;
			} else {
				this.cursorIndex = this.content.length();
				this.startIndex = 0;
			}
		}

		// reset the values
		this.setupContent();

		// repaint it
		this.frame.repaint();
	}

	/**
	 * Sets the cursor and buttons visibility. This changes what the user is
	 * shown for the cursored label. This change does keep the value intact.
	 * 
	 * @param show
	 */
	public void showCursorElements(final boolean show) {
		// hide or show the elements
		this.showCursorElements = show;
		this.endButton.setVisible(show);
		this.beginButton.setVisible(show);
		this.leftButton.setVisible(show);
		this.rightButton.setVisible(show);
		this.setupContent();
	}
	
	/**
	 * Are we showing the cursor elements or not
	 * 
	 * @return
	 */
	public boolean isShowingCursorElements() {
		return this.showCursorElements;
	}
}
