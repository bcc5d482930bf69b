package bits.gui;

import java.util.EventObject;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * The CheckBox class implements a checkbox behaviour allowing a simple checkbox to be used on an application interface.
 * The class as visual component is accompanied by 'checked' functionality that facilitates checkbox usage.
 */
public class CheckBox extends bitsComponent implements ActionListener{
	private static final long serialVersionUID = 193269301396854119L;
	/** The width of the display object */
	private int width = 0;
	/** The height of the display object */
	private int height = 0;
	/** The Y-coord of the display object measured from the top left of the screen */
	private int yCoord = 0;
	/** The X-coord of the display object measured from the top left of the screen */
	private int xCoord = 0;
	/** The button used to display the icon and allow it to be toggled between selected and unselected states */
	private CustomButton checkButton;
	/** The text for the check box */
	private LtdLabel label;
	/** The image to toggle on and off depending on whether the value is selected or not */
	private ImageIcon checkImage;
	/** A flag to indicate whether this checkbox is checked or not */
	private boolean checked = false;
	
	/**
	 * Creates a CheckBox object and adds it to a Frame
	 * @param rootFrame The frame that this component will be a child of
	 * @param version2Input A flag to indicate whether the panel supports colour or not.
	 */
	public CheckBox(Frame rootFrame, boolean version2Input){
		super(rootFrame);
		// version2 must be set before initialise, which reads it to choose shapes, image and font.
		super.version2 = version2Input;
		initialise();
	}
	
	/**
	 * Creates a CheckBox object and adds it to a Dialog
	 * @param rootDialog The dialog that this component will be a child of
	 * @param version2Input A flag to indicate whether the panel supports colour or not.
	 */
	public CheckBox(Dialog rootDialog, boolean version2Input){
		super(rootDialog);
		super.version2 = version2Input;
		initialise();
	}
	
	/**
	 * Initialise the components placed within this CheckBox component
	 */
	private void initialise(){
		label = new LtdLabel(version2);
		super.addComponent(label);
		
		checkButton = new CustomButton(version2);
		checkButton.addActionListener(this);
		if (version2){
			checkButton.setShape(Button.Shape.BGB_INV);
		}
		else {
			checkButton.setShape(Button.Shape.NOCNR);
		}
		super.addComponent(checkButton);
		
		// A failed image load is only printed, and construction carries on.
		try{
			if (!super.version2){
				checkImage = new ImageIcon(this.getClass().getResource("/images/check.bmp"));
				label.setFont(Font.F12);
			}
			else {
				checkImage = new ImageIcon(this.getClass().getResource("/images/check(color).bmp"));
				label.setFont(Font.F16);
			}
		} catch (ImageIconAppendException ex){
			System.out.println(ex.getMessage());
		} catch (Exception ex){
			System.out.println(ex.getMessage());
		}
	}
	
	/**
	 * Set the label that appears to the right of the check box. 
	 * The actual text shown is limited by the available space so long labels may be truncated. 
	 * @param input The text to show next to the check box
	 */
	public void setLabel(String input){
		label.setText(input);
		label.repaint();
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#setSize(int, int)
	 */
	public void setSize(int inputWidth, int inputHeight) {
		// The size is kept in this object's own fields, which the getters return, and the layout
		// is redone on every call.
		width = inputWidth;
		height = inputHeight;
		setupLayout();
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#setLocation(int, int)
	 */
	public void setLocation(int x, int y) {
		xCoord = x;
		yCoord = y;
		setupLayout();
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#setBounds(int, int, int, int)
	 */
	public void setBounds(int x, int y, int inputWidth, int inputHeight) {
		xCoord = x;
		yCoord = y;
		width = inputWidth;
		height = inputHeight;
		setupLayout();
	}
	
	/**
	 * Get the rightmost X-coord for the region that this CheckBox occupies
	 * @return the rightmost X-coord
	 */
	public int getRight(){
		return width + xCoord;
	}
	
	/**
	 * Get the lowest Y-coord for the region that this display occupies 
	 * @return the lowest Y-coord
	 */
	public int getBottom(){
		return height + yCoord;
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#setVisible(boolean)
	 */
	public void setVisible(boolean value) {
		checkButton.setVisible(value);
		checkButton.repaint();
		label.setVisible(value);
		label.repaint();		
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#isVisible()
	 */
	public boolean isVisible() {
		// Only the button is queried; setVisible keeps the button and the label in step.
		return checkButton.isVisible();
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#setupLayout()
	 */
	public void setupLayout(){
		// The button is a square as tall as the checkbox, and the label gets the rest of the width
		// less a 10-pixel gap. For example, width 200 and height 30 give a 30x30 button and a
		// 160-wide label starting at x+40.
		checkButton.setSize(height,height);
		label.setSize(width - (checkButton.getWidth() + 10),height);
		// This limits the label text to the label's width, so long text is truncated.
		label.setLength(label.getWidth());
		label.refreshContent();
		checkButton.setLocation(xCoord,yCoord + (height - checkButton.getHeight()) /2);	
		label.setLocation(checkButton.getRight() + 10,yCoord);
		// The icon position is relative to the button, not the screen. For example, a 30-pixel
		// button and a 20-pixel image give an offset of 5.
		checkImage.setX((checkButton.getWidth() - checkImage.getWidth()) / 2);
		checkImage.setY((checkButton.getHeight() - checkImage.getHeight()) / 2);
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#clearContent()
	 */
	public void clearContent(){
		// This unchecks the box and empties its label text.
		setChecked(false);
		label.setText("");
	}
	
	/**
	 * Set whether this CheckBox is checked or not. If checked is set to true the check mark will become icon visible,
	 * if set to false, the image will become invisible.
	 * @param value The value to set the CheckBox to
	 */
	public void setChecked(boolean value){
		checked = value;
		// The check mark icon is the only visible sign of the checked state.
		if (value){
			checkButton.setIcon(checkImage);	
		}
		else{
			checkButton.setIcon(null);
		}
		checkButton.repaint();
	}
	
	/**
	 * Get whether this CheckBox is currently checked or not.
	 * @return true if check box is checked, false if not.
	 */
	public boolean isChecked(){
		return checked;
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#getWidth()
	 */
	public int getWidth() {
		return width;
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#getHeight()
	 */
	public int getHeight() {
		return height;
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#getX()
	 */
	public int getX() {
		return xCoord;	
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#getY()
	 */
	public int getY() {
		return yCoord;
	}
	
	/* (non-Javadoc)
	 * @see jp.co.ricoh.dsdk.panel.event.ActionListener#actionPerformed(jp.co.ricoh.dsdk.panel.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// In this class the listener is only registered on checkButton, so the source is a
		// CustomButton.
		CustomButton source = (CustomButton) e.getSource();
		if (source.equals(checkButton)){
			setChecked(!isChecked());
		}
	}
}
