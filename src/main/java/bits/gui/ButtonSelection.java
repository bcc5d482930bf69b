package bits.gui;

import bits.utilities.LocaleStringFinder;

import java.io.File;
import java.util.ArrayList;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;
import jp.co.ricoh.dsdk.panel.event.KeyAdapter;
import jp.co.ricoh.dsdk.panel.event.KeyEvent;

/**
 * Modal dialog showing a paged selection of buttons, in either a two column
 * style or a middle aligned style.
 *
 */
public class ButtonSelection extends Dialog implements ActionListener {

	/**
	 * Serial version 
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * List of the buttons on the screen
	 */
	private ArrayList buttons;

	/**
	 * List of icons associated with the buttons
	 */
	private ArrayList icons;

	/**
	 * List of the security profiles of each button
	 */
	private ArrayList securityProfiles;

	/**
	 * Information about whether the button corresponds to a datalink or not
	 */
	private ArrayList dataLinkTypes;

	/**
	 * Name of standalone Service
	 */
	private ArrayList standaloneReferences;

	/**
	 * Buttons that addButton created disabled; they stay disabled when a lockout is removed
	 */
	private ArrayList disabledButtons;

	/**
	 * Width of button to use
	 */
	private int butWidth = 0;

	/**
	 * Height of button to use
	 */
	private int butHeight = 0;

	/**
	 * Interval between buttons (vertically)
	 */
	private int interval = 0;

	/**
	 * Number of pages of buttons
	 */
	private int numberOfButtonPages = 0;

	/**
	 * Current Button Page
	 */
	private int currentButtonPage = 0;

	/**
	 * Cancel Button
	 */
	private CustomButton cancelButton;

	/**
	 * Back button
	 */
	private CustomButton backButton;

	/**
	 * Up Button
	 */
	private CustomButton upButton;

	/**
	 * Down Button
	 */
	private CustomButton downButton;

	/**
	 * Button Pages
	 */
	private CustomLabel buttonPages;

	/**
	 * Prompt we show
	 */
	private CustomLabel promptLabel;

	/**
	 * Passed in listener
	 */
	private ActionListener listPoint;

	/**
	 * Images path for use with local flash memory
	 */
	private String ImagesPath;

	/**
	 * Root frame to centre us on
	 */
	private Frame rootFrame;

	/**
	 * Whether we're using version 2 or not
	 */
	private boolean version2 = false;

	/**
	 * Name of the log out (cancel) button
	 */
	public static String logOutId = "##calistoLOGOUT24062006";

	/**
	 * Name to switch to setup menu
	 */
	public static String setupId = "##calistoSETUP24062006";

	/**
	 * Spacing between buttons
	 */
	private static int butSpacing = 20;

	/**
	 * Another copy of the passed in action listener
	 */
	private ActionListener listen;

	/**
	 * Button to bring up the setup background to allow configuration of devices
	 */
	CustomButton setupButton;

	/**
	 * Style of buttons, 0 is multiple columns, 1 is a single column, middle
	 * aligned
	 */
	private int style = 0;

	/**
	 * Label for error messages during load of menu
	 */
	private CustomLabel loadErrorMessage;

	/**
	 * Retry button
	 */
	private CustomButton retryButton;

	/**
	 * Flag of where to load images from
	 */
	private boolean loadFromHome = true;

	/**
	 * Current display type: 0 loading, 1 error, 2 normal
	 */
	int displayType = -1;

	/**
	 * Size of font onscreen
	 */
	private int fontSize = 13;

	/**
	 * Buffer of keyboard presses from hard keys
	 */
	String keyboardText = "";

	/**
	 * Locked out
	 */
	boolean lockedOut = false;

	/**
	 * Repaint immediately?
	 */
	boolean repaintImmediately = true;

	/**
	 * Internal instance of a locale string finder, to set correct strings
	 */
	private LocaleStringFinder stringFinder;

	/**
	 * Constructor for Button selection
	 * 
	 * @param inputFrame
	 *            Frame to centre us on
	 * @param stringFinder
	 *            Finder for locale specific strings
	 * @param imagesPath
	 *            Path of the button images
	 * @param listInput
	 *            Listener for button presses
	 * @param version2
	 *            Whether we're using version 2 or not
	 */
	public ButtonSelection(Frame inputFrame,
			LocaleStringFinder stringFinder, String imagesPath,
			ActionListener listInput, boolean version2) {

		super(inputFrame);

		this.version2 = version2;

		// fontSize is also used as the prompt label height in setupLayout.
		if (this.version2)
			fontSize = 19;

		// set the locale string so we can display them in
		// the correct language
		this.stringFinder = stringFinder;

		// store a copy of the listener
		listen = listInput;

		// Store root Frame
		rootFrame = inputFrame;

		// Set Modal
		super.setModal(true);

		// Images path
		ImagesPath = imagesPath;

		// Copy list pointer
		listPoint = listInput;

		// Create ArrayLists
		buttons = new ArrayList();
		icons = new ArrayList();
		dataLinkTypes = new ArrayList();
		securityProfiles = new ArrayList();
		standaloneReferences = new ArrayList();
		disabledButtons = new ArrayList();

		int buttonHeight = 30;
		int buttonWidth = 40;
		int cancelWidth = 100;

		if (version2) {
			buttonHeight = 50;
			buttonWidth = 50;
			cancelWidth = 150;
		}

		// Create up and down buttons, and cancel button
		promptLabel = new CustomLabel(version2);
		super.add(promptLabel);
		cancelButton = new CustomButton(version2);
		cancelButton.setWink(true);
		cancelButton.setSize(cancelWidth, buttonHeight);
		cancelButton.setName(logOutId);
		cancelButton.addActionListener(listPoint);
		super.add(cancelButton);
		// Setup Back button
		backButton = new CustomButton(stringFinder.returnString("BACK", false),
				version2);
		backButton.setWink(true);
		backButton.setSize(cancelWidth, buttonHeight);
		backButton.addActionListener(listPoint);
		super.add(backButton);
		// Setup Setup button
		setupButton = new CustomButton(stringFinder.returnString("SETUP",
				false), version2);
		setupButton.setWink(true);
		setupButton.setSize(cancelWidth, buttonHeight);
		setupButton.setName(setupId);
		setupButton.addActionListener(listPoint);
		super.add(setupButton);
		upButton = new CustomButton("", version2);
		upButton.setWink(true);
		upButton.setSize(buttonWidth, buttonHeight);
		downButton = new CustomButton("", version2);
		downButton.setWink(true);
		downButton.setSize(buttonWidth, buttonHeight);

		// Setup retry button
		retryButton = new CustomButton(stringFinder.returnString("RETRY",
				false), version2);
		retryButton.addActionListener(this);
		retryButton.setWink(true);
		// This copies the cancel button's size, so the cancel button must be sized before this
		// line.
		retryButton.setSize(cancelButton.getWidth(), cancelButton.getHeight());
		retryButton.setName("RETRY");
		retryButton.addActionListener(listen);
		super.add(retryButton);

		// Create up and down button icons
		setupIconImages();

		upButton.addActionListener(this);
		super.add(upButton);
		downButton.addActionListener(this);
		super.add(downButton);

		// Add a label for the button page number e.g. 1/2
		buttonPages = new CustomLabel(version2);
		buttonPages.setHorizontalAlignment(HorizontalAlignment.CENTER);
		// The label matches the down button's width, so its x position also lines up with the
		// scroll buttons placed below it.
		buttonPages.setSize(downButton.getWidth(), 18);
		super.add(buttonPages);

		loadErrorMessage = new CustomLabel(version2);
		loadErrorMessage.setHorizontalAlignment(HorizontalAlignment.CENTER);
		super.add(loadErrorMessage);

		// Setup key listener so that we can listen for device key strokes to see
		// if we wish to bring up the setup page
		super.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent event) {

				// Only do this if we're not locked out
				if (!lockedOut)
				{
					// And only do this with we're displaying the actual buttons
					if (displayType == 2)
					{
						// These keys reset the typed buffer
						if (event.getKeyCode() == 33 ||
								event.getKeyCode() == 13 ||
								event.getKeyCode() == 60 ||
								event.getKeyCode() == 34)
						{
							// Reset internal keyboard text
							keyboardText = "";
						}
						// Digit keys are added to the buffer, typing 2504 shows
						// the setup button
						else if (event.getKeyCode() == 0 ||
								event.getKeyCode() == 1 ||
								event.getKeyCode() == 2 ||
								event.getKeyCode() == 3 ||
								event.getKeyCode() == 4 ||
								event.getKeyCode() == 5 ||
								event.getKeyCode() == 6 ||
								event.getKeyCode() == 7 ||
								event.getKeyCode() == 8 ||
								event.getKeyCode() == 9)
						{
							// The key code here is a single value from 0 to 9, so appending the
							// int adds exactly one digit character to the buffer.
							keyboardText += event.getKeyCode();

							// The whole buffer must equal "2504", so only digits typed since the
							// last reset key or show() count. Typing 1,2,5,0,4 gives "12504",
							// which never matches until a reset key clears the buffer.
							if (keyboardText.equals("2504"))
							{
								setupButton.setVisible(true);

								if (repaintImmediately)
									setupButton.repaint();
							}
						}
					}
				}

			}

		});

	}

	/**
	 * Sets whether the back button is visible or not
	 * 
	 * @param input
	 *            True if we wish back button to be visible false it false, e.g.
	 *            if we only have one log in method
	 */
	public void setBackButtonVisible(boolean input) {
		backButton.setVisible(input);

		// Repaint back button
		if (repaintImmediately)
			backButton.repaint();
	}

	/**
	 * Sets whether we do or don't load images from flash memory
	 * 
	 * @param input
	 *            true if so
	 */
	public void setLoadImagesFromHome(boolean input) {
		loadFromHome = input;
	}

	/**
	 * Sets up the icon images for the up and down buttons
	 */
	public void setupIconImages() {
		try {

			if (!version2) {
				// Setup up button Image
				ImageIcon Up_Arrow_icon = new ImageIcon(getClass()
						.getResource("/images/upArrow.bmp"));
	
				// The icon is centred on the button. A 40x30 button with a 20x10 icon gives (10,
				// 10).
				Up_Arrow_icon.setX((upButton.getWidth() - Up_Arrow_icon.getWidth()) / 2);
				Up_Arrow_icon
						.setY((upButton.getHeight() - Up_Arrow_icon.getHeight()) / 2);
				upButton.setIcon(Up_Arrow_icon);
	
				// Setup Down button Image
				ImageIcon Down_Arrow_icon = new ImageIcon(getClass()
						.getResource("/images/downArrow.bmp"));
	
				Down_Arrow_icon
						.setX((downButton.getWidth() - Down_Arrow_icon.getWidth()) / 2);
				Down_Arrow_icon
						.setY((downButton.getHeight() - Down_Arrow_icon.getHeight()) / 2);
				downButton.setIcon(Down_Arrow_icon);
			}
			else
			{
				// For version 2, the scrolling button images are set up by
				// V2IconsSetup
				V2IconsSetup setter = new V2IconsSetup();
				setter.setupButtons(upButton, downButton);
				setter = null;
			}

		} catch (ImageIconAppendException ex) {
			System.out.println("Button Selection Error: " + ex.getMessage());
			ex.printStackTrace();
		} catch (Exception ex) {
			System.out.println("Button Selection Error: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the text that we wish to display on the cancel button
	 * 
	 * @param input
	 *            Text from the cancel button
	 */
	public void setCancelText(String input) {
		cancelButton.setLabel(input);

		if (repaintImmediately)
			cancelButton.repaint();
	}

	/**
	 * Sets text on the prompt label for our hopefully info relating to the
	 * buttons we are about to show
	 * 
	 * @param input
	 *            New Prompt Text
	 */
	public void setPromptText(String input) {
		promptLabel.setText(input);

		if (repaintImmediately)
			promptLabel.repaint();
	}

	/**
	 * Initial setting of bounds and call of set up layout
	 */
	public void setSize(int inputWidth, int inputHeight) {

		super.setSize(inputWidth, inputHeight);

		// The dialog is centred on the root frame. A 640x480 frame and a 600x400 dialog give a
		// location of (20, 40).
		super.setLocation((rootFrame.getWidth() - inputWidth) / 2,
				(rootFrame.getHeight() - inputHeight) / 2);

		setupLayout();
	}

	/**
	 * Sets size of button selection
	 */
	public void setBounds(int x, int y, int inputWidth, int inputHeight) {

		// Change size -> Update interval etc
		super.setBounds(x, y, inputWidth, inputHeight);

		super.setLocation((rootFrame.getWidth() - inputWidth) / 2,
				(rootFrame.getHeight() - inputHeight) / 2);

		setupLayout();
	}

	/**
	 * Sets up layout of component
	 */
	private void setupLayout() {

			// Sort out prompt Label first
			promptLabel.setLocation(10, 10);
			promptLabel.setSize(super.getWidth() - 20, fontSize);

			// Place Cancel Button first
			cancelButton.setLocation(super.getWidth()
					- (cancelButton.getWidth() + 10), super.getHeight()
					- (cancelButton.getHeight() + 10));

			// Place Back button now
			backButton.setLocation(cancelButton.getX()
					- (backButton.getWidth() + 10), cancelButton.getY());

			// Place Setup button now
			setupButton.setLocation(cancelButton.getX(), cancelButton.getY()
					- (cancelButton.getHeight() + 10));

			// Both are equal sizes
			butWidth = (super.getWidth() - (cancelButton.getWidth()
					+ 30 + butSpacing)) / 2;

			if (!version2)
				butHeight = 50;
			else
				butHeight = 80;

			// Find space in between buttons, from the bottom of the prompt
			// (plus a spacing of 10) to the bottom of the cancel button,
			// assuming three rows of buttons
			interval = (cancelButton.getBottom() - (promptLabel.getBottom() + 10) - (butHeight * 3)) / 2;

			// The 30 high error label is centred on half the cancel button's y position, and the
			// retry button sits just below it.
			loadErrorMessage.setBounds(10, (cancelButton.getY() / 2) - 15,
					super.getWidth() - 20, 30);
			retryButton.setLocation((super.getWidth() / 2)
					- (retryButton.getWidth() / 2), loadErrorMessage
					.getBottom() + 1);

		if (repaintImmediately)
			super.repaint();
	}

	/**
	 * Whether the setter methods repaint or not
	 * 
	 * @param input
	 *            False for no repaint
	 */
	public void setRepaintImmediately(boolean input) {
		repaintImmediately = input;
	}

	/**
	 * Sets size and position of prompt, assuming that we are using a single
	 * column selection
	 */
	public void setLargePrompt(String text) {

		promptLabel.setSize(super.getWidth() - 20, 30);
		promptLabel.setLocation(10, 15);
		promptLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
		promptLabel.setText(text);
		promptLabel.setFont(Font.F24);
		promptLabel.setVisible(true);

	}

	/**
	 * Adds a button to the selection
	 * 
	 * @param displayText
	 *            Text name of the button
	 * @param name
	 *            Name of the button for our identification (Not displayed)
	 * @param icon
	 *            Name of the icon associate with the button, empty if we have
	 *            no icon
	 */
	public void addButton(String displayText, String name, String icon,
			long securityLevel, String type, String standaloneReference,
			boolean enabled) {

		// Create button
		CustomButton newBut = new CustomButton(displayText, version2);
		newBut.setWink(true);
		newBut.setName(name);
		// butWidth and butHeight are set by setupLayout, so setSize or setBounds must run before
		// addButton. Until then both are 0 and the button has no size.
		newBut.setSize(butWidth, butHeight);
		newBut.addActionListener(listPoint);

		if (!enabled) {
			newBut.setAttributeType(AttributeType.GRAY);
			newBut.setEnabled(false);
			disabledButtons.add(newBut);
		}

		// Add to arrays
		buttons.add(newBut);
		icons.add(icon);
		securityProfiles.add(Long.toString(securityLevel));
		dataLinkTypes.add(type);
		standaloneReferences.add(standaloneReference);

	}

	/**
	 * Disables buttons that do not have specific profile, until Lockout removed
	 * 
	 * @param profileToRemainEnabled
	 *            Number of profile that we wish to remain un-greyed
	 */
	public void disableBySecurityProfile(long profileToRemainEnabled,
			String dataLinkType, String standaloneReferenceInput) {

		// Run Through buttons, greying any that are not
		// required
		CustomButton tempButton;
		long profile;
		String type;
		String standaloneReference;

		for (int a = 0; a < buttons.size(); a++) {
			tempButton = (CustomButton) buttons.get(a);

			// Get and store data
			profile = (Long.parseLong(securityProfiles.get(a).toString()));
			// Calling toString() on a null entry throws, so buttons need a non-null type and
			// standalone reference before this method is used.
			type = dataLinkTypes.get(a).toString();
			standaloneReference = standaloneReferences.get(a)
					.toString();

			// Profile -2 buttons stay enabled only when both the datalink
			// type and the standalone reference match
			if (profileToRemainEnabled == -2 && profile == -2) {

				if (type.equals(dataLinkType)
						&& standaloneReference.equals(standaloneReferenceInput)) {
					// nothing required
				}
				else {

					// disable and grey the button
					tempButton.setEnabled(false);
					tempButton.setAttributeType(AttributeType.GRAY);
				}

			} else if (profile != profileToRemainEnabled && profile != -1) {

				tempButton.setEnabled(false);
				tempButton.setAttributeType(AttributeType.GRAY);

			}

		}

		// We're now locked out of all other profiles until someone logs in
		lockedOut = true;

		if (repaintImmediately)
			super.repaint();

	}

	/**
	 * Brings back buttons from grey
	 */
	public void removeSecurityProfileLockout() {

		for (int a = 0; a < buttons.size(); a++) {
			CustomButton tempButton = (CustomButton) buttons.get(a);
			// Every button is re-enabled, except those that addButton created with enabled set
			// to false.
			if (disabledButtons.contains(tempButton))
				continue;
			tempButton.setEnabled(true);
			tempButton.setAttributeType(AttributeType.NONE);
		}

		lockedOut = false;

	}

	/**
	 * Hides away all buttons, and pushes up message telling user we're
	 * downloading menu
	 */
	public void setLoading() {

		downButton.setVisible(false);
		upButton.setVisible(false);

		buttonPages.setVisible(false);

		cancelButton.setEnabled(false);
		cancelButton.setAttributeType(AttributeType.GRAY);

		backButton.setEnabled(false);
		backButton.setAttributeType(AttributeType.GRAY);

		loadErrorMessage.setVisible(true);
		loadErrorMessage.setText(stringFinder.returnString(
				"LOADING_PLEASE_WAIT", false));

		setupButton.setVisible(false);
		promptLabel.setVisible(false);

		retryButton.setVisible(false);

		resetDisplay();

		// displayType is set last, after the components have changed, so the key listener sees 0
		// only once loading is showing.
		displayType = 0;

		if (repaintImmediately)
			super.repaint();

	}

	/**
	 * Shows the communication error and displays the retry button to try and
	 * reload the menu.
	 */
	public void setError() {

		loadErrorMessage.setText(stringFinder.returnString(
				"COMMUNICATION_ERROR", false));

		cancelButton.setEnabled(true);
		cancelButton.setAttributeType(AttributeType.NONE);
		retryButton.setVisible(true);

		if (repaintImmediately) {
			cancelButton.repaint();
			loadErrorMessage.repaint();
			retryButton.repaint();
		}

		displayType = 1;

	}

	/**
	 * Displays all buttons, etc
	 */
	public void setNormalDisplay() {

		resetDisplay();

		// Reset current button page
		currentButtonPage = 0;

		// Lay out buttons and scroll controls
		setupButtons();
		setupScrollButtons();

		loadErrorMessage.setVisible(false);
		promptLabel.setVisible(true);

		cancelButton.setEnabled(true);
		cancelButton.setAttributeType(AttributeType.NONE);

		backButton.setEnabled(true);
		backButton.setAttributeType(AttributeType.NONE);

		retryButton.setVisible(false);

		if (repaintImmediately)
			super.repaint();

		displayType = 2;

	}

	/**
	 * Returns the last display type for the buttons
	 * 
	 * @return Number to represent what we are displaying
	 */
	public int returnDisplayType() {
		return displayType;
	}

	/**
	 * Show the button selection
	 */
	public void show() {
		// Reset text buffer
		keyboardText = "";
		// Each show hides the setup button again, so it appears only after the key sequence is
		// typed during this showing.
		setupButton.setVisible(false);
		if (repaintImmediately)
			setupButton.repaint();
		super.setVisible(true);
		super.show();
	}

	/**
	 * Hides or shows individual components based on input
	 * 
	 * @param input
	 *            true if we are to hide, false if we are to show
	 */
	public void hideAllComponents(boolean input) {

		// Hides the various components on screen, prompt, buttons, etc
		promptLabel.setVisible(input == false);
		retryButton.setVisible(input == false);

		upButton.setVisible(input == false);
		downButton.setVisible(input == false);
		buttonPages.setVisible(input == false);
		cancelButton.setVisible(input == false);

		// Table Buttons
		CustomButton tempButton;
		for (int a = 0; a < buttons.size(); a++) {
			tempButton = (CustomButton) buttons.get(a);
			tempButton.setVisible(input == false);

		}

	}

	/**
	 * Sets looks and position of first button to be enlarged or shrunk, so we
	 * can now use on login home screen where only the first will be enlarged.
	 * 
	 * @param input
	 *            True if we are enlarging button, false if we are shrinking
	 */
	public void setEnlargeButtonOne(boolean input, int width, int height) {

		if (buttons.size() > 0) {

			CustomButton tempButton = (CustomButton) buttons.get(0);

			// Do we enlarge button or shrink
			if (input) {

				// yes, enlarge & position and show and add
				tempButton.setSize(width, height);
				// The button is centred on the dialog. A 600x400 dialog and a 300x200 button give
				// (150, 100).
				tempButton.setLocation((this.getWidth() - width) / 2, (this
						.getHeight() - height) / 2);
				tempButton.setVisible(input);
				tempButton.setShape(Button.Shape.NONE);
				super.add(tempButton);
			} else {

				// shrink
				tempButton.setSize(butWidth, butHeight);
				// setupButtons re-adds the current page and recomputes this button's position
				// along with the others.
				setupButtons();

			}
		}
	}

	/**
	 * Sets image on a button, centred
	 * 
	 * @param image
	 *            Image to load onto button
	 * @param index
	 *            index of button to change
	 */
	public void setButtonImage(ImageIcon image, int index) {

		if (index < buttons.size()) {
			CustomButton tempButton = (CustomButton) buttons.get(index);
			// The image is centred using the button's current size, so resize the button before
			// calling this.
			image.setX((tempButton.getWidth() - image.getWidth()) / 2);
			image.setY((tempButton.getHeight() - image.getHeight()) / 2);
			tempButton.setIcon(image);
		}

	}

	/**
	 * Sets the text on a button number to that of my choice
	 * 
	 * @param input
	 *            Text to display
	 * @param index
	 *            index of button to adapt
	 */
	public void setButtonText(String input, int index) {

		if (index < buttons.size()) {
			CustomButton tempButton = (CustomButton) buttons.get(index);
			tempButton.setLabel(input);
		}
	}

	/**
	 * Set up Scroll Button images and status etc. ready to be used
	 */
	private void setupScrollButtons() {

		// Style 0 shows six buttons a page and style 1 four; over that we have a
		// minimum number of 2 pages
		int perPage = 6;
		if (style == 1)
			perPage = 4;
		if (buttons.size() <= perPage) {
			// Disabled scroll buttons
			downButton.setEnabled(false);
			downButton.setAttributeType(AttributeType.GRAY);
			upButton.setEnabled(false);
			upButton.setAttributeType(AttributeType.GRAY);
			// The buttons fit on one page, so both scroll buttons are greyed.
			numberOfButtonPages = 1;
		} else {

			// Work out number of pages
			numberOfButtonPages = buttons.size() / perPage;
			if ((buttons.size() % perPage) != 0)
				numberOfButtonPages++;

			// Make sure correct buttons are greyed
			// If we are on page 0, grey up button
			if (currentButtonPage == 0) {
				upButton.setEnabled(false);
				upButton.setAttributeType(AttributeType.GRAY);
				downButton.setEnabled(true);
				downButton.setAttributeType(AttributeType.NONE);
			}
			// Or if we're on the highest page, grey down button
			else if (currentButtonPage + 1 == numberOfButtonPages) {
				upButton.setEnabled(true);
				upButton.setAttributeType(AttributeType.NONE);
				downButton.setEnabled(false);
				downButton.setAttributeType(AttributeType.GRAY);
			} else {
				upButton.setEnabled(true);
				upButton.setAttributeType(AttributeType.NONE);
				downButton.setEnabled(true);
				downButton.setAttributeType(AttributeType.NONE);
			}

		}

		// Set text on current pages button
		buttonPages.setText((currentButtonPage + 1) + "/" + numberOfButtonPages);

	}

	/**
	 * Sets style of buttons, this is so we can switch between the multi-column
	 * vertical aligned version e.g. the menu home screen, and a middle aligned
	 * screen with fewer buttons e.g. login selection
	 */
	public void setStyle(int style) {
		this.style = style;
	}

	/**
	 * Clears all buttons and associative arraylist information
	 */
	public void clearButtons() {

		// Delete buttons and associated arraylists
		super.removeAll();

		// Every control is re-added after removeAll; only the menu buttons are cleared.
		super.add(promptLabel);
		super.add(cancelButton);
		super.add(backButton);
		super.add(setupButton);
		super.add(retryButton);
		super.add(upButton);
		super.add(downButton);
		super.add(buttonPages);
		super.add(loadErrorMessage);

		numberOfButtonPages = 0;
		currentButtonPage = 0;

		buttons.clear();
		icons.clear();
		dataLinkTypes.clear();
		securityProfiles.clear();
		standaloneReferences.clear();
		disabledButtons.clear();

	}

	/**
	 * Removes all the current buttons from the dialog.
	 */
	public void resetDisplay() {

		for (int a = 0; a < buttons.size(); a++) {
			try {
				CustomButton temp = (CustomButton) buttons.get(a);
				// Buttons not currently on the dialog are passed too, and the empty catch ignores
				// any failure from removing them.
				this.remove(temp);
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Sets up the buttons of the current page ready for display
	 */
	private void setupButtons() {

		// Only display sub-set of buttons based on button page
		int a = currentButtonPage * 6;
		int endPos = a + 6;

		if (style == 1) {
			// Style 1 shows four buttons per page, using the same page index as style 0.
			a = currentButtonPage * 4;
			endPos = a + 4;
		}

		// The last page may be partial. With 13 buttons on page 2, style 0 shows only index 12.
		if (endPos > buttons.size())
			endPos = buttons.size();

		CustomButton tempButton;
		ImageIcon tempIcon;
		int currRow = 0;
		int currColumn = 0;

		if (style == 0) {

			// Set co-ordinates -> Style 0, left and right column
			int startY = promptLabel.getY() + promptLabel.getHeight() + 10;
			int startX = 10;

			for (; a < endPos; a++) {
				tempButton = (CustomButton) buttons.get(a);

				// If we're on row 2, we have to hard position ourselves between
				// the prompt label and the cancel button
				if (currRow != 2) {
					tempButton
							.setLocation(startX
									+ (currColumn * (tempButton.getWidth() + 20)),
									startY
											+ (currRow
													* (tempButton.getHeight() + interval)));
				} else
				// Hard position -> bottom aligned with the cancel button
				{
					tempButton.setLocation(startX
							+ (currColumn * (tempButton.getWidth() + 20)),
							(cancelButton.getY() + cancelButton.getHeight())
									- tempButton.getHeight());
				}

				// Load icon if we have one -> Place at x of 5,
				// and vertically centred
				try {
					// If the icon name is null, tempIcon stays null and setX below throws. The
					// empty catch then leaves the button without an icon, as it does for a missing
					// file or resource.
					tempIcon = null;

					if (loadFromHome) {
						if (icons.get(a) != null) {
							// ImagesPath and the icon name are joined with no separator, so
							// ImagesPath must end with one.
							String imagePath = ImagesPath
									+ (String) icons.get(a);
							File file = new File(imagePath);
							tempIcon = new ImageIcon(file.toURL());
							file = null;
						}
					} else {
						if (icons.get(a) != null) {
							tempIcon = new ImageIcon(getClass().getResource(
									"/images/" + (String) icons.get(a)));
						}
					}
					// The icon sits 5 from the left edge and is centred vertically. A button
					// height of 50 and an icon height of 32 give y = 9.
					tempIcon.setX(5);
					tempIcon.setY((tempButton.getHeight() - tempIcon.getHeight()) / 2);
					tempButton.setIcon(tempIcon);
				} catch (ImageIconAppendException ex) {
					// This should only be thrown because we really don't have
					// an
					// Icon
				} catch (Exception ex) {

				}

				// Add button to screen
				super.add(tempButton);

				// Increase column start
				currColumn++;

				// -> Move onto the next row if we've added 2
				if (currColumn > 1) {
					// Increase current row
					currRow++;

					// Reset column depth
					currColumn = 0;
				}
			}

		} else if (style == 1) {

			int noButtons = endPos - a;

			// Set co-ordinates -> Style 1, middle aligned
			int startY = promptLabel.getY() + promptLabel.getHeight() + 10;
			// With up to two buttons, one row is centred vertically between the prompt (plus 10)
			// and the top of the cancel button. With three or four buttons, the two rows and the
			// interval between them are centred together.
			if (noButtons <= 2)
				startY = (promptLabel.getBottom() + 10)
						+ (cancelButton.getY() - (promptLabel.getBottom() + 10)) / 2
						- (butHeight / 2);
			else if (noButtons <= 4)
				startY = (promptLabel.getBottom() + 10)
						+ (cancelButton.getY() - (promptLabel.getBottom() + 10)) / 2
						- (butHeight + (interval / 2));

			for (; a < endPos; a++) {
				tempButton = (CustomButton) buttons.get(a);

				// Set horizontal position using centre co-ordinates
				// If we're on the final button AND the noButtons is an odd
				// number
				// then the final button must be positioned underneath the
				// previous button
				// on one row, completely centred
				int startXFull = (super.getWidth() / 2)
						- (tempButton.getWidth() + butSpacing / 2);

				// Check for Half size X start
				int startXHalf = (super.getWidth() / 2)
						- (tempButton.getWidth() / 2);

				int xPos = 0;

				// Are we on final button
				// Yes
				if (a == endPos - 1) {
					// Is Odd
					if (noButtons % 2 != 0)
						xPos = startXHalf;
					// Is even
					else
						xPos = startXFull
								+ (currColumn * (tempButton.getWidth() + 20));
				}
				// No
				else
					xPos = startXFull
							+ (currColumn * (tempButton.getWidth() + 20));

				if (currRow != 2) {
					tempButton.setLocation(xPos, startY
							+ (currRow * (tempButton.getHeight() + interval)));
				} else // Hard position -> bottom aligned with the cancel
				// button
				{
					tempButton.setLocation(xPos, (cancelButton.getY() + cancelButton
							.getHeight())
							- tempButton.getHeight());
				}

				// Load icon if we have one -> Place at x of 5,
				// and vertically centred
				try {
					tempIcon = null;

					if (loadFromHome) {
						if (icons.get(a) != null) {
							String imagePath = ImagesPath
									+ (String) icons.get(a);
							File file = new File(imagePath);
							tempIcon = new ImageIcon(file.toURL());
						}
					} else {
						if (icons.get(a) != null) {
							tempIcon = new ImageIcon(getClass().getResource(
									"/images/" + (String) icons.get(a)));
						}
					}
					tempIcon.setX(5);
					tempIcon.setY((tempButton.getHeight() - tempIcon.getHeight()) / 2);
					tempButton.setIcon(tempIcon);
				} catch (ImageIconAppendException ex) {
					// This should only be thrown because we really don't have
					// an
					// Icon
				} catch (Exception ex) {

				}

				// Add button to screen
				super.add(tempButton);

				// Increase column start
				currColumn++;

				// -> Move onto the next row if we've added 2
				if (currColumn > 1) {
					// Increase current row
					currRow++;

					// Reset column depth
					currColumn = 0;
				}
			}
		}

		// Style 1 has the page numbers vertically centred with the scroll
		// buttons underneath
		if (style == 1) {

			// This is the height of the page label, both scroll buttons and their 5 and 10 gaps,
			// used to centre the block. For example, 18 + 30 + 30 + 15 = 93.
			int totalHeight = buttonPages.getHeight()
					+ upButton.getHeight() + downButton.getHeight() + 5
					+ 10;

			// Sort cancel button, scroll buttons and page numbers
			buttonPages.setLocation(cancelButton.getX() + (cancelButton.getWidth() / 2)
					- upButton.getWidth() / 2,
					(promptLabel.getY() + promptLabel.getHeight())
							+ ((cancelButton.getY() - (promptLabel.getY() + promptLabel
									.getHeight())) / 2) - totalHeight / 2);
		}
		else {
			// Page numbers above the cancel button, level with the prompt
			// label
			if (!version2) {
				buttonPages.setLocation(cancelButton.getX() + (cancelButton.getWidth() / 2)
						- upButton.getWidth() / 2, promptLabel.getY());

			}
			// Version 2, page numbers go above setup button
			else {
				// In version 2 the page label and up button are placed so they end around the
				// middle of the space between the prompt and the setup button.
				int pagesTop = promptLabel.getBottom() + ((setupButton.getY() - (promptLabel.getBottom() + 10)) / 2) - (upButton.getHeight() + 5 + buttonPages.getHeight());

				buttonPages.setLocation(cancelButton.getX() + (cancelButton.getWidth() / 2)
						- upButton.getWidth() / 2, pagesTop);

			}
		}

		// If the buttons fit on one page in style 1, don't show buttons for
		// scrolling
		if (buttons.size() <= 4 && style == 1) {

			upButton.setVisible(false);
			downButton.setVisible(false);
			buttonPages.setVisible(false);

		} else {
			upButton.setVisible(true);
			downButton.setVisible(true);
			buttonPages.setVisible(true);
		}

		// Position up and down buttons
		upButton.setLocation(buttonPages.getX(), buttonPages.getY()
				+ buttonPages.getHeight() + 5);
		downButton.setLocation(buttonPages.getX(), upButton.getY()
				+ upButton.getHeight() + 10);

	}

	/**
	 * Sets visible status of the logout button
	 * 
	 * @param show
	 *            True for visible
	 */
	public void showLogoutButton(boolean show) {
		cancelButton.setVisible(show);

		if (repaintImmediately)
			cancelButton.repaint();
	}

	/**
	 * Action Listener, handles Up and Down button actions and tells the passed
	 * in listener that a scroll button was pressed.
	 */
	public void actionPerformed(ActionEvent e) {

		Object source = e.getSource();

		// send a message on so we know that we have pressed a scroll button
		listen.actionPerformed(new ActionEvent("SCROLL_BUTTON_PRESSED"));

		// we need to respond if we have been sent a message from either a up
		// button or a down button
		if (source == upButton) {

			if (currentButtonPage != 0) {
				// This removes the buttons currently on the dialog before the next page's buttons
				// are added.
				resetDisplay();
				currentButtonPage--;
				setupScrollButtons();
				setupButtons();
			}

			if (repaintImmediately)
				super.repaint();
		} else if (source == downButton) {

			if (currentButtonPage != numberOfButtonPages) {
				resetDisplay();

				currentButtonPage++;
				setupScrollButtons();
				setupButtons();
			}

			if (repaintImmediately)
				super.repaint();

		}

		// Try and tell the system that it may need a gc
		System.gc();

	}
}
