/*
 * Shows a modal dialog that lists rows of a Table as a paged two-column grid of buttons and lets
 * the user descend into rows as folders, keeping a stack of FolderBrowserStorageState entries
 * whose top is the current folder. Rows are not fetched here: paging, retry, going up and opening
 * a row each build a ListEvent with a row range and hand it to the listener given to the
 * constructor, and rows come in through setDataSources, which merges them into one loaded block.
 * setSize or setBounds must run before rows are shown, since setupLayout computes the grid size
 * and icons that setupDisplay and the range arithmetic depend on. setLoading, setError and
 * setSearching switch the bottom buttons and message label between waiting, failure and browsing
 * states.
 */
package bits.gui;

import bits.gui.event.ListEvent;
import bits.storage.FolderBrowserStorageState;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * A scrollable, recursive folder browser dialog.
 * 
 */

public class FolderBrowser extends Dialog implements ActionListener {

	/**
	 * Selects the larger layout: taller buttons, 16-pixel text, colour icons and an 8-pixel
	 * character width estimate in setupLayout.
	 */
	private boolean version2;

	/**
	 * OK, BACK and LOGOUT only notify the external listener; this class never handles their clicks
	 * itself.
	 */
	private CustomButton okButton;
	private CustomButton backButton;
	/**
	 * Also registered with this class, so a click pops the folder stack here as well as reaching
	 * the external listener.
	 */
	private CustomButton upLevelButton;
	private CustomButton logoutButton;
	/**
	 * Hidden until setError; a click resends lastDataEvent.
	 */
	private CustomButton retryButton;

	/**
	 * Page arrows for the grid, handled only by actionPerformed here; updateButtons enables them
	 * from currentPage and numberPages.
	 */
	private CustomButton upButton;
	private CustomButton downButton;
	private AutoScrollLabel currentPosition;
	private CustomLabel loadingMessage;
	private Frame rootFrame;

	/**
	 * Zero-based page in the current folder; numberPages is derived in setDataSources and
	 * buttonsPerPage in setupLayout, which stays 0 until a size is set.
	 */
	private int currentPage = 0;
	private int numberPages = 0;
	private int buttonsPerPage = 0;

	/**
	 * Grid button size, recomputed by setupLayout from the dialog width; the constructor's locals
	 * of the same names only size the bottom and arrow buttons.
	 */
	private int buttonWidth = 0;
	private int buttonHeight = 0;

	/**
	 * Stack of FolderBrowserStorageState, one per folder entered; the last element is the current
	 * folder and an empty list means the root.
	 */
	private ArrayList selectedFolders;

	/**
	 * Parallel lists: entry i of iconButtons is the icon beside entry i of buttons, added even
	 * when no icon was placed on the dialog.
	 */
	private ArrayList buttons;
	private ArrayList iconButtons;

	private ImageIcon folderIcon;
	private ImageIcon computerIcon;
	private ActionListener listen;

	/**
	 * Reported by the returnSelected methods while the stack is empty.
	 */
	private String rootFolder = "";
	private String rootFolderDisplayPath = "";
	private boolean okEnabled = true;
	/**
	 * Pixel height of the path and message labels.
	 */
	private int charHeight = 12;
	/**
	 * Estimated number of characters that fit on a grid button; getText truncates column values
	 * against it.
	 */
	private int charsAvailable = 0;

	// language stuff

	private String emptyMessage = "No Objects";
	private LocaleStringFinder stringFinder;

	/**
	 * Count of visible columns that have a width, set in setDataSources; getText reserves two
	 * characters per separator between them.
	 */
	private int visibleCount = 0;
	/**
	 * Row column holding the full path shown in the path label and returned as the display path.
	 */
	private int displayFullPathColumn = -1;
	/**
	 * Row column whose value picks the icon in setupDisplay: "0" gives the folder icon, "4" the
	 * computer icon; -1 gives every row the folder icon.
	 */
	private int contentTypeColumn = -1;

	/**
	 * When false and minimumSelectLevel is -1, setSearching keeps OK disabled at the root.
	 */
	private boolean allowRootSelect = true;
	/**
	 * Minimum stack depth at which setSearching enables OK; -1 turns the check off and defers to
	 * allowRootSelect.
	 */
	private int minimumSelectLevel = -1;

	/**
	 * Absolute row indices in the whole result set: the data range is what data holds, the display
	 * range is what the current page shows; -1 means nothing loaded.
	 */
	private int currentDataRangeLower = -1;
	private int currentDataRangeUpper = -1;
	private int currentDisplayRangeLower = -1;
	private int currentDisplayRangeUpper = -1;

	/**
	 * Loaded block of rows; row i here is absolute row currentDataRangeLower + i, which is why
	 * setupDisplay subtracts currentDataRangeLower and button names hold data indices.
	 */
	private Table data;

	/**
	 * Total rows in the current folder, used to clamp paging and to count pages.
	 */
	private int matchedRecordsCount;

	/**
	 * Copy of the most recent data request, resent by the retry button.
	 */
	private ListEvent lastDataEvent;

	/******************************************************************************
	 * This constructor creates a folder browser.
	 * <p>
	 * The listener <code>listInput</code> needs to be able to accept
	 * ListEvents, which are sent to it once data is needed.
	 * <p>
	 * 
	 * @param frame
	 *            the parent frame
	 * @param stringFinder
	 *            used for text formats
	 * @param listInput
	 *            pointer to the calling class
	 * @param version2
	 *            Is this a group of version 2 devices
	 * 
	 ******************************************************************************
	 */
	public FolderBrowser(Frame frame, LocaleStringFinder stringFinder, ActionListener listInput, boolean version2) {
		super(frame);

		super.setModal(true);

		this.version2 = version2;

		listen = listInput;
		this.stringFinder = stringFinder;
		selectedFolders = new ArrayList();

		// Local sizes for the fixed buttons; they shadow the fields of the same names, which
		// setupLayout sets later.
		int buttonHeight = 30;
		int buttonWidth = 100;
		int upDownButtonHeight = 40;

		if (version2) {
			this.charHeight = 16;
			buttonHeight = 50;
			upDownButtonHeight = buttonHeight;
			buttonWidth = 140;
		}

		// Kept so setSize and setBounds can centre the dialog over this frame.
		this.rootFrame = frame;

		buttons = new ArrayList();
		iconButtons = new ArrayList();

		// OK starts disabled with okEnabled false; setOkEnabled or setSearching turns it on.
		okButton = new CustomButton(stringFinder.returnString("OK", false), this.version2);
		okButton.setWink(true);
		okButton.setSize(buttonWidth, buttonHeight);
		okButton.setName("OK");
		okButton.addActionListener(listInput);
		okButton.setEnabled(false);
		okEnabled = false;
		okButton.setAttributeType(AttributeType.GRAY);
		super.add(okButton);

		backButton = new CustomButton(stringFinder.returnString("BACK", false), this.version2);
		backButton.setWink(true);
		backButton.setSize(buttonWidth, buttonHeight);
		backButton.setName("BACK");
		backButton.addActionListener(listInput);
		backButton.setEnabled(false);
		backButton.setAttributeType(AttributeType.GRAY);
		super.add(backButton);

		upLevelButton = new CustomButton(stringFinder.returnString("UP", false), this.version2);
		upLevelButton.setWink(true);
		upLevelButton.setSize(buttonWidth, buttonHeight);
		upLevelButton.setName("UPLEVEL");
		upLevelButton.addActionListener(this);
		upLevelButton.addActionListener(listInput);
		upLevelButton.setEnabled(false);
		upLevelButton.setAttributeType(AttributeType.GRAY);
		super.add(upLevelButton);

		logoutButton = new CustomButton(stringFinder.returnString("LOGOUT", false), this.version2);
		logoutButton.setWink(true);
		logoutButton.setSize(buttonWidth, buttonHeight);
		logoutButton.setName("LOGOUT");
		logoutButton.addActionListener(listInput);
		logoutButton.setEnabled(false);
		logoutButton.setAttributeType(AttributeType.GRAY);
		super.add(logoutButton);
		
		// Arrow buttons get no text; setupLayout gives them icons. Their width is
		// upDownButtonHeight, so 40 by 30 on the smaller layout.
		upButton = new CustomButton("", this.version2);
		upButton.addActionListener(this);
		upButton.setWink(true);
		upButton.setSize(upDownButtonHeight, buttonHeight);
		upButton.setName("UP");
		upButton.setEnabled(false);
		upButton.setAttributeType(AttributeType.GRAY);
		super.add(upButton);

		downButton = new CustomButton("", this.version2);
		downButton.addActionListener(this);
		downButton.setWink(true);
		downButton.setSize(upDownButtonHeight, buttonHeight);
		downButton.setName("DOWN");
		downButton.setEnabled(false);
		downButton.setAttributeType(AttributeType.GRAY);
		super.add(downButton);

		// Sized from the back button so it matches the bottom row.
		retryButton = new CustomButton(stringFinder.returnString("RETRY", false), this.version2);
		retryButton.setWink(true);
		retryButton.setSize(backButton.getWidth(), backButton.getHeight());
		retryButton.setName("RETRY");
		retryButton.setVisible(false);
		retryButton.addActionListener(this);
		super.add(retryButton);

		loadingMessage = new CustomLabel("", this.version2);
		loadingMessage.setHorizontalAlignment(HorizontalAlignment.CENTER);
		super.add(loadingMessage);

		// scrolling label showing the current path

		currentPosition = new AutoScrollLabel("", version2);
		super.add(currentPosition);

	}

	/**
	 * Centres the dialog in the root frame whatever its current position: a 640 by 480 frame and a
	 * 600 by 400 dialog give (20, 40). The layout is then rebuilt for the new size.
	 */
	public void setSize(int inputWidth, int inputHeight) {
		super.setSize(inputWidth, inputHeight);
		super.setLocation(
				(rootFrame.getWidth() - inputWidth) / 2,
				(rootFrame.getHeight() - inputHeight) / 2);

		setupLayout();
	}

	public void setEmptyMessage(String input) {
		emptyMessage = input;
	}

	/**
	 * The given x and y are replaced by the centred position, as in setSize.
	 */
	public void setBounds(int x, int y, int inputWidth, int inputHeight) {
		super.setBounds(x, y, inputWidth, inputHeight);
		super.setLocation(
				(rootFrame.getWidth() - inputWidth) / 2,
				(rootFrame.getHeight() - inputHeight) / 2);

		setupLayout();
	}

	/**
	 * Enables the OK button.
	 * 
	 * @param value
	 *            Enables the OK button if <CODE>true</CODE>, disables the OK
	 *            button if <CODE>false</CODE>.
	 */

	public void setOkEnabled(boolean value) {
		// okEnabled mirrors the button so setSearching can tell whether a change is needed.
		this.okEnabled = value;
		okButton.setEnabled(value);

		if (value)
			okButton.setAttributeType(AttributeType.NONE);
		else
			okButton.setAttributeType(AttributeType.GRAY);

		okButton.repaint();
	}

	/**
	 * Places every fixed control from the dialog size and derives the grid: button width,
	 * characters per button and buttonsPerPage. Called from setSize and setBounds.
	 */
	private void setupLayout() {

		// Two grid columns share the width left after the arrow column and margins: a 600-wide
		// dialog with 40-wide arrows gives (600 - 50 - 70) / 2 = 240.
		buttonWidth = (super.getWidth() - (upButton.getWidth() + 10) - 70) / 2;

		if (!version2) {
			buttonHeight = 30;
			// About 6 pixels per character on the small layout, less 8 for padding: a 240-wide
			// button holds 232 / 6 = 38 characters.
			charsAvailable = (buttonWidth - 8) / 6;
		} else {
			buttonHeight = 50;
			charsAvailable = (buttonWidth - 8) / 8;
		}

		// Bottom buttons run right to left from the lower right corner with 10-pixel gaps: OK, up
		// level, back, logout.
		okButton.setLocation(super.getWidth() - (okButton.getWidth() + 10), super.getHeight()
				- (okButton.getHeight() + 15));

		upLevelButton.setLocation(okButton.getX()
				- (backButton.getWidth() + 10), okButton.getY());

		backButton
				.setLocation(upLevelButton.getX()
						- (upLevelButton.getWidth() + 10),
						upLevelButton.getY());

		logoutButton
				.setLocation(backButton.getX()
						- (upLevelButton.getWidth() + 10), okButton.getY());

		currentPosition.setSize(super.getWidth() - 20, charHeight);
		currentPosition.setLocation(10, 10);

		// Estimated right edge of the grid; the arrows are centred between it and the dialog's
		// right edge. Width 600 and button width 240 give 540, so the up arrow's x is 600 - (40 +
		// (600 - 540 - 40) / 2) = 550. Its top sits the up-level height plus 10 above the middle
		// of the grid area, and down goes 10 below it, so the pair straddles the middle.
		int rightSideX = 50 + buttonWidth * 2 + 10;

		upButton
				.setLocation(
						super.getWidth()
								- (upButton.getWidth() + (super.getWidth()
										- rightSideX - upButton.getWidth()) / 2),
						((currentPosition.getBottom() + (upLevelButton.getY() - currentPosition
								.getBottom()) / 2) - (upLevelButton.getHeight() + 10)));

		downButton.setLocation(upButton.getX(), (upButton.getBottom() + 10));

		// The message label spans from the left margin to the arrows at the up arrow's height,
		// with retry centred below it.
		loadingMessage.setSize(upButton.getX() - 15, charHeight);
		loadingMessage.setLocation(10, upButton.getY());

		retryButton.setLocation((loadingMessage.getX() + (loadingMessage
				.getWidth() / 2))
				- (retryButton.getWidth() / 2), (loadingMessage.getBottom() + 10));

		// Height between the path label and the bottom buttons with 10-pixel margins; each pair of
		// grid buttons takes buttonHeight plus a 6-pixel gap. With OK at y 355 and the path label
		// ending at 22 this is 313, giving 313 / 36 = 8 pairs and 16 buttons per page.
		int displayHeight = (okButton.getY() - 10 - (currentPosition
				.getBottom() + 10));

		int noPairs = displayHeight / (buttonHeight + 6);
		buttonsPerPage = noPairs * 2;

		// Icon loading failures are ignored, leaving the arrows without icons.
		try {

			if (!version2) {
				ImageIcon Down_icon = new ImageIcon(this.getClass()
						.getResource("/images/downArrow.bmp"));

				Down_icon.setX((downButton.getWidth() - Down_icon.getWidth()) / 2);
				Down_icon.setY((downButton.getHeight() - Down_icon.getHeight()) / 2);
				downButton.setIcon(Down_icon);

				ImageIcon Up_icon = new ImageIcon(this.getClass()
						.getResource("/images/upArrow.bmp"));

				Up_icon.setX((upButton.getWidth() - Up_icon.getWidth()) / 2);
				Up_icon.setY((upButton.getHeight() - Up_icon.getHeight()) / 2);
				upButton.setIcon(Up_icon);
			} else {
				V2IconsSetup setup = new V2IconsSetup();
				setup.setupButtons(upButton, downButton);
			}

		} catch (Exception e) {
		}

		// If loading fails the icons keep their previous value, null before any success, and
		// setupDisplay then places no icon.
		try {
			if (version2) {
				folderIcon = new ImageIcon(this.getClass()
						.getResource("/images/FolderClosed(color).bmp"));

				computerIcon = new ImageIcon(this.getClass()
						.getResource("/images/computer(color).bmp"));
			} else {
				folderIcon = new ImageIcon(this.getClass()
						.getResource("/images/FolderClosed(B+W).bmp"));

				computerIcon = new ImageIcon(this.getClass()
						.getResource("/images/computer(B+W).bmp"));
			}

		} catch (Exception e) {
		}

		super.repaint();
	}

	public void setAllowRootSelect(boolean input) {
		allowRootSelect = input;
	}

	public void setMinimumSelectLevel(int value) {
		minimumSelectLevel = value;
	}

	/**
	 * Defines which column in a storage table contains a flag to indicate the
	 * type of folder element. The folder browser uses it to choose the icon
	 * shown next to each element.
	 * 
	 * @param input
	 *            This is an integer which defines which column in a Table to be
	 *            used to store the element type. If this is set to -1, then
	 *            there is no content type column specified.
	 */

	public void setContentTypeColumn(int input) {

		contentTypeColumn = input;
	}

	public void showCurrentPosition(boolean input) {
		currentPosition.setVisible(input);
		currentPosition.repaint();
	}

	public void setLoadingMessage(String input) {
		loadingMessage.setText(input);
	}

	/**
	 * Waiting state: clears the grid, disables the bottom buttons and shows the localised loading
	 * text. actionPerformed calls it before each request it sends.
	 */
	public void setLoading() {

		clearDisplay();

		okButton.setEnabled(false);
		okEnabled = false;
		okButton.setAttributeType(AttributeType.GRAY);
		upLevelButton.setEnabled(false);
		upLevelButton.setAttributeType(AttributeType.GRAY);
		backButton.setEnabled(false);
		backButton.setAttributeType(AttributeType.GRAY);
		logoutButton.setEnabled(false);
		logoutButton.setAttributeType(AttributeType.GRAY);

		loadingMessage.setVisible(true);
		loadingMessage.setText(stringFinder.returnString("LOADING_PLEASE_WAIT", false));
		retryButton.setVisible(false);

		super.repaint();
	}

	/**
	 * Failure state: shows retry and the localised error text, keeps back and logout usable,
	 * allows going up only below the root, and disables paging.
	 */
	public void setError() {

		retryButton.setVisible(true);

		okButton.setEnabled(false);
		okEnabled = false;
		okButton.setAttributeType(AttributeType.GRAY);
		backButton.setEnabled(true);
		backButton.setAttributeType(AttributeType.NONE);
		logoutButton.setEnabled(true);
		logoutButton.setAttributeType(AttributeType.NONE);

		loadingMessage.setVisible(true);
		loadingMessage.setText(stringFinder.returnString("COMMUNICATION_ERROR", false));

		if (selectedFolders.size() != 0) {
			upLevelButton.setEnabled(true);
			upLevelButton.setAttributeType(AttributeType.NONE);

		} else {
			upLevelButton.setEnabled(false);
			upLevelButton.setAttributeType(AttributeType.GRAY);
		}

		upButton.setEnabled(false);
		upButton.setAttributeType(AttributeType.GRAY);
		downButton.setEnabled(false);
		downButton.setAttributeType(AttributeType.GRAY);

		super.repaint();
	}

	/**
	 * Browsing state: hides the message and retry, re-enables navigation and decides whether OK is
	 * usable.
	 */
	public void setSearching() {

		loadingMessage.setVisible(false);
		retryButton.setVisible(false);

		loadingMessage.repaint();
		retryButton.repaint();

		if (selectedFolders.size() != 0) {
			upLevelButton.setEnabled(true);
			upLevelButton.setAttributeType(AttributeType.NONE);
			upLevelButton.repaint();

		} else {
			upLevelButton.setEnabled(false);
			upLevelButton.setAttributeType(AttributeType.GRAY);
			upLevelButton.repaint();
		}

		backButton.setEnabled(true);
		backButton.setAttributeType(AttributeType.NONE);
		backButton.repaint();

		logoutButton.setEnabled(true);
		logoutButton.setAttributeType(AttributeType.NONE);
		logoutButton.repaint();

		// minimumSelectLevel, when set, outranks allowRootSelect: with a level of 2, OK stays off
		// at the root and one folder deep and comes on from two deep. After setLoading the flag is
		// false, so the disabling branches do nothing and OK stays as setLoading left it.
		if (minimumSelectLevel != -1) {
			if (selectedFolders.size() < minimumSelectLevel) {
				// okEnabled holds the value last given to setOkEnabled or the constructor, or false
				// after setLoading or setError; it is not updated here.
				if (okEnabled) {
					okButton.setEnabled(false);
					okButton.setAttributeType(AttributeType.GRAY);
					okButton.repaint();
				}
			} else {
				if (!okEnabled) {
					okButton.setEnabled(true);
					okButton.setAttributeType(AttributeType.NONE);
					okButton.repaint();
				}
			}
		} else if (selectedFolders.size() == 0 && !allowRootSelect) {

			if (okEnabled) {
				okButton.setEnabled(false);
				okButton.setAttributeType(AttributeType.GRAY);
				okButton.repaint();
			}
		} else {
			if (!okEnabled) {
				okButton.setEnabled(true);
				okButton.setAttributeType(AttributeType.NONE);
				okButton.repaint();
			}
		}

		// An empty folder shows emptyMessage in the message label in place of a grid.
		if (matchedRecordsCount == 0) {
			loadingMessage.setVisible(true);
			loadingMessage.setText(emptyMessage);
			loadingMessage.repaint();
		}

	}

	public void setDisplayFullPathColumn(int input) {
		displayFullPathColumn = input;
	}

	/**
	 * Removes the grid buttons and their icons from the dialog and empties both lists; the index
	 * check and the try tolerate a shorter icon list or an icon that was never added.
	 */
	public void clearDisplay() {

		for (int index = 0; index < buttons.size(); index++) {
			super.remove((CustomButton) buttons.get(index));

			if (index < iconButtons.size()) {
				try {
					super.remove((CustomButton) iconButtons.get(index));

				} catch (Exception e) {
				}
			}
		}

		buttons.clear();
		iconButtons.clear();

	}

	/**
	 * Rebuilds the grid for the current display range from data, then refreshes the arrows and
	 * up-level button; without data it only clears the grid.
	 */
	public void setupDisplay() {

		// Unlike clearDisplay, this loop relies on the two lists having the same length.
		for (int index = 0; index < buttons.size(); index++) {
			super.remove((CustomButton) buttons.get(index));
			super.remove((CustomButton) iconButtons.get(index));
		}

		buttons.clear();
		iconButtons.clear();

		if (data != null) {

			String name = "";
			CustomButton temp;
			CustomButton tempLogo;

			// Exclusive end index into data: the display upper bound as a data index, plus one.
			// With data covering 10 to 29 and display 20 to 29, the loop runs over data indices 10
			// to 19.
			int endIndex = currentDisplayRangeUpper - (currentDataRangeLower - 1);

			// Height of the whole grid: one buttonHeight per pair plus 6-pixel gaps between pairs.
			int blockHeight = (buttonsPerPage / 2 * buttonHeight) + (buttonsPerPage / 2 - 1) * 6;

			// centre the button block vertically between the path label and the bottom buttons
			int startY = currentPosition.getBottom()
					+ ((upLevelButton.getY() - currentPosition.getBottom() - blockHeight) / 2);

			int slot = 0;

			for (int index = currentDisplayRangeLower - currentDataRangeLower; index < endIndex; index++) {
				name = getText(index);
				temp = new CustomButton(name, version2);
				// The name carries the data index so actionPerformed can find the clicked row.
				temp.setName(Integer.toString(index));
				temp.setSize(buttonWidth, buttonHeight);
				temp.addActionListener(this);
				temp.addActionListener(listen);
				temp.setWink(true);

				// The column is chosen by the parity of the data index: even indices go in the
				// left column at x 30, odd ones just left of the arrows; the vertical position
				// advances every two slots.
				if (index % 2 == 0) {
					temp.setLocation(30
							, startY + ((slot / 2) * buttonHeight)
									+ ((slot / 2) * 6));
				} else {
					temp.setLocation(upButton.getX()
							- (buttonWidth + 10)
							, startY + ((slot / 2) * buttonHeight)
									+ ((slot / 2) * 6));
				}

				super.add(temp);
				buttons.add(temp);

				tempLogo = new CustomButton("", version2);
				ImageIcon tempIcon = null;

				// Values other than "0" and "4", or a failure reading the column, leave the row
				// without an icon.
				if (contentTypeColumn != -1) {
					try {
						String val = data.returnRow(index).returnValue(contentTypeColumn).toString();

						if (val.equals("0"))
							tempIcon = folderIcon;
						else if (val.equals("4"))
							tempIcon = computerIcon;

					} catch (Exception e) {
					}

				} else {
					tempIcon = folderIcon;
				}

				// The icon sits as a disabled, borderless button just left of the row button,
				// centred vertically.
				if (tempIcon != null) {
					tempLogo.setShape(Button.Shape.NONE);
					tempLogo.setEnabled(false);

					tempLogo.setSize(20, 20);

					tempLogo.setLocation(temp.getX()
							- (tempIcon.getWidth() + 2), temp.getY()
							+ ((temp.getHeight() - tempIcon.getHeight()) / 2));

					tempLogo.setIcon(tempIcon);

					super.add(tempLogo);
				}

				// Added even without an icon to keep the two lists parallel.
				iconButtons.add(tempLogo);
				slot++;
			}

			updateButtons();
		}
		super.repaint();
	}

	private String getText(int index) {

		return getText(data.returnRow(index));
	}

	/**
	 * Builds a row's label by joining visible columns with ", " or two spaces, per the table's
	 * delimiter flag, truncating columns that have a width.
	 */
	private String getText(Row row) {

		int calculationOffset = 0;

		boolean showDelim = data.returnShowDelimiter();

		String val;

		String ret = "";

		// Reserves two characters for each separator between width-limited columns.
		if (visibleCount > 1) {
			calculationOffset = (visibleCount - 1) * 2;
		}

		float charsForDisplay;

		for (int column = 0; column < data.returnColumnCount(); column++) {

			if (data.returnColumn(column).returnIsVisible()) {

				// Values of visible columns are cast to String.
				val = (String) row.returnValue(column);

				// With 38 characters available and 2 width-limited columns, 36 remain, so a 50
				// percent column keeps at most 18 characters.
				if (data.returnColumn(column).returnWidth() != -1) {
					charsForDisplay = charsAvailable - calculationOffset;

					// column width is a percentage of the available characters
					charsForDisplay = (charsForDisplay / 100)
							* data.returnColumn(column).returnWidth();

					if (val.length() > charsForDisplay) {

						val = val.substring(0, (int) charsForDisplay);
					}
				}

				ret += val;

				if (showDelim)
					ret += ", ";
				else
					ret += "  ";
			}
		}

		// Both separators are two characters long, so this drops the trailing one.
		if (ret.length() != 0) {
			ret = ret.substring(0, ret.length() - 2);
		}

		return ret;
	}
	
	/**
	 * Linear search of the loaded block by index value compared as a string; returns null when no
	 * loaded row matches, including rows outside the loaded range.
	 */
	public Row returnFolderElement(String id) {
		
		boolean found = false;
		
		int i=0;
		
		Row element = null;
		
		while (!found && i < data.returnRowCount()) {
			if (data.returnRow(i).returnIndexValue().toString().equals(id)) {
				found = true;
				element = data.returnRow(i);
			}
			
			i++;
		}
		
		return element;
	}

	/**
	 * The up arrow is off on the first page and the down arrow on the last; with one page or none
	 * both are off. Up level follows the stack depth.
	 */
	public void updateButtons() {

		if (numberPages > 1) {

			if (currentPage == 0) {
				upButton.setEnabled(false);
				upButton.setAttributeType(AttributeType.GRAY);
			} else {
				upButton.setEnabled(true);
				upButton.setAttributeType(AttributeType.NONE);
			}

			if (currentPage == numberPages - 1) {
				downButton.setEnabled(false);
				downButton.setAttributeType(AttributeType.GRAY);
			} else {
				downButton.setEnabled(true);
				downButton.setAttributeType(AttributeType.NONE);
			}
		} else {
			upButton.setEnabled(false);
			downButton.setEnabled(false);
			upButton.setAttributeType(AttributeType.GRAY);
			downButton.setAttributeType(AttributeType.GRAY);
		}

		if (selectedFolders.size() == 0) {

			upLevelButton.setEnabled(false);
			upLevelButton.setAttributeType(AttributeType.GRAY);
		} else {

			upLevelButton.setEnabled(true);
			upLevelButton.setAttributeType(AttributeType.NONE);
		}
	}

	/**
	 * Returns the currently selected folder value, including any other columns
	 * set to be visible.
	 * 
	 * @return display text of the current folder
	 */

	public String returnSelectedFolderDisplayVal() {

		if (selectedFolders.size() == 0)
			return rootFolderDisplayPath;
		else {

			FolderBrowserStorageState state = (FolderBrowserStorageState) selectedFolders
					.get(selectedFolders.size() - 1);

			// Goes through getText, so the result is truncated to the current button width and
			// column percentages.
			return getText(state.getDataRow());
		}
	}

	/**
	 * Returns the currently selected folder element type.
	 * 
	 * @return current element type, or "-1" at the root
	 */

	public String returnSelectedType() {

		// "-1" marks the root, which has no row.
		if (selectedFolders.size() == 0)
			return "-1";
		else {

			FolderBrowserStorageState state = (FolderBrowserStorageState) selectedFolders
					.get(selectedFolders.size() - 1);

			return state.getElementType();
		}
	}

	/**
	 * Returns the currently selected folder id.
	 * 
	 * @return current folder id
	 */

	public String returnSelectedFolder() {
		if (selectedFolders.size() == 0)
			return rootFolder;
		else {
			FolderBrowserStorageState state = (FolderBrowserStorageState) selectedFolders
					.get(selectedFolders.size() - 1);

			// The folder id is the row's index value.
			return state.getDataRow().returnIndexValue().toString();
		}
	}

	/**
	 * Returns the currently selected folders display path.
	 * 
	 * @return current folder display path
	 */

	public String returnSelectedFolderDisplayPath() {
		if (selectedFolders.size() == 0)
			return rootFolderDisplayPath;
		else {
			FolderBrowserStorageState state = (FolderBrowserStorageState) selectedFolders
					.get(selectedFolders.size() - 1);

			return state.getDataRow()
					.returnValue(displayFullPathColumn)
					.toString();
		}
	}

	/**
	 * Reloads the display path label
	 */

	public void reloadDisplayPath() {

		// The path label shows the top folder's full-path column, or the root display path at the
		// root.
		if (selectedFolders.size() != 0) {
			FolderBrowserStorageState state = (FolderBrowserStorageState) selectedFolders
					.get(selectedFolders.size() - 1);

			setDisplayFolderPath(state.getDataRow()
					.returnValue(displayFullPathColumn).toString());
		} else {
			setDisplayFolderPath(rootFolderDisplayPath);
		}
	}

	/**
	 * Returns the storage states of the selected folders.
	 * 
	 * @return selected folder storage states
	 */

	public ArrayList returnSelectedFolders() {
		// Returns the live list, so changes made to it change the stack.
		return selectedFolders;
	}

	/**
	 * Sets the <code>ArrayList</code> of selected folders.
	 * 
	 * @param input
	 *            the <code>ArrayList</code> containing the storage states.
	 */

	public void setSelectedFolders(ArrayList input) {
		// The given list becomes the stack itself; later navigation pushes and pops on it.
		selectedFolders = input;
	}

	/**
	 * Gets the folder browser current display path.
	 * 
	 * @return <code>String</code> value of the current display path
	 */

	public String returnDisplayFolderPath() {
		return currentPosition.getText();
	}

	/**
	 * Sets the <code>AutoScrollLabel</code> current display path value.
	 */

	public void setDisplayFolderPath(String input) {
		currentPosition.setText(input);
	}

	/**
	 * Handles the page arrows, retry, up level and grid buttons; paths that need rows show the
	 * loading state and send a ListEvent to the listener instead of redrawing, having first moved
	 * the range fields that setDataSources later merges against.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource().equals(upButton)) {

			// Moves back by the number of buttons on the current page, which may be a short last
			// page: with 10 per page and display 20 to 24, the new range is 10 to 19.
			currentPage--;
			currentDisplayRangeUpper -= buttons.size();
			currentDisplayRangeLower = currentDisplayRangeUpper
					- (buttonsPerPage - 1);

			// Rows before the loaded block are needed: request the page just before it, clamped at
			// 0, so a block starting at 15 with 10 per page asks for 5 to 14; setDataSources
			// inserts such rows at the front.
			if (currentDisplayRangeLower < currentDataRangeLower) {
				setLoading();
				ListEvent event = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_UP);

				event.setRangeUpper(currentDataRangeLower - 1);

				if ((currentDataRangeLower - buttonsPerPage) < 0) {
					event.setRangeLower(0);
				} else {
					event.setRangeLower(currentDataRangeLower - buttonsPerPage);
				}

				lastDataEvent = ListEvent.clone(event);

				listen.actionPerformed(new ActionEvent(event));

				// Returns without redrawing; the grid stays cleared until setupDisplay runs again.
				return;
			} else {

				setupDisplay();
			}

		} else if (e.getSource().equals(downButton)) {

			// Advances by a full page and clamps to the last record: 25 records and display 10 to
			// 19 give 20 to 24.
			currentPage++;
			currentDisplayRangeLower = currentDisplayRangeLower + buttonsPerPage;
			currentDisplayRangeUpper = currentDisplayRangeUpper + buttonsPerPage;

			if (currentDisplayRangeUpper >= matchedRecordsCount)
				currentDisplayRangeUpper = matchedRecordsCount - 1;

			// Rows after the loaded block are needed: request up to a page from the row after it,
			// clamped to the last record; setDataSources appends them.
			if (currentDisplayRangeUpper > currentDataRangeUpper) {
				setLoading();
				ListEvent event = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_DOWN);

				event.setRangeLower(currentDataRangeUpper + 1);

				if ((currentDataRangeUpper + buttonsPerPage) >= matchedRecordsCount) {
					event.setRangeUpper(matchedRecordsCount - 1);
				} else {
					event.setRangeUpper(currentDataRangeUpper + buttonsPerPage);
				}

				lastDataEvent = ListEvent.clone(event);

				listen.actionPerformed(new ActionEvent(event));

				return;
			} else {
				setupDisplay();
			}
		} else if (e.getSource().equals(retryButton)) {

			setLoading();

			// Sends a copy so lastDataEvent itself is not the object handed out.
			listen.actionPerformed(new ActionEvent(ListEvent.clone(lastDataEvent)));
			return;
		} else if (e.getSource().equals(upLevelButton)) {

			// The popped state was saved when this folder was entered and holds the parent's page,
			// page count and visible range.
			FolderBrowserStorageState state = (FolderBrowserStorageState) selectedFolders
					.get(selectedFolders.size() - 1);
			selectedFolders.remove(selectedFolders.size() - 1);

			if (selectedFolders.size() != 0) {

				FolderBrowserStorageState parentState = (FolderBrowserStorageState) selectedFolders
						.get(selectedFolders.size() - 1);

				setDisplayFolderPath(parentState.getDataRow()
						.returnValue(displayFullPathColumn).toString());
			} else {
				setDisplayFolderPath(rootFolderDisplayPath);
			}

			setLoading();

			// resetData zeroes currentPage, so the parent's paging is restored after it.
			resetData();

			numberPages = state.getNoPages();
			currentPage = state.getCurrentPage();
			matchedRecordsCount = state.getMatchedRecordsCount();

			ListEvent upEvent = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_NEW_SET);

			// Requests exactly the range the parent page showed, returning the user to that page.
			upEvent.setRangeLower(state.getDisplayRangeLower());
			upEvent.setRangeUpper(state.getDisplayRangeUpper());

			lastDataEvent = ListEvent.clone(upEvent);

			listen.actionPerformed(new ActionEvent(upEvent));

		} else {

			// Any other source is a grid button whose name is its data index.
			int index = Integer
					.parseInt(((CustomButton) e.getSource()).getName());

			FolderBrowserStorageState state = new FolderBrowserStorageState();

			state.setDataRow(data.returnRow(index));
			// Without a content type column every element is a folder, type "0".
			state.setElementType(contentTypeColumn == -1 ? "0" : data.returnRow(index)
					.returnValue(contentTypeColumn)
					.toString());

			// The parent's paging is stored with the new entry so up level can restore it.
			state.setCurrentPage(currentPage);
			state
					.setDisplayRangeLower(currentDisplayRangeLower);
			state
					.setDisplayRangeUpper(currentDisplayRangeUpper);
			state.setMatchedRecordsCount(matchedRecordsCount);
			state.setNoPages(numberPages);

			selectedFolders.add(state);

			setDisplayFolderPath(state.getDataRow()
					.returnValue(displayFullPathColumn).toString());

			setLoading();

			resetData();

			ListEvent event = new ListEvent(ListEvent.TYPE_REQUIRE_DATA_NEW_SET);

			// performListEvent resets again and asks for the first page of the new folder.
			performListEvent(event);

		}
	}

	public String returnRootFolderId() {
		return rootFolder;
	}

	public String returnRootFolderDisplayPath() {
		return rootFolderDisplayPath;
	}

	public void setRootFolder(String input) {
		rootFolder = input;
	}

	public void setRootFolderDisplayPath(String input) {
		rootFolderDisplayPath = input;
	}
	
    /**
     * Drops the loaded block and all ranges so the next setDataSources starts a new block;
     * numberPages and matchedRecordsCount are kept.
     */
    public void resetData() {
    	
    	data = null;
    	
    	currentPage = 0;
    	currentDataRangeUpper = -1;
    	currentDataRangeLower = -1;
    	currentDisplayRangeLower = -1;
    	currentDisplayRangeUpper = -1;
    }
    
    public void performListEvent(ListEvent event) {
    	
    	// First-load and new-set requests also discard loaded rows before asking.
    	if (event.getType() == ListEvent.TYPE_REQUIRE_DATA_FIRST_LOAD || event.getType() == ListEvent.TYPE_REQUIRE_DATA_NEW_SET) {
    		resetData();
    		setLoading();
    	} else if (event.getType() == ListEvent.TYPE_REQUIRE_DATA_DOWN) {
    		setLoading();
    	} else if (event.getType() == ListEvent.TYPE_REQUIRE_DATA_RELOAD_PREVIOUS) {
    		setLoading();
    	}
    	
    	// Whatever its type, the event asks for the first page, rows 0 to buttonsPerPage - 1; with
    	// 16 per page that is 0 to 15.
    	event.setRangeLower(0);
    	event.setRangeUpper(buttonsPerPage - 1);
    	
    	lastDataEvent = ListEvent.clone(event); 
    	
    	// Without a listener the request is only recorded for retry.
    	if (listen != null)
    		listen.actionPerformed(new ActionEvent(event));
    }

	/**
	 * Sets the current page from the given row index.
	 * 
	 * @param rowIndex
	 *            new upper row
	 */

	public void scrollListToRangeRow(int rowIndex) {

		int calculatedRow = 0;

		// Turns the absolute row into a position within the loaded block. With the block starting
		// at 0 and 10 buttons per page, row 25 gives 24 and row 21 gives 20, both on page 2.
		calculatedRow = rowIndex - (currentDataRangeLower + 1);

		// Rows before the block count as position 0. Only currentPage changes; the display ranges
		// stay as they are.
		if (calculatedRow < 0)
			calculatedRow = 0;

		if (calculatedRow < buttonsPerPage)
			currentPage = 0;
		else
			currentPage = calculatedRow / buttonsPerPage;
	}

	/**
	 * Sets <CODE>values</CODE> as the Folder Browser data source.
	 * 
	 * @param valuesInput
	 *            <CODE>Table</CODE> containing the values to be displayed on the
	 *            Folder Browser.
	 * @param rangeLower
	 *            the lower row index in the complete group
	 * @param rangeUpper
	 *            the upper row index in the complete group
	 * @param matchedRecordsCountInput
	 *            The total number of records in the data set.
	 */

	public void setDataSources(Table valuesInput, int rangeLower,
			int rangeUpper, int matchedRecordsCountInput) {

		// A null table adds no rows, but the count and ranges below are still updated.
		if (valuesInput != null) {
			if (data != null) {

				// A block starting at or before the loaded start comes from the up arrow: its rows
				// go in at the front in order, row i at position i. Otherwise they are appended.
				if (rangeLower <= currentDataRangeLower
						&& currentDataRangeLower != -1) {

					for (int i = 0; i < valuesInput.returnRowCount(); i++) {
						data.insertRow(valuesInput.returnRow(i), i);
					}
				}

				else {

					for (int i = 0; i < valuesInput.returnRowCount(); i++)
						data.addRow(valuesInput.returnRow(i));
				}
			}

			else {

				// First block after resetData: the given table becomes data, so later merges add
				// to that same table, and the display range covers one page from rangeLower or
				// fewer rows if fewer came: 5 rows at 0 with 16 per page give 0 to 4.
				data = valuesInput;
				currentDisplayRangeLower = rangeLower;

				if (valuesInput.returnRowCount() >= buttonsPerPage) {

					currentDisplayRangeUpper = rangeLower
							+ (buttonsPerPage - 1);
				} else {
					currentDisplayRangeUpper = rangeLower
							+ valuesInput.returnRowCount() - 1;
				}
			}
		}

		// Visible columns with a width are counted for the separators that getText reserves.
		visibleCount = 0;
		if (data != null) {
			for (int i = 0; i < data.returnColumnCount(); i++) {
				if (data.returnColumn(i).returnIsVisible()
						&& data.returnColumn(i).returnWidth() != -1)
					visibleCount++;
			}
		}

		matchedRecordsCount = matchedRecordsCountInput;

		// The data range only widens, so it spans every block merged since the last reset; for
		// paging, actionPerformed has already moved the display range before the request.
		if (rangeLower < currentDataRangeLower || currentDataRangeLower == -1)
			currentDataRangeLower = rangeLower;

		if (rangeUpper > currentDataRangeUpper || currentDataRangeUpper == -1)
			currentDataRangeUpper = rangeUpper;

		// The page count rounds up: 25 records at 10 per page give 2, plus 1 for the remainder, so
		// 3 pages.
		numberPages = matchedRecordsCount / buttonsPerPage;

		if (matchedRecordsCount % buttonsPerPage != 0)
			numberPages++;
	}
}
