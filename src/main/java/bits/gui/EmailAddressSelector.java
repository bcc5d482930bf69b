package bits.gui;

import bits.gui.event.ListEvent;
import bits.storage.ListValue;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;

import java.util.ArrayList;
import java.util.TreeMap;

import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Dialog for picking addresses: available values on the left, chosen ones in the added list on the
 * right, with the move buttons between them. Typed characters build a search string on the values
 * list. Text that matches no value can be added as a custom entry if the validator accepts it.
 */
public class EmailAddressSelector extends Dialog implements ActionListener 
{

	private static final long serialVersionUID = 1L;

	/* UI components */
    private AdvancedListBox added, /* advanced list box for users that have been selected */
    						values; /* advanced list box for users available for selection */

	private CustomLabel searchPrompt;
	private CustomButton moveLeft, moveRight;
	private AutoScrollLabel searchVal, searchValComplete;
	private ActionListener listen;
	private ArrayList customValues;
	private MultiSelectValidatorInterface validator;
	private int charHeight = 12, charWidth = 6;
	private boolean version2 = false;
	/**
	 * Set by setLoading and setListLoading, cleared by setDataSources and setError; while set,
	 * actionPerformed ignores every event, button presses included.
	 */
	private boolean controlDisabled = false;	/* flag for when a locking process is occurring */

	/**
	 * 
	 * @param rootFrame         Root dsdk frame associated with the data selection object.
	 * @param stringFinder      Locale string finder object for accessing string resources
	 * @param validatorInput    Callback interface that accepts/rejects the current search string
	 * @param listenInput       Listener that receives the events passed up by this object
	 * @param version2Input     true for version 2 (color) screens, false for version 1 screens
	 */
	public EmailAddressSelector // Constructor
		(
		Frame rootFrame,						/* dsdk frame object */
		LocaleStringFinder stringFinder,		/* string finder for the current locale */
		MultiSelectValidatorInterface validatorInput,
		ActionListener listenInput, 			/* listener */
		boolean version2Input)					/* version of the panel */
		//----------------------------------------------------------------------
		{
		super(rootFrame);

		/* initial setup */
		super.setModal(false);
		super.setAppearance(Window.Appearance.NONE);

		this.listen = listenInput;
		this.validator = validatorInput;
		this.customValues = new ArrayList();
		this.version2 = version2Input;
		// Character cell size used to turn character counts into label pixels: 6x12 on version 1,
		// 8x16 on version 2.
		if(version2Input) {charHeight = 16; charWidth = 8;}

		/* create advanced list box */
        this.added = new AdvancedListBox(this, stringFinder, this, version2Input);
        // The added table has two columns with column 1 as the hidden index;
        // returnSelectedAddresses reads column 1. A range of -1, -1 with a count of 0 marks an
        // empty data set.
        Table newTable = new Table();
        newTable.addColumn(0);
        newTable.addColumn(0);
        newTable.setIndexColumn(1);
        newTable.returnColumn(1).setVisible(false);
        this.added.setDataSources(newTable, -1, -1, 0);

        this.values = new AdvancedListBox(this, stringFinder, this, version2Input);
        // Only the added list filters its own rows; the values list gets its rows through
        // setDataSources.
        this.added.setFilterLocal(true);
        this.values.setFilterLocal(false);

        /* create search prompt label */
        this.searchPrompt = new CustomLabel(
        		stringFinder.returnString("ADD", false) + ": ",
        		version2Input);
        super.add(this.searchPrompt);

        /* search value labels */
        this.searchVal = new AutoScrollLabel(version2Input);
        this.searchValComplete = new AutoScrollLabel(version2Input);
        this.searchValComplete.setAttributeType(AttributeType.INVERSE);
        this.searchValComplete.setVisible(false);
        super.add(this.searchValComplete);
        super.add(this.searchVal);

        //**************************************************************************************************************
        //* Move left and right buttons. Move right adds the selected value to the added list, move left removes the  *
        //* selected value from the added list                                                                         *
        //**************************************************************************************************************
        
        /* move left (delete) button */
        this.moveLeft = new CustomButton("", version2Input);
        // Version 1 buttons are 40x20 and version 2 buttons 40x40. moveRight copies this size, so
        // the icon offsets worked out for moveLeft also fit moveRight.
        if(!version2) 
        	{
        	this.moveLeft.setSize(40,20);
        	}
        else 
        	{
        	this.moveLeft.setSize(40,40);
        	}
        this.moveLeft.setWink(true);
        this.moveLeft.setEnabled(false);
        this.moveLeft.addActionListener(this);
        this.moveLeft.setAttributeType(AttributeType.GRAY);
        super.add(this.moveLeft);

        /* move right (add) button */
        this.moveRight = new CustomButton("", version2Input);
        this.moveRight.setSize(this.moveLeft.getWidth(), this.moveLeft.getHeight());
        this.moveRight.setWink(true);
        this.moveRight.setEnabled(false);
        this.moveRight.addActionListener(this);
        this.moveRight.setAttributeType(AttributeType.GRAY);
        super.add(this.moveRight);

		// If an image fails to load, the message is printed and the dialog is still built, with
		// the buttons lacking icons.
		try
			{
			ImageIcon image;
			int imageX;
			int imageY;
			if(!version2Input) /* version 1 */
				{
		        // Version 1 button images
		        image = new ImageIcon(this.getClass().getResource("/images/left.bmp"));
		        // Centers the icon in the button: a 40 wide button and a 16 wide image give x =
		        // 12.
		        imageX = (this.moveLeft.getWidth() - image.getWidth()) / 2;
		        image.setX(imageX);
		        imageY = (this.moveLeft.getHeight() - image.getHeight()) / 2;
		        this.moveLeft.setIcon(image);
		        image.setY(imageY);

		        // Reuses the left icon's offsets, which holds only while both buttons and both
		        // images share a size.
		        image = new ImageIcon(this.getClass().getResource("/images/right.bmp"));
		        image.setX(imageX);
		        image.setY(imageY);
		        this.moveRight.setIcon(image);
				}
			else /* version 2 */
				{
				// move left (delete) button icon
				image = new ImageIcon(this.getClass().getResource("/images/left(color).bmp"));
		        imageX = (this.moveLeft.getWidth() - image.getWidth()) / 2;
		        image.setX(imageX);
		        imageY = (this.moveLeft.getHeight() - image.getHeight()) / 2;
		        image.setY(imageY);
		        // Every attribute shows the same image except GRAY, which gets the disabled image.
		        // The buttons are switched to GRAY whenever they are disabled, so that attribute
		        // selects the greyed look.
		        AttributeIcon attributeIcon = new AttributeIcon();
		        attributeIcon.setIcon(AttributeType.NONE, image);
		        attributeIcon.setIcon(AttributeType.EXTEND1, image);
		        attributeIcon.setIcon(AttributeType.EXTEND2, image);
		        attributeIcon.setIcon(AttributeType.EXTEND3, image);
		        attributeIcon.setIcon(AttributeType.INV_GRAY, image);
		        attributeIcon.setIcon(AttributeType.INVERSE, image);
		        image = new ImageIcon(this.getClass().getResource("/images/leftDisabled(color).bmp"));
		        image.setX(imageX);
		        image.setY(imageY);
		        attributeIcon.setIcon(AttributeType.GRAY, image);
		        this.moveLeft.setAttributeIcon(attributeIcon);
		        
		        // move right (add) button icon
		        image = new ImageIcon(this.getClass().getResource("/images/right(color).bmp"));
		        image.setX(imageX);
		        image.setY(imageY);
		        attributeIcon = new AttributeIcon();
		        attributeIcon.setIcon(AttributeType.NONE, image);
		        attributeIcon.setIcon(AttributeType.EXTEND1, image);
		        attributeIcon.setIcon(AttributeType.EXTEND2, image);
		        attributeIcon.setIcon(AttributeType.EXTEND3, image);
		        attributeIcon.setIcon(AttributeType.INV_GRAY, image);
		        attributeIcon.setIcon(AttributeType.INVERSE, image);
		        image = new ImageIcon(this.getClass().getResource("/images/rightDisabled(color).bmp"));
		        image.setX(imageX);
		        image.setY(imageY);
		        attributeIcon.setIcon(AttributeType.GRAY, image);
		        this.moveRight.setAttributeIcon(attributeIcon);
				}
			}
		catch (ImageIconAppendException ex) {System.out.println(ex.getMessage());}
		catch (Exception mainEx) {System.out.println(mainEx.getMessage());}

        /* hide dialog */
        super.setVisible(false);
		}

	/**
	 * Version 1 icons are detached with removeIcon before the components go; version 2 buttons
	 * hold attribute icons and only have setIcon cleared.
	 */
	public void removeAll()
		//----------------------
		{
		ImageIcon icon;
		if(!version2)
			{
			 icon = this.moveLeft.getIcon();
			 if(icon != null) {icon.removeIcon(this.moveLeft); icon = null;}
			 icon = this.moveRight.getIcon();
			 if(icon != null) {icon.removeIcon(this.moveRight); icon = null;}
			}
		else
			{
			 this.moveLeft.setIcon(null);
			 this.moveRight.setIcon(null);
			}
		super.removeAll();
		}

	/**
	 * Every resize lays out all children again.
	 */
	public void setSize(int inputWidth, int inputHeight)
	//---------------------------------------------------
		{
		super.setSize(inputWidth, inputHeight);
		setupUI();
		}

	public void setBounds(int inputX, int inputY, int inputWidth, int inputHeight)
	//----------------------------------------
	{
	// Size is applied before location, then the layout is redone.
	super.setSize(inputWidth, inputHeight);
	super.setLocation(inputX, inputY);
	setupUI();
	}

	/* Location/size of all components based on the size of the dialog object. */
	public void setupUI()
		//-------------------
		{
		/* figure out how much space the left and right areas will take up */
		int componentWidths = (super.getWidth()/2) - 30;

		/* added (selected) data panel */
		this.added.setBounds(super.getWidth() - componentWidths, 0, componentWidths, super.getHeight());

		/* search prompt */
		this.searchPrompt.setSize(this.searchPrompt.getText().length() * this.charWidth, this.charHeight);
		// Centers the prompt against the move button: a button 40 high and a label 16 high give y
		// = 12.
		this.searchPrompt.setLocation(0, (this.moveRight.getHeight() / 2) - (this.searchPrompt.getHeight() / 2));

		/* search values/prompt */
		this.searchVal.setSize(0, 14);
		this.searchVal.setLocation(this.searchPrompt.getRight() + 1, this.searchPrompt.getY());

		/* move buttons */
		this.moveRight.setLocation(this.added.getX() - (this.moveRight.getWidth() + 5), this.added.getY());
		this.moveLeft.setLocation(this.moveRight.getX(), this.moveRight.getBottom() + 5);

		/* values panel */
		if(!version2) /* version 1 panels have the available data start level with the move left button */
			{
			// The values list stops 5 pixels left of the buttons. For a 400 wide dialog, added
			// starts at x = 230 (400 - (200 - 30)). A 40 wide button then sits at x = 185, so
			// values is 180 wide.
			this.values.setBounds(0, this.moveLeft.getY(), this.moveRight.getX() - 5, super.getHeight() - this.moveLeft.getY());
			}
		else /* version 2 panels have the available data start below the move right button */
			{
			this.values.setBounds(0, this.moveRight.getBottom(), this.moveRight.getX() - 5, super.getHeight() - this.moveRight.getBottom());
			}

		/* search values */
		this.searchValComplete.setSize(this.values.getRight() - (this.searchPrompt.getRight() + 1), this.charHeight);
		// The completion label spans from the prompt's right edge to the right edge of the values
		// list.
		searchValComplete.setLocation(this.searchPrompt.getRight() + 1, this.searchPrompt.getY());
		}

	/**
	 * Returns the dialog to empty: both buttons disabled, both lists cleared and custom entries
	 * forgotten.
	 */
	public void resetDialog()
		//------------------------
		{
		this.moveLeft.setEnabled(false);
		this.moveLeft.setAttributeType(AttributeType.GRAY);
		this.moveRight.setEnabled(false);
		this.moveRight.setAttributeType(AttributeType.GRAY);
		this.added.clearContent(true);
		Table newTable = new Table();
		newTable.addColumn(0);
		// The rebuilt table has its hidden index on column 0, unlike the constructor's. Custom
		// rows carry the same text in both columns.
		newTable.setIndexColumn(0);
		newTable.returnColumn(0).setVisible(false);
		newTable.addColumn(0);
		this.added.setDataSources(newTable, 0, 0, 0);

		this.values.clearContent(true);
		this.values.clearSelectionValues();
		this.values.setFilterLocal(false);
		this.customValues.clear();
		this.searchVal.setText("");
		this.searchValComplete.setText("");
		updateSearchDisplays();
		}

	public void show()
		//----------------
		{
		super.setVisible(true);
		super.repaint();
		super.show();
		}

	public void addSearchChar(String input)
	//-------------------------------------
		{
		// Labels and buttons are updated only when the list's addSearchChar returns false; on true
		// nothing here changes.
		if(!this.values.addSearchChar(input))
			{
			updateSearchDisplays();
			this.searchVal.setText(this.values.getSearchString());
			this.searchValComplete.setText("");
			updateMoveButtons();
			super.repaint();
			}
		}

	public void setListLoading()
		//---------------------------
		{
		this.controlDisabled = true;
		this.values.setLoading();
		}

	public void refreshListDisplay()
		//----------------------------
		{
		/* refresh the display of the data lists with the current data */
		this.values.refreshDisplay();
		}

	/**
	 * Label widths come from character counts: 10 characters on version 1 give 60 pixels.
	 */
	private void updateSearchDisplays() // Update search displays
		//------------------------------------------------------
		{
		/* update the search value labels */
		int newSize = this.values.getSearchString().length() * this.charWidth;

		// When the text overflows, searchVal takes all the width up to the values list's right
		// edge and the completion label shrinks to 0. The width check skips the resize once it is
		// already at full width.
		if(this.searchVal.getX() + newSize > this.values.getRight()) /* search string does not fit into available space? */
			{
			if(this.searchVal.getWidth() != this.values.getRight() - this.searchVal.getX())
				{
				/* let the search value take all the available space */
				this.searchVal.setSize(this.values.getRight() - this.searchVal.getX(), 14);
				this.searchValComplete.setSize(0, 14);
				}
			}
		else /* search string does fit into available space */
			{
			/* update the search label */
			this.searchVal.setSize(newSize, 14);

			/* add the search value complete label */
			this.searchValComplete.setSize(this.values.getRight() - this.searchVal.getRight(), 14);
			searchValComplete.setLocation(this.searchVal.getRight(), this.searchValComplete.getY());
			}

		/* hide the search complete label if no value is selected */
		if(this.values.returnSelectedValuesCount() == 0)
			{
			this.searchValComplete.setText("");
			this.searchValComplete.setVisible(false);
			}
		else
			{
			this.searchValComplete.setVisible(true);
			}
		}

	public void removeSearchStringChar() // Remove character on backspace
		//----------------------------------------------------------------
		{
		// An empty search string makes backspace a no-op.
		if(!this.values.getSearchString().equals("")) // Had a search string?
			{
			/* get and set new search */
			String newString = this.values.getSearchString().substring(0, this.values.getSearchString().length()-1);
			this.searchVal.setText(newString);

			// Checked before deleteSearchChar runs, so a length of 1 means the string is about to
			// become empty; the selection is cleared then.
			if(this.values.getSearchString().length() == 1) // Is new string blank?
				{ this.values.clearSelectionValues(); }

			if(!this.values.deleteSearchChar())
				{
				this.updateMoveButtons();
				super.repaint();
				}
			}
		}

	public void clearSearch() // Clear search
		//----------------------------------
		{
		/* reset search display */
		this.searchVal.setText("");
		this.searchValComplete.setText("");
		this.searchValComplete.setVisible(false);

		/* Reset the names list box */
		this.values.setRepaintImmediately(false);
        // Content is cleared with immediate repaints held, then repaints are switched back on.
        this.values.clearContent(true);
        this.values.setRepaintImmediately(true);

        // Update UI
        this.updateSearchDisplays();
        this.updateMoveButtons();
        super.repaint();
		}

	/**
	 * Handles both move buttons and the ListEvents raised by either list, since both lists were
	 * built with this dialog as their listener.
	 */
	public void actionPerformed(ActionEvent e) // Action performed
		//---------------------------------------------------------
		{
		if(!this.controlDisabled)
			{
	        // Selections are captured before any rows move.
	        TreeMap mapSelectedValues = this.values.returnSelectedValues();
	        // convert treemap to an array for easier access
	        ListValue[] selectedValues = (ListValue[])mapSelectedValues.values().toArray(new ListValue[mapSelectedValues.size()]);

	        TreeMap mapSelectedAdded = this.added.returnSelectedValues();
	        // convert treemap to an array for easier access
	        ListValue[] selectedAdded = (ListValue[])mapSelectedAdded.values().toArray(new ListValue[mapSelectedAdded.size()]);

			/* notify the listener before handling the action */
			if(this.listen != null)
				this.listen.actionPerformed(new ActionEvent(new ListEvent(ListEvent.TYPE_REGISTER_KEY_PRESS)));

			// Only the first selected value is added to the added list. Every selected value is
			// removed from the values list, and its matched count drops by the number selected.
			if(e.getSource().equals(this.moveRight)) // Move selected items from the values to the added list?
				{

				/* hold display refreshes of the lists while we do this */
                this.added.setRepaintImmediately(false);
				this.values.setRepaintImmediately(false);

			    if(this.values.returnSelectedValuesCount() != 0) /* values selected? */
			    	{
					/* Add the selected record */
			        this.added.addRow(selectedValues[0].returnDataRow());
			        this.added.sortData(0);

			        /* scroll to the choice (also possibly updates the fast scroll characters) */
			        this.added.scrollToValue(selectedValues[0].returnValue());

					// Remove selected items from the values list box
					this.values.removeSelectedItems(true);

			        // Update matched records count
					this.values.setMatchedRecordsCount(this.values.returnCurrentMatchedRecordsCount() - selectedValues.length);
			        // The added list's matched count always equals its row count.
			        this.added.setMatchedRecordsCount(this.added.returnCurrentData().returnRowCount());

			        /* refresh list boxes */
			        this.added.refreshDisplay();
			        this.values.refreshDisplay();

			        /* set search complete value */
			        ListValue newSelectedValue = this.values.returnFirstSelectedValue();
			        if(newSelectedValue != null)
				    	{
				    	String value = newSelectedValue.returnDataRow().returnValue(0).toString();
				    	// Shows the untyped remainder of the next selection: typed "ab" with value
				    	// "abc@d" shows "c@d". The value must be at least as long as the typed
				    	// text.
				    	this.searchValComplete.setText(value.substring(this.searchVal.getValue().length()));
				    	}
			        updateSearchDisplays();

			        updateMoveButtons(); // Update display of the move buttons as necessary

		        	// Once the loaded rows are used up and more remain, the data is reset and
		        	// event type 0 is sent to the list. The method then returns without the
		        	// repaint below, with refreshes re-enabled.
		        	if(this.values.returnCurrentData().returnRowCount() == 0 && !this.values.atDataEnd()) /* out of data, but not at end of list */
		        		{
		        		/* ask for more data if we have any */
		        		this.values.resetData();
		        		this.values.performListEvent(new ListEvent(ListEvent.TYPE_REQUIRE_DATA_DOWN));
		        		this.added.setRepaintImmediately(true);
		        		this.values.setRepaintImmediately(true);
		        		return;
		        		}
			    	}
			    else /* no values were selected */
			    	{
			    	// With nothing selected, the typed text itself is added, unless the added list
			    	// already holds it (-1 means not found).
			    	if(this.added.containsValue(this.searchVal.getValue()) == -1)
				    	{
						/* Add the search value as a custom record */
			    		Row row = new Row(2);
			    		for(int i = 0; i < 2; i++)
				    		{
				    		row.setValue(i, this.searchVal.getValue());
				    		}
			        	this.added.addRow(row);
			        	// The index is recorded so moveLeft can tell a custom row from a listed
			        	// one.
			        	this.customValues.add(row.returnIndexValue().toString());

				        // Update matched records count
				        this.added.setMatchedRecordsCount(this.added.returnCurrentData().returnRowCount());

				        this.added.sortData(1); // sort data
				        this.added.scrollToValue(this.searchVal.getValue());
				        this.added.refreshDisplay();

				        /* clear the search data */
				        this.clearSearch();

		        		// Sends event type 6 after adding a custom entry and returns before the
		        		// repaint below, with refreshes re-enabled.
		        		this.values.performListEvent(new ListEvent(ListEvent.TYPE_REQUIRE_DATA_FIRST_LOAD));
		        		this.added.setRepaintImmediately(true);
		        		this.values.setRepaintImmediately(true);
			        	return;
				    	}
			    	else /* value already exists in list box */
			    		{
				        // An existing value is only scrolled to, so no duplicate is added; the cleared
				        // search reloads the values list as after a custom add.
				        this.added.scrollToValue(this.searchVal.getValue());
					    this.clearSearch(); // Clear search value
					    this.values.performListEvent(new ListEvent(ListEvent.TYPE_REQUIRE_DATA_FIRST_LOAD));
			    		}
			    	}

                this.repaint();

                /* re-enable refreshes */
                this.added.setRepaintImmediately(true);
				this.values.setRepaintImmediately(true);
				}
			else if(e.getSource().equals(this.moveLeft)) // Move selected items from the added list back to the values?
				{

				/* hold display refreshes of the lists while we do this */
                this.added.setRepaintImmediately(false);
				this.values.setRepaintImmediately(false);

				// Only the first selected row of the added list is used; moveLeft is enabled only
				// while it has a selection. Custom entries are simply forgotten. A listed row goes
				// back to values only if it starts with the current search text, ignoring case; an
				// empty search matches every row.
				if(!this.customValues.contains(selectedAdded[0].returnValue()))
					{
					Row row = selectedAdded[0].returnDataRow();
					// The length test comes first so substring cannot run past the end of the
					// value.
					if(row.returnValue(0).toString().length() >= this.searchVal.getValue().length() &&
						(row.returnValue(0).toString().substring(0, this.searchVal.getValue().length()).equalsIgnoreCase(this.searchVal.getValue()))) /* does the removed row match the current search string?*/
						{
						/* add the item back into the values list box */
						this.values.addRow(selectedAdded[0].returnDataRow());
						this.values.sortData(0);
						this.values.setMatchedRecordsCount(this.values.returnCurrentMatchedRecordsCount() + 1);
						this.values.refreshDisplay();
						}
					}
				else
					{
					this.customValues.remove(selectedAdded[0].returnValue());
					}

				// Remove selected items from the added list box
				this.added.removeSelectedItems(true);

		        this.added.setMatchedRecordsCount(this.added.returnCurrentData().returnRowCount());

		        // Update display of the move buttons as necessary
		        this.updateMoveButtons();

		        /* refresh the list display */
		        super.repaint();

		        /* re-enable refreshes */
                this.added.setRepaintImmediately(true);
				this.values.setRepaintImmediately(true);
				}
			else /* not one of the move buttons */
				{
		        // Any other source is cast to ListEvent. Types 9 to 11 refresh the search and
		        // button state, and all other types are passed to the listener.
		        if(((ListEvent)e.getSource()).getType() >= ListEvent.TYPE_SELECTED &&
		        		((ListEvent)e.getSource()).getType() <= ListEvent.TYPE_CLEAR_SELECTED) /* is it a list event that should update the search/move button UI? */
			    	{
				    ListValue newSelectedValue = this.values.returnFirstSelectedValue();
				    if(newSelectedValue != null)
				    	{
				    	String value = newSelectedValue.returnDisplayVal();
				    	this.searchValComplete.setText(value.substring(this.searchVal.getValue().length()));
				    	}
				    this.updateSearchDisplays();

				    // Update UI
				    this.updateMoveButtons();
			        super.repaint();
			    	}
		        else /* any other list event */
		        	{
					/* bubble up */
					this.listen.actionPerformed(new ActionEvent(e.getSource()));
		        	}
				}
			}
		}

	/**
	 * Forwards the event to the values list.
	 */
	public void sendListEvent(ListEvent listEvent)
		{
        /* re-send event */
		this.values.performListEvent(listEvent);
		}

	/**
	 * @param dataInput                  the data set to include in the values list box
	 * @param rangeLower                 the lower end of the portion of the data that is in this object
	 * @param rangeUpper                 the upper end of the portion of the data that is in this object
	 * @param matchedRecordsCountInput   the matched records count for the data in the set
	 */
	public void setDataSources(Table dataInput, int rangeLower, int rangeUpper, int matchedRecordsCountInput) // set data source
		//-----------------------------------------------------------------------------------------------------------------
		{
		/* refresh list and search data */
		this.values.setRepaintImmediately(false);
		// Loading a data set also clears controlDisabled at the end, which ends the loading state.
		this.values.setDataSources(dataInput, rangeLower, rangeUpper, matchedRecordsCountInput);

		/* highlight the first value */
		this.values.highlightFirstValueIfNoneSelected();
		this.updateSearchDisplays();

	    /* set search complete value */
	    ListValue newSelectedValue = this.values.returnFirstSelectedValue();
	    if(newSelectedValue != null)
	    	{
	    	String value = newSelectedValue.returnDataRow().returnValue(0).toString();
	    	// Completion text is cut at the values list's own search string length.
	    	this.searchValComplete.setText(value.substring(this.values.getSearchString().length()));
	    	}
	    this.searchVal.setText(this.values.getSearchString());

	    /* update the UI */
		this.updateMoveButtons();
		this.values.refreshDisplay();
		super.repaint();
		this.values.setRepaintImmediately(true);
		this.controlDisabled = false;
		}

	/**
	 * Enabled and attribute states change only on a transition, and GRAY always goes with
	 * disabled.
	 */
	public void updateMoveButtons() // Update direction buttons
		//----------------------------------------------------
		{
		TreeMap mapSelectedValues = this.values.returnSelectedValues();
		ListValue[] selectedValues = (ListValue[])mapSelectedValues.values().toArray(new ListValue[mapSelectedValues.size()]); // Convert treemap to an array for easier access

		TreeMap mapSelectedAdded = this.added.returnSelectedValues();
		ListValue[] selectedAdded = (ListValue[])mapSelectedAdded.values().toArray(new ListValue[mapSelectedAdded.size()]); // Convert treemap to an array for easier access

		/* add button state */
		if(!(this.searchVal.getValue() + this.searchValComplete.getValue()).equals("")) /* any search text? */
			{
			// Add is enabled when the typed text plus completion is non-empty and either the
			// validator accepts it or a value is selected.
			if(this.validator.validate(this.searchVal.getValue() + this.searchValComplete.getValue()) || selectedValues.length != 0)
				{
				if(this.moveRight.isEnabled() == false)
					{
					this.moveRight.setEnabled(true);
					this.moveRight.setAttributeType(AttributeType.NONE);
					}
				}
			else
				{
				if(this.moveRight.isEnabled())
					{
					this.moveRight.setEnabled(false);
					this.moveRight.setAttributeType(AttributeType.GRAY);
					}
				}
			}
		else
			{
			if(this.moveRight.isEnabled())
				{
				this.moveRight.setEnabled(false);
				this.moveRight.setAttributeType(AttributeType.GRAY);
				}
			}

		/* delete button state */
		if(selectedAdded.length != 0 && this.values.returnCurrentData() != null) /* anything selected to remove? */
			{
			// Delete is enabled only while the added list has a selection and the values list
			// holds data.
			if(this.moveLeft.isEnabled() == false)
				{
				this.moveLeft.setEnabled(true);
				this.moveLeft.setAttributeType(AttributeType.NONE);
				}
			}
		else
			{
			if(this.moveLeft.isEnabled())
				{
				this.moveLeft.setEnabled(false);
				this.moveLeft.setAttributeType(AttributeType.GRAY);
				}
			}
		}

	public Table returnSelectedValues()
		/*--------------------------------*/
		{
		return this.added.returnCurrentData();
		}

	public String[] returnSelectedAddresses()
		/*--------------------------------*/
		{
		Table table = this.added.returnCurrentData();
		// Returns the index column of every row, or null rather than an empty array when there are
		// none.
		if(table != null && table.returnRowCount() != 0)
			{ /* Copy data we are going to pass out */
			String[] ret = new String[table.returnRowCount()]; // Initialize array
			for(int i = 0; i < ret.length; i++)
			{ ret[i] = table.returnValue(1, i).toString(); }
			return ret;
			}
		else
			{ return null; }
		}

	public void setSelectedValues(Table valuesInput)
		/*-----------------------------------------*/
		{
		// Null input leaves the added list unchanged.
		if(valuesInput != null) /* data passed in? */
			{

			if(valuesInput != null && valuesInput.returnRowCount() != 0) /* anything to add to the list box? */
				{
				// Three rows give range 0 to 2 with a count of 3; an empty table gets -1, -1, 0.
				this.added.setDataSources(valuesInput, 0, valuesInput.returnRowCount() - 1, valuesInput.returnRowCount());
				}
			else
				{
				this.added.setDataSources(valuesInput, -1, -1, 0);
				}
			this.added.scrollToBeginning();
			this.added.refreshDisplay();
			}
		}

	public void setLoading() /* tell the lists they are loading */
		/*-------------------*/
		{
		/* disable control while we wait for refreshed data */
		this.controlDisabled = true;
		this.values.setLoading();
		}

	public void setError() /* set the lists to the error display mode */
		/*-------------------*/
		{
		// Null data and -1 counts put the values list into its error display, and control is
		// re-enabled.
		this.values.setDataSources(null, -1, -1, -1);
		this.values.refreshDisplay();
		this.updateMoveButtons();
		this.controlDisabled = false;
		}

	public String returnSearchString()
		//--------------------------------
		{
		return this.values.getSearchString();
		}
	}
