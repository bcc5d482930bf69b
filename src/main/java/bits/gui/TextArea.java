/*
 * Shows a fixed stack of text lines as LtdLabel components placed on the root Frame or Dialog held
 * by bitsComponent. Each change of position or size runs setupLayout, which works out how many
 * lines fit, removes the old labels and builds new ones, carrying their text over by index.
 * Callers fill lines with setLineText and blank them with clearContent. They may also attach
 * CustomButtons, which are hidden along with the lines and removed by dispose.
 */
package bits.gui;

import java.util.ArrayList;

import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;

public class TextArea extends bitsComponent{
	private static final long serialVersionUID = 1L;
	/**
	 * Pixel height of one line, raised to 16 in version2 mode; each line takes this plus 5 pixels
	 * of spacing.
	 */
	private int lineHeight = 12;
	private int linesAvailable;
	private ArrayList lineHolder;
	private ArrayList customButtons = new ArrayList();
	private boolean version2;
	private boolean visible = true;
	/**
	 * When false, the label and button methods below change state without repainting.
	 */
	private boolean repaintImmediately = true;
	
	public TextArea(Frame rootFrame, boolean isModal, boolean dialogBorder, boolean version2) {
		super(rootFrame);
		this.version2 = version2;
		lineHolder = new ArrayList();
		linesAvailable = 0;
		if(version2) lineHeight = 16;
	}
	public TextArea(Dialog rootFrame, boolean isModal, boolean dialogBorder, boolean version2) {
		super(rootFrame);
		this.version2 = version2;
		lineHolder = new ArrayList();
		linesAvailable = 0;
		if(version2) lineHeight = 16;
	}
	public void setLocation(int x, int y){
		super.setLocation(x, y);
		setupLayout();
	}
	public void setSize(int inputWidth, int inputHeight){
		super.setSize(inputWidth, inputHeight);
		setupLayout();
	}
	public void setBounds(int x, int y, int inputWidth, int inputHeight){
		super.setBounds(x, y, inputWidth, inputHeight);
		setupLayout();
	}
	public void setRepaintImmediately(boolean value){
		this.repaintImmediately = value;
	}
	/**
	 * Example: height 100 with lineHeight 12 gives (100 - 14) / 17 = 5 lines, and with lineHeight
	 * 16 it gives 86 / 21 = 4. Text on lines past the new count is dropped.
	 */
	public void setupLayout(){
		//calculate the number of lines we can display
		linesAvailable = (this.getHeight() - 14)/ (lineHeight + 5);
		
		//store current lines
		ArrayList tempVals = new ArrayList();
		for(int a = 0; a < lineHolder.size(); a++){
			LtdLabel temp = (LtdLabel)lineHolder.get(a);
			try{ 
				//provide for when we resize
				removeComponent(temp);
			}catch(Exception e){}
			tempVals.add(temp.getText());
		}
		lineHolder.clear();
		
		//setup the gui for the various lines
		for(int b = 0; b < linesAvailable; b++){
			LtdLabel temp = new LtdLabel(this.getWidth() - 14, version2);
			temp.setName("ListBoxLine" + b);
			temp.setSize(this.getWidth(), lineHeight);
			
			temp.setLocation(super.getX(), super.getY() + (b * (lineHeight + 5)));
			
			//if we have any saved text, add it here
			if(b < tempVals.size()){
				temp.setText((String)tempVals.get(b));
			}
			
			lineHolder.add(temp);
			
			//add to the main form
			addComponent(temp);
		}
		
		super.repaintHolder();
	}
	public void dispose(){
		//remove labels
		for(int a = 0; a < lineHolder.size(); a++){
			LtdLabel temp = (LtdLabel)lineHolder.get(a);
			try{ 
				//provide for when we exit
				removeComponent(temp);
			}catch(Exception e){}
		}
		lineHolder.clear();
		
		//remove buttons
		for(int a = 0; a < customButtons.size(); a++){
			CustomButton temp = (CustomButton)customButtons.get(a);
			try{ 
				//provide for when we exit
				removeComponent(temp);
			}catch(Exception e){}
		}
		customButtons.clear();
	}
	public void clearContent(boolean excludeHeader){
		for(int a = 0; a < lineHolder.size(); a++){
			if(a == 0 && excludeHeader){}
			else{
				LtdLabel temp = (LtdLabel)lineHolder.get(a);
				temp.setText("");
				if(repaintImmediately) temp.repaint();
			}
		}
	}
	public void repaintContent(){
		for(int a = 0; a < lineHolder.size(); a++){
			LtdLabel temp = (LtdLabel)lineHolder.get(a);
			if(repaintImmediately) temp.repaint();
		}
	}
	public void setVisible(boolean input){
		for(int a = 0; a < lineHolder.size(); a++){
			LtdLabel temp = (LtdLabel)lineHolder.get(a);
			temp.setVisible(input);
			if(repaintImmediately) temp.repaint();
		}
		// Buttons are only hidden here; showing the area again does not show them.
		if(!input){
			//hide any buttons also
			for(int a = 0; a < customButtons.size(); a++){
				CustomButton temp = (CustomButton)customButtons.get(a);
				temp.setVisible(false);
				if(repaintImmediately) temp.repaint();
			}
		}
		visible = input;
	}
	public boolean isVisible(){
		return visible;
	}
	/**
	 * Indexes outside the lines built by the last layout are ignored silently.
	 */
	public void setLineText(int index, String textToDisplay){
		if(index >= lineHolder.size() || index <= -1){return;}
		LtdLabel temp = (LtdLabel)lineHolder.get(index);
		temp.setText(textToDisplay);
		if(repaintImmediately) temp.repaint();
	}
	/**
	 * Added to the root directly and tracked so setVisible(false) and dispose can reach it.
	 */
	public void addButton(CustomButton but){
		super.addComponent(but);
		customButtons.add(but);
		if(repaintImmediately) super.repaintHolder();
	}
}
