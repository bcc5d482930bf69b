/*
 * Scrolls a stored string across a single platform Label using a java.util.Timer. enableTicker
 * starts or stops a task that runs every 500 ms on the timer thread. The task reads the Ticker's
 * counter, storedText and noCharsAvailable and writes a new slice to the label. setText and
 * setupLayout stop the ticker, change those values and restart it only if it was running, so the
 * counter starts again from zero.
 */
package bits.gui;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.Color;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;

public class Ticker extends bitsComponent{
	private Label displayText;
	private Timer timer;
	private int counter = 0;
	private String storedText = "";
	private boolean isRunning = false;
	private float fontSize = 12;
	private int noCharsAvailable;
	
	private void Initialize(){
		displayText = new Label();
		displayText.setVisible(false);
		displayText.setFont(Font.F24);

		AttributeColor att = new AttributeColor();
		Color blue1 = new Color(0,0,128);
		att.setColor(AttributeColor.Attribute.FG, blue1);
		att.setColor(AttributeColor.Attribute.BG, Color.WHITE);
		
		displayText.setAttributeColor(att);
		
		timer = new Timer();
	}
	public Ticker(Frame rootInput){
		super(rootInput);
		Initialize();
		rootInput.add(displayText);
	}
	public Ticker(Dialog rootInput){
		super(rootInput);
		Initialize();
		rootInput.add(displayText);
	}
	public void setupLayout(){
		boolean holder = isRunning;
		enableTicker(false);
		displayText.setLocation(super.getX(), super.getY());
		displayText.setSize(super.getWidth(), super.getHeight());
		// Rough count of characters that fit, e.g. width 240 / 12 = 20.
		noCharsAvailable = (int) (super.getWidth()/fontSize);
		enableTicker(holder);
	}
	public void setText(String input){
		boolean holder = isRunning;
		enableTicker(false);
		storedText = input;
		counter = 0;
		enableTicker(holder);
	}
	public String getText(){
		return storedText;
	}
	/**
	 * Clears the label on every call. A cancelled Timer cannot be scheduled again, so a start cancels
	 * the running one and makes a new one; the first step comes after 6 s.
	 */
	public void enableTicker(boolean val){
		displayText.setVisible(val);
		displayText.setText("");
		displayText.repaint();
		isRunning = val;
		if(val){
			counter = 0;
			task tasker = new task(this, displayText);
			timer.cancel();
			timer = new Timer();
			timer.scheduleAtFixedRate(tasker, 6000L, 500L);
		}else{
			timer.cancel();
		}
	}
	static class task extends TimerTask{
		final Ticker owner;
		Label display;
		public task(Ticker ticker, Label text){
			owner = ticker;
			display = text;
		}

		/**
		 * Text enters from the right padded by noCharsAvailable - counter spaces, then loses one
		 * leading character per tick. With 20 slots and "HELLO": counter 0 shows 20 spaces then
		 * HELLO, counter 20 shows "HELLO", and 21 shows "ELLO". At 25 the label goes blank and
		 * counter resets to 0.
		 */
		public void run(){
			int offset = owner.noCharsAvailable - owner.counter;
			String textToDisplay = "";
			if(offset > -1){
				//then we are still printing spaces
				for(int a = 0; a < offset; a++){
					textToDisplay += " ";
				}
				textToDisplay += owner.storedText;
				owner.counter += 1;
			}else{
				//we are printing text now
				int newOffset = Math.abs(offset);
				if(newOffset >= owner.storedText.length()){
					textToDisplay = "";
					owner.counter = 0;
				}else{
					textToDisplay = owner.storedText.substring(newOffset);
					owner.counter += 1;
				}
			}
			
			//update the display
			display.setText(textToDisplay);
			display.repaint();
		}
	}
}
