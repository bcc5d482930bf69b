package bits.gui;

import bits.gui.event.ListEvent;
import bits.storage.Row;
import bits.storage.Table;
import bits.utilities.LocaleStringFinder;
import bits.utilities.StringFunctions;

import java.util.TreeMap;

import jp.co.ricoh.dsdk.panel.AbstractLabel;
import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Dialog for building a list of distinct text values typed on a separate keyboard. The add button
 * moves the typed value into the sorted list, the remove button deletes the selected values, and
 * the keyboard's enter key follows whether at least minNoValues values are held.
 */
public class MultiTextInput extends Dialog implements ActionListener
{
    private static final long serialVersionUID = 1L;
    //Variables to hold bits
    private boolean version2;
    private AdvancedListBox list;
    private CustomButton listSkipButton;
    private LtdLabel prompt;
    private LtdLabel errorMessage;
    private CustomLabel addPrompt;
    private CustomButton addButton;
    private CustomButton removeButton;
    private AutoScrollLabel addValue;
    private CustomKeyboard keyboardPointer;
    private ActionListener listen;
    private LocaleStringFinder stringFinder;
    private int fontSize = 12;
    private int fontWidth = 6;
    /**
     * -1 means no length limit.
     */
    private int maxLength = -1;
    /**
     * -1 means no limit on the number of values. The limit is tested with equality against the
     * matched records count.
     */
    private int maxNoValues = -1;
    private String defaultValue = null;
    /**
     * The enter key is enabled only while the list holds at least this many values.
     */
    private int minNoValues = 1;

    public MultiTextInput(Frame rootFrame, CustomKeyboard keyboardPointer, 
                                        LocaleStringFinder stringFinder, ActionListener listen, boolean version2)
    {
        super(rootFrame);
        this.setAppearance(Window.Appearance.SIN_EDGE);
        this.version2 = version2;
        this.keyboardPointer = keyboardPointer;
        this.listen = listen;
        this.stringFinder = stringFinder;
            
        //Setup the list box
        list = new AdvancedListBox(this, stringFinder, this, version2);
        
        // Multi-select lets the remove button delete several values at once.
        if(version2) {list.setMultiSelect(true);}
 
        //Create the skip button
        listSkipButton = new CustomButton(stringFinder.returnString("SKIP", false), version2);
        
        if(!version2) { listSkipButton.setSize(80, 20);}
        else { listSkipButton.setSize(80, 40);}
        listSkipButton.setWink(true);
        listSkipButton.setName("SKIP");
        listSkipButton.setVisible(false);
        listSkipButton.addActionListener(this);
        add(listSkipButton);
        
        //Create the list box prompt
        prompt = new LtdLabel(version2);
        add(prompt);
        
        //Create the error message label - centrally aligned
        errorMessage = new LtdLabel(version2);
        errorMessage.setHorizontalAlignment(HorizontalAlignment.CENTER);
        add(errorMessage);

        //Create the prompt for adding a value
        addPrompt = new CustomLabel(version2);
        addPrompt.setText(stringFinder.returnString("ADD", false)+" : ");
        add(addPrompt);

        //Create the label to hold the value to be added
        addValue = new AutoScrollLabel(version2);
        add(addValue);

        //Now create the add and remove buttons
        addButton = new CustomButton(version2);
        
        if(!version2) { addButton.setSize(30, 30);}
        else { addButton.setSize(listSkipButton.getHeight(), listSkipButton.getHeight());}
        addButton.setEnabled(false);
        addButton.setWink(true);
        addButton.setAttributeType(AttributeType.GRAY);
        addButton.addActionListener(this);

        removeButton = new CustomButton(version2);
        // Copies the add button's size, so the add button must be sized first.
        removeButton.setSize(addButton.getWidth(), addButton.getHeight());
        removeButton.setEnabled(false);
        removeButton.setWink(false);
        removeButton.setAttributeType(AttributeType.GRAY);
        removeButton.addActionListener(this);
        
        // add button icons
        try 
        {
            if(!version2) 	// Load BMP images
            {
            	// remove button
                    ImageIcon image = new ImageIcon(getClass().getResource("/images/left.bmp"));
                    // The centring offsets come from the remove button and the left image. They
                    // are reused for the right image, so both images are taken to be the same
                    // size. For example, a 30x30 button with a 16x16 image gives offsets of 7, 7.
                    int imageX = (removeButton.getWidth()-image.getWidth())/2;
                            image.setX(imageX);
                    int imageY = (removeButton.getHeight()-image.getHeight())/2;
                    removeButton.setIcon(image);
                            image.setY(imageY);
                    // add button
                    image = new ImageIcon(getClass().getResource("/images/right.bmp"));

                            image.setX(imageX);
                            image.setY(imageY);
                    addButton.setIcon(image);
            }
            else			// Load colour images with separate disabled icons
            {
                // remove button - normal and disabled
                    ImageIcon image = new ImageIcon(getClass().getResource("/images/left(color).bmp"));
                    int imageX = (removeButton.getWidth()-image.getWidth())/2;
                            image.setX(imageX);
                    int imageY = (removeButton.getHeight()-image.getHeight())/2;
                            image.setY(imageY);

                        // Every attribute except GRAY shows the normal image. GRAY shows the
                        // disabled image, because the buttons switch to GRAY whenever they are
                        // disabled.
                        AttributeIcon attributeIcon = new AttributeIcon();
                    attributeIcon.setIcon(AttributeType.NONE, image);
                    attributeIcon.setIcon(AttributeType.EXTEND1, image);
                    attributeIcon.setIcon(AttributeType.EXTEND2, image);
                    attributeIcon.setIcon(AttributeType.EXTEND3, image);
                    attributeIcon.setIcon(AttributeType.INV_GRAY, image);
                    attributeIcon.setIcon(AttributeType.INVERSE, image);
                    image = new ImageIcon(getClass().getResource("/images/leftDisabled(color).bmp"));
                            image.setX(imageX);
                            image.setY(imageY);
                    attributeIcon.setIcon(AttributeType.GRAY, image);
                    removeButton.setAttributeIcon(attributeIcon);

                    // add button - normal and disabled
                    image = new ImageIcon(getClass().getResource("/images/right(color).bmp"));
                            image.setX(imageX);
                            image.setY(imageY);

                        attributeIcon = new AttributeIcon();
                    attributeIcon.setIcon(AttributeType.NONE, image);
                    attributeIcon.setIcon(AttributeType.EXTEND1, image);
                    attributeIcon.setIcon(AttributeType.EXTEND2, image);
                    attributeIcon.setIcon(AttributeType.EXTEND3, image);
                    attributeIcon.setIcon(AttributeType.INV_GRAY, image);
                    attributeIcon.setIcon(AttributeType.INVERSE, image);
                    image = new ImageIcon(getClass().getResource("/images/rightDisabled(color).bmp"));
                            image.setX(imageX);
                            image.setY(imageY);
                    attributeIcon.setIcon(AttributeType.GRAY, image);
                    addButton.setAttributeIcon(attributeIcon);
            }
        }
        catch (ImageIconAppendException imageIconException) 
        {
            // A failed image load is only printed. The buttons are still added, with whatever
            // icons were set before the failure.
            System.out.println(imageIconException.getMessage());
        }
        catch (Exception exception) 
        {
            System.out.println(exception.getMessage());
        }
        add(addButton);
        add(removeButton);
        
        if(version2)
        {
            // These are set after the components are built. setupLayout reads them, and it runs
            // only from setSize or setBounds.
            fontSize=18;
            fontWidth=10;
        }
    }

    public void actionPerformed (ActionEvent event)
    {
        //If the skip button was pressed
        if (event.getSource().equals(listSkipButton))
        {
            //Pass a list event on to the listener when the skip button is pressed
            ListEvent listEvent = new ListEvent(ListEvent.TYPE_SKIP);
            // The skip press is wrapped and passed to the owner's listener rather than handled
            // here.
            listen.actionPerformed(new ActionEvent(listEvent));
        }
        //If the add value button was pressed
        else if (event.getSource().equals(addButton))
        {
            //Check if the given value has already been added
            if (list.containsIndexValue(addValue.getText()))
            {
                errorMessage.setText(stringFinder.returnString("ERROR_VALUE_ALREADY_ADDED", false));
                errorMessage.repaint();
            }
            else
            {
                //Stop the list box repainting
                list.setRepaintImmediately(false);
                                
                //Add the given value to the list, re-sort and scroll to show
                Row newRow = new Row(1);
                newRow.setValue(0, addValue.getText());
                list.addRow(newRow);
                // The list is re-sorted on column 0 before scrolling, so the scroll finds the new
                // value at its sorted position.
                list.sortData(0);
                list.scrollToValue(addValue.getText());

                //Set the matched records count
                list.setMatchedRecordsCount(list.returnCurrentData().returnRowCount());

                //Now check if the maximum number of values been reached
                boolean maxValuesReached = false;
                if (maxNoValues != -1 && list.getMatchedRecordsCount() == maxNoValues)
                {
                    //If so and the add button is enabled disable it
                    if (addButton.isEnabled())
                    {
                        addButton.setEnabled(false);
                        addButton.setAttributeType(AttributeType.GRAY);
                    }
                    maxValuesReached = true;
                }
                        
                //If a default value is set, set the value to it
                if (defaultValue != null)
                {
                    addValue.setText(defaultValue);
                    //If the add button is disabled and the maximum number of values 
                    //hasn't been reached enable it
                    if (!addButton.isEnabled() && !maxValuesReached)
                    {
                        addButton.setEnabled(true);
                        addButton.setAttributeType(AttributeType.NONE);
                    }
                }
                else
                {
                    //If no default set the value to blank and disable the button
                    addValue.setText("");
                    if (addButton.isEnabled())
                    {
                        addButton.setEnabled(false);
                        addButton.setAttributeType(AttributeType.GRAY);
                    }
                }

                //Refresh the list box                
                list.refreshDisplay();
                
                //If the error message was indicating that the maximum length has been reached clear it
                if (errorMessage.getText().equals(stringFinder.returnString("MAX_LENGTH_REACHED", false)))
                {
                    errorMessage.setText("");
                }

                //Repaint everything and allow the list box to repaint straight away
                repaint();
                list.setRepaintImmediately(true);
                
                //If enough values entered (i.e. at least minNoValues) enable the enter key
                if (list.getMatchedRecordsCount() >= minNoValues)
                {
                    keyboardPointer.setEnterButtonEnabled(true);
                }
            }
        }
        //If the remove button was pressed
        else if (event.getSource().equals(removeButton))
        {
            //Stop the list repainting
            list.setRepaintImmediately(false);
            
            //Remove the selected items
            list.removeSelectedItems(false);

            //Reset the value for matched records count
            list.setMatchedRecordsCount(list.returnCurrentData().returnRowCount());
            
            //If the error message was for reaching the maximum number of values, clear it
            if (errorMessage.getText().equals(stringFinder.returnString("MAX_VALUES_REACHED", false)))
            {
                errorMessage.setText("");
            }

            //Repaint everything and allow the list box to repaint
            repaint();
            list.setRepaintImmediately(true);
            
            //If not enough values entered, disable the enter key
            if (list.getMatchedRecordsCount() < minNoValues)
            {
                keyboardPointer.setEnterButtonEnabled(false);
            }
            
            //If the remove button is enabled, disable it
            if (removeButton.isEnabled())
            {
                removeButton.setEnabled(false);
                removeButton.setAttributeType(AttributeType.GRAY);
                removeButton.repaint();
            }
        }
        //If the source is the list, check for selections
        else if(event.getSource().getClass().equals(ListEvent.class))
        {
            ListEvent listEvent = (ListEvent)(event.getSource());
            // For list event types 9 to 11 and 13, the remove button follows whether any value is
            // selected.
            if( (listEvent.getType() >= ListEvent.TYPE_SELECTED && listEvent.getType() <= ListEvent.TYPE_CLEAR_SELECTED) ||
                listEvent.getType() == ListEvent.TYPE_SEARCH_STRING_CHANGED_NO_LOAD)
            {
                if((list.returnSelectedValuesCount() == 0))
                {
                    removeButton.setEnabled(false);
                    removeButton.setAttributeType(AttributeType.GRAY);
                    removeButton.repaint();
                }
                else
                {        
                    removeButton.setEnabled(true); 
                    removeButton.setAttributeType(AttributeType.NONE);
                    removeButton.repaint();
                }
            }
        }
    }

    /**
     * Children are placed relative to the dialog, so moving it needs no re-layout.
     */
    public void setLocation(int x, int y)
    {
        super.setLocation(x,y);
    }
    
    /**
     * Any size change recomputes the child layout.
     */
    public void setBounds(int x, int y, int inputWidth, int inputHeight)
    {
        super.setBounds(x, y, inputWidth, inputHeight);
        setupLayout();
    }

    public void setSize(int inputWidth, int inputHeight)
    {
        super.setSize(inputWidth, inputHeight);
        setupLayout();
    }

    /**
     * Order matters: each placement below reads positions set by the ones before it. The order
     * runs skip button, prompt, error message, Add text, add button, list, remove button, then
     * value field.
     */
    private void setupLayout()
    {
        //Place the skip command button at the bottom left, 2 px in from the edges
        listSkipButton.setLocation(2, this.getHeight()-(listSkipButton.getHeight()+2));

        //Now setup the prompt
        prompt.setBounds(10, 6, (((this.getWidth()-20)/7)*4), fontSize);
        prompt.setLength(prompt.getWidth());

        //Now place the error message just above the 'Skip' command
        errorMessage.setBounds(prompt.getX(), (listSkipButton.getY()-(5+fontSize)), prompt.getWidth(), fontSize);
        errorMessage.setLength(prompt.getWidth());
        
        //Now place the 'Add' static text half way between the prompt and the error message
        addPrompt.setBounds(prompt.getX(), prompt.getBottom()+((errorMessage.getY()-prompt.getBottom())-fontSize)/2, addPrompt.getText().length()*fontWidth, fontSize);

        //Now place the add button at the right of the prompt, vertically centred on the 'Add' text
        addButton.setLocation(prompt.getRight()-addButton.getHeight(), addPrompt.getY()+addPrompt.getHeight()/2-addButton.getHeight()/2);
        
        //Place the listbox covering all the space after the prompt
        list.setBounds(prompt.getRight()+4, 2, 
                       this.getWidth()-(prompt.getRight()+8), (this.getHeight()-4));

        //Now place the remove button
        if(!version2) {removeButton.setLocation(addButton.getX(), listSkipButton.getBottom()-removeButton.getHeight());}
        else {removeButton.setLocation(addButton.getX(), list.returnListBoxBottom()-removeButton.getHeight());}

        //Finally set the values size...
        addValue.setBounds(addPrompt.getRight(), addPrompt.getY(), (addButton.getX()-5)-(addPrompt.getRight()), fontSize);
    }
    
    public void redrawListBox()
    {
        list.redrawComponents();
    }
    
    public int returnSelectedValuesCount()
    {
        return list.returnSelectedValuesCount();
    }

    public TreeMap returnSelectedValues()
    {
        return list.returnSelectedValues();
    }

    public void setSkipVisible(boolean input)
    {
        listSkipButton.setVisible(input);
        listSkipButton.repaint();
    }

    /**
     * The add button is enabled even when the input is empty.
     */
    public void setText(String input)
    {
        addValue.setText(input);
        addValue.repaint();

        if (!addButton.isEnabled())
        {
            addButton.setEnabled(true);
            addButton.setAttributeType(AttributeType.NONE);
            addButton.repaint();
        }
    }
    
    /**
     * At the value limit the character is dropped and the add button is left as it is.
     */
    public void addCharacter(String inputChar)
    {
        if (maxNoValues != -1 && maxNoValues == list.getMatchedRecordsCount())
        {
            errorMessage.setText(stringFinder.returnString("MAX_VALUES_REACHED", false));
            errorMessage.repaint();
            return;
        }
        else
        {
            // At the length limit the character is dropped, but the warning is shown and the add
            // button is still enabled below.
            if (maxLength == -1 || addValue.getText().length() < maxLength)
            {
                addValue.setText(addValue.getText()+inputChar);
                
                addValue.repaint();

                //If there was an error message as to whether the value has already added
                //clear it
                if (errorMessage.getText().equals(stringFinder.returnString("ERROR_VALUE_ALREADY_ADDED", false)))
                {
                    errorMessage.setText("");
                    errorMessage.repaint();
                }
            }
            else
            {
                if (maxLength != -1)
                {
                    errorMessage.setText(stringFinder.returnString("MAX_LENGTH_REACHED", false));
                    errorMessage.repaint();
                }
            }
        }

        //Now enable the add value button
        if (!addButton.isEnabled())
        {
            addButton.setEnabled(true);
            addButton.setAttributeType(AttributeType.NONE);
            addButton.repaint();
        }
    }
    
    /**
     * An empty field makes this a no-op.
     */
    public void deleteCharacter()
    {
        //If there is any text
        if (addValue.getText().length() > 0)
        {
            //Delete the last character
            addValue.setText(addValue.getText().substring(0, addValue.
                                                            getText().length()-1));
            addValue.repaint();

            //If there was an error message that the max length has been reached
            //or that the value was already added, remove it
            if (errorMessage.getText().equals(stringFinder.returnString("MAX_LENGTH_REACHED", false)))
            {
                errorMessage.setText("");
                errorMessage.repaint();
            }
            else if (errorMessage.getText().equals(stringFinder.returnString("ERROR_VALUE_ALREADY_ADDED", false)))
            {
                errorMessage.setText("");
                errorMessage.repaint();
            }

            //If now the value to be added has a length of 0, disable the add value button
            if (addValue.getText().length() == 0 && addButton.isEnabled())
            {
                addButton.setEnabled(false);
                addButton.setAttributeType(AttributeType.GRAY);
                addButton.repaint();
            }
        }
    }
    
    public void setMaxNoValues(int value)
    {
        maxNoValues = value;
    }
    
    /**
     * This does not update the enter key. The new minimum is applied on the next add or remove.
     */
    public void setMinNoValues(int value)
    {
        minNoValues = value;
    }
    
    public void setMaxLength(int value)
    {
        maxLength = value;
    }
    
    public void setDefaultValue(String value)
    {
        defaultValue = value;        
    }
    
    // Methods passed through to the AdvancedListBox

    public void setListDataSources(Table valuesInput, int rangeLower, int rangeUpper, int matchedRecordsCountInput)
    { 
        list.setDataSources(valuesInput, rangeLower, rangeUpper, matchedRecordsCountInput);
    }
    
    public int returnListLastMatchSearchIndex()
    {
        return list.getLastMatchSearchIndex();
    }
    
    public void setListEmpty()
    {
        list.setEmpty();
    }

    public Table returnListCurrentData()
    {
        return list.returnCurrentData();
    }

    public void refreshListDisplay()
    {
        list.refreshDisplay();
    }
        
    public void setListFilterLocal(boolean input)
    {
        list.setFilterLocal(input);
    }

    public void setListLoading()
    {
        list.setLoading();
    }

    public void setListHighlightFirstValueIfNoneSelected()
    {
        list.highlightFirstValueIfNoneSelected();
    }

    /**
     * The list content is repainted before the dialog is shown.
     */
    public void show()
    {
	    list.repaintAll();
	    super.show();
    }
    
    public void setPrompt(String dataElementName)
    {
        String value = stringFinder.returnString("ENTER_PROMPT", false);
        // Every "%s" in the localised prompt is replaced with the element name.
        value = StringFunctions.stringReplace(value, "%s", dataElementName);
        prompt.setText(value);
    }
    
    public void resetList()
    {
        // Starts a fresh one-column table indexed on column 0, matching the Row(1) values and the
        // duplicate check done on add.
        Table newTable = new Table();
        newTable.addColumn(0);
        newTable.setIndexColumn(0);
        list.setDataSources(newTable, -1, -1, 0);
    }
    
    public void clearListContent()
    {
        list.clearContent(true);
    }
    
    public void repaintListContent()
    {
        list.repaintContent();
    }
    
    /**
     * Clears the list, selections, skip button, error message and field text. The add and remove
     * buttons and the enter key keep their current state.
     */
    public void clearContent()
    {
        // Repainting is held off so that the clears below redraw once.
        list.setRepaintImmediately(false);
        list.clearContent(true);
        list.clearSelectionValues();
        listSkipButton.setVisible(false);
        errorMessage.setText("");
        addValue.setText("");
        list.setRepaintImmediately(true);
    }
    
    public void sendListEvent(ListEvent listEvent)
    {
        list.performListEvent(listEvent);
    }

    public void setListRefreshImmediately(boolean input)
    {
        list.setRepaintImmediately(input);
    }
}
