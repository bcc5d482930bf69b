package bits.gui;

import bits.gui.event.ListEvent;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;

import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * A popup for choosing a value from a list, with ok and cancel
 * options;
 */
public class PopUpSelector extends Dialog implements ActionListener {

	private boolean version2;

	/**
	 * the OK button
	 */
	private CustomButton okButton;

	/**
	 * The CANCEL button
	 */
	private CustomButton cancelButton;

	/**
	 * The enable filter option
	 */
	private CheckBox enableCheck;

	private CustomLabel filter1Label;
	private AutoScrollLabel filter1Value;
	private AdvancedListBox filter1;

	/**
	 * The frame that was in use when the dialog was opened
	 */
	private Frame rootFrame;

	private ActionListener listInput;

	/**
	 * Creates a new modal selector owned by the passed frame; the ok button
	 * and list changes are reported to listInput
	 */
	public PopUpSelector(Frame frame, LocaleStringFinder stringFinder, ActionListener listInput, boolean version2) {
		super(frame);
		super.setModal(true);

		this.version2 = version2;
		this.listInput = listInput;
		rootFrame = frame;
		int buttonWidth = 100;
		int buttonHeight = 30;
		if (version2) {
			buttonWidth = 140;
			buttonHeight = 50;
		}

		// then add all the objects
		okButton = new CustomButton(stringFinder.returnString("OK", true), this.version2);
		okButton.setWink(true);
		okButton.setSize(buttonWidth, buttonHeight);
		okButton.setName("OK");
		// OK reaches listInput directly; cancel and list events go through actionPerformed.
		okButton.addActionListener(listInput);
		super.add(okButton);

		cancelButton = new CustomButton(stringFinder.returnString("CANCEL", true), this.version2);
		cancelButton.setWink(true);
		cancelButton.setSize(buttonWidth, buttonHeight);

		cancelButton.setName("CANCEL");
		cancelButton.addActionListener(this);
		super.add(cancelButton);

		filter1 = new AdvancedListBox(this, stringFinder, this, version2);
		filter1Label = new CustomLabel(this.version2);
		super.add(filter1Label);
		filter1Value = new AutoScrollLabel(this.version2);
		super.add(filter1Value);

		enableCheck = new CheckBox(this, this.version2);
		enableCheck.setSize(150, 30);
		enableCheck.setLabel(stringFinder.returnString("FILTER_ENABLED", false));
	}

	/**
	 * Changes the size of the dialog, also changes the location of the popup to
	 * center it in reference to the parent
	 */
	public void setSize(int inputWidth, int inputHeight) {
		super.setSize(inputWidth, inputHeight);
		super
				.setLocation(
					(rootFrame.getWidth() - inputWidth) / 2,
					(rootFrame.getHeight() - inputHeight) / 2);
	}

	/**
	 * The specified bounds of the popup are changed, also changes the location
	 * of the popup to center it in reference to the parent
	 */
	public void setBounds(int x, int y, int inputWidth, int inputHeight) {
		super.setBounds(x, y, inputWidth, inputHeight);
		super
				.setLocation(
					(rootFrame.getWidth() - inputWidth) / 2,
					(rootFrame.getHeight() - inputHeight) / 2);
	}

	/**
	 * The referenced index- used for situations where the selector dialog has
	 * to be used multiple times to set a list of filter string
	 */
	private int indexRef = -1;

	/**
	 * Returns the index reference
	 */
	public int returnIndexRef() {
		return indexRef;
	}

	public void actionPerformed(ActionEvent e) {
		// cancel was pressed
		if (e.getSource().equals(cancelButton)) {
			// Disposes the dialog, drops its children and detaches it from its owner.
			this.dispose();
			this.removeAll();
			this.getOwner().remove(this);
		}
		// otherwise a list was pressed
		else if (e.getSource().getClass() == ListEvent.class) {
			ListEvent event = (ListEvent) e.getSource();
			if (event.getType() == ListEvent.TYPE_SELECTED) {
				// Column 1 is displayed, while getFilter returns column 0.
				filter1Value.setText(filter1.returnFirstSelectedValue().returnDataRow().returnValue(1).toString());
				filter1Value.repaint();
			}
		}
		// listInput also gets this for cancel and for every list event, not only for type 9.
		listInput.actionPerformed(new ActionEvent("BUTTON_PRESSED"));
	}

	/**
	 * Sets up the layout
	 */
	private void setupLayout(boolean showEnable) {
		// The ok button ends 5 px left of centre and cancel starts 5 px right of it.
		okButton.setLocation((((super.getWidth() / 2) - (okButton.getWidth() + 5))), (super.getHeight() - (okButton.getHeight() + 10)));
		cancelButton.setLocation(((super.getWidth() / 2) + 5), okButton.getY());

		if (showEnable == true) {
			// The list takes half the space above the buttons; e.g. ok at y 260 gives (260 - 30) /
			// 2 = 115 px.
			filter1.setBounds(10, 10, this.getWidth() - 20, (okButton.getY() - 30) / 2);
			filter1Label.setLocation(filter1.getX(), filter1.getBottom() + 4);
			// The checkbox is centred vertically between the label's top and the ok button.
			enableCheck.setLocation(((this.getWidth() / 2) - (enableCheck.getWidth() / 2)), ((filter1Label.getY() + ((okButton.getY() - filter1Label
				.getBottom()) / 2)) - enableCheck.getHeight() / 2));
			enableCheck.setVisible(true);
		} else {
			enableCheck.setVisible(false);
			filter1Label.setLocation(10, okButton.getY() - 27);
			filter1.setBounds(10, 10, this.getWidth() - 20, filter1Label.getY() - 15 - 10);
		}

		super.repaint();
	}

	public String getFilter() {
		// When the checkbox is shown and left unchecked, null means no filter.
		if (enableCheck.isVisible()) {
			if (enableCheck.isChecked() == false) {
				return null;
			} else {
				return filter1.returnFirstSelectedValue().returnDataRow().returnValue(0).toString();
			}
		} else {
			return filter1.returnFirstSelectedValue().returnDataRow().returnValue(0).toString();
		}
	}

	/**
	 * Returns the data row that was selected in the selection box
	 */
	public Row getSelectedRow() {
		return filter1.returnFirstSelectedValue().returnDataRow();
	}

	/**
	 * Show the dialog. The index is passed in and mirrored out so that calling
	 * functions know which of a list of filters is being edited
	 */
	public void show(String filter1Input, String currValue, Table filterValues, int indexRef, boolean showEnable) {
		// Must run first: the label and value bounds below read positions set by the layout.
		setupLayout(showEnable);

		this.indexRef = indexRef;

		filter1.clearContent(true);
		filter1.setDataSources(filterValues, 0, filterValues.returnRowCount()-1, filterValues.returnRowCount());
		// get the size right
		if (version2 == false) {
			// 6 or 8 px per character; e.g. "Name" gets 24 or 32 px.
			filter1Label.setSize(filter1Input.length() * 6, 12);
		} else {
			filter1Label.setSize(filter1Input.length() * 8, 16);
		}

		filter1Label.setText(filter1Input);

		// The value runs from 5 px right of the label to 10 px short of the dialog edge.
		filter1Value
				.setBounds(filter1Label.getRight() + 5, filter1Label.getY(), super.getWidth() - ((filter1Label.getRight()) + 15), filter1Label
					.getHeight());

		if (currValue != null) {
			filter1.highlightValue(currValue);
			filter1.scrollToValue(currValue);
		}

		if (filter1.returnSelectedValuesCount() != 0) {
			filter1Value.setText(filter1.returnFirstSelectedValue().returnDataRow().returnValue(1).toString());
		} else {
			filter1Value.setText("");
		}
		filter1.refreshDisplay();

		// The checkbox starts checked only when a current value was passed.
		if (currValue == null) {
			enableCheck.setChecked(false);
		} else {
			enableCheck.setChecked(true);
		}

		super.repaint();
		super.show();
	}
}
