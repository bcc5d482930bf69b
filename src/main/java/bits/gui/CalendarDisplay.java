package bits.gui;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Pattern;

/**
 * The Calendar Display class implements a visual component that represents a calendar for the
 * current month. The class also highlights the current day and draws all other days of the month.
 * The components have a colour scheme for panels that support colour, and a greyscale scheme for
 * panels that do not support colour. 
 */
public class CalendarDisplay extends bitsComponent
{
	/** A border pattern drawn inside the calendar component. */
	private Pattern calendarInsideBorder;
	/** The array of buttons representing the day cells on the calendar. */
	private Button[][] calendarButtons;
	/** The button object that is drawn to the panel to show the current month and year at the top of the calendar. */
	private Button monthHeader;
	/** The buttons representing the single letter day labels. */
	private Button[] dayHeaders;
	/** The calendar object used to manipulate the display methods. */
	private Calendar currentInstance;
	/** A flag to indicate whether the panel supports colour or not. */
	private boolean version2;
	
	/**
	 * Creates a CalendarDisplay object and adds it to a Frame
	 * @param inputFrame The frame that this component will be a child of
	 * @param v2SDK A flag to indicate whether the panel supports colour or not.
	 */
	public CalendarDisplay(Frame inputFrame, boolean v2SDK){
		super(inputFrame);
		version2 = v2SDK;
		Initialise();
	}
	
	/**
	 * Creates a CalendarDisplay object and adds it to a Dialog
	 * @param inputDialog The dialog that this component will be a child of
	 * @param v2SDK A flag to indicate whether the panel supports colour or not.
	 */
	public CalendarDisplay(Dialog inputDialog, boolean v2SDK){
		super(inputDialog);
		version2 = v2SDK;
		Initialise();
	}
	
	/**
	 * Initialise the basic elements of the calendar component such as the colours and background.
	 */
	private void Initialise(){
		// Six rows of seven are needed because a 31-day month starting on a Sunday spans six
		// weeks: 1 day in row 0, 28 in rows 1 to 4 and 2 in row 5.
		calendarButtons = new Button[6][7];
		dayHeaders = new Button[7];
		monthHeader = new Button();
		monthHeader.setFont(Font.F16);
		monthHeader.setEnabled(false);
		monthHeader.setHorizontalAlignment(HorizontalAlignment.CENTER);
		if(version2){
			monthHeader.setShape(Button.Shape.COL_XB_Z_01B);
		}
		else{
			monthHeader.setShape(Button.Shape.BGW_INV);			
		}
		
		// The bounds taken here are the component's bounds at construction; setupLayout sets them
		// again once the size is known.
		calendarInsideBorder = new Pattern(super.getX()+1,super.getY()+1,super.getWidth()-2,super.getHeight()-2,Pattern.Type.ALL0);
		this.addComponent(calendarInsideBorder);
		this.addComponent(monthHeader);
			
		for (int row = 0; row < 6; row++){
			for (int column = 0; column < 7; column++){
				calendarButtons[row][column] = new Button();
				calendarButtons[row][column].setFont(Font.F16);
				calendarButtons[row][column].setEnabled(false);
				calendarButtons[row][column].setWink(false);
				this.addComponent(calendarButtons[row][column]);
				
				// The day headers are built on the first row pass only, so each column gets
				// exactly one.
				if (row == 0){
					String textToDisplay = dayShortString(column);
					dayHeaders[column] = new Button(textToDisplay);
					dayHeaders[column].setFont(Font.F16);
					dayHeaders[column].setEnabled(false);
					dayHeaders[column].setHorizontalAlignment(HorizontalAlignment.CENTER);
					dayHeaders[column].setShape(Button.Shape.NONE);
					this.addComponent(dayHeaders[column]);
				}
			}
		}		
	}
	
	/* (non-Javadoc)
	 * @see bits.gui.bitsComponent#setupLayout()
	 */
	protected  void setupLayout(){
		// The height is split into eight bands: six day rows, one day-letter row, and the
		// remainder for the month header. For example, a height of 240 gives rows of 30.
		int buttonHeight = super.getHeight() / 8;
		int buttonWidth = super.getWidth() / 7; 
		int lastWidth = super.getWidth() - (buttonWidth * 6);
		
		//set border
		calendarInsideBorder.setBounds(super.getX()+1,super.getY()+1,super.getWidth()-2,super.getHeight()-2);
		// The grid is anchored to the bottom of the border, so rounding leftovers go to the month
		// header. For example, a border at y=1 with height 238 and rows of 30 starts the grid at
		// 59.
		int startLocation = ((calendarInsideBorder.getY() + calendarInsideBorder.getHeight()) - (buttonHeight * 6));
		for (int row = 0; row < 6; row++){
			for (int column = 0; column < 7; column++){
				if (column < 6){
					calendarButtons[row][column].setSize(buttonWidth,buttonHeight);
				}
				else{
					calendarButtons[row][column].setSize(lastWidth, buttonHeight);
				}
				calendarButtons[row][column].setLocation(calendarInsideBorder.getX()+(column * buttonWidth), startLocation + (row * buttonHeight));
				
				if (row == 0){
					dayHeaders[column].setSize(buttonWidth,buttonHeight);
					dayHeaders[column].setLocation(calendarInsideBorder.getX()+(column * buttonWidth), calendarButtons[0][0].getY() - dayHeaders[column].getHeight());
				}
			}
		}
		// The month header takes all the space between the top of the border and the day letters.
		monthHeader.setBounds(calendarInsideBorder.getX(), calendarInsideBorder.getY(), super.getWidth(), dayHeaders[0].getY() - calendarInsideBorder.getY());
	}
	
	/**
	 * Draw the calendar details to the screen
	 */
	public void drawCalendarDetails(){
		// A fresh instance is taken on each call so the display follows the date at the time of
		// drawing.
		currentInstance = Calendar.getInstance();
		currentInstance.setFirstDayOfWeek(Calendar.MONDAY);
		monthHeader.setLabel(getMonthString(currentInstance.get(Calendar.MONTH)) + " " + currentInstance.get(Calendar.YEAR));
		Calendar rightNow = Calendar.getInstance();
		// A clone is walked forward so that currentInstance keeps the displayed month for the
		// end-of-month test.
		Calendar tempCal = (Calendar) currentInstance.clone();
		tempCal.set(Calendar.DATE,1);
		// column of the first day with Monday as column 0
		int startIndex = (tempCal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		for (int row = 0; row < 6; row++){
			for (int column = 0; column < 7; column++){
				// A cell is blank if it comes before the first day in row 0, or once tempCal has
				// rolled into the next month. Every cell is rewritten because the buttons are
				// reused between calls.
				if (row == 0 && column < startIndex || tempCal.get(Calendar.MONTH) != currentInstance.get(Calendar.MONTH)){
					calendarButtons[row][column].setLabel("");
					calendarButtons[row][column].setName("emptyElement");
					calendarButtons[row][column].setWink(false);
					calendarButtons[row][column].setShape(Button.Shape.NONE);
					calendarButtons[row][column].setIcon(null);
				}
				else {
					String dayStr = new String(Integer.toString(tempCal.get(Calendar.DATE)));
					calendarButtons[row][column].setLabel(dayStr);
					calendarButtons[row][column].setName("notEmptyElement");
					calendarButtons[row][column].setWink(false);
					calendarButtons[row][column].setIcon(null);
					
					// Day, month and year are all compared, so the same date in another month or
					// year is not highlighted.
					if (rightNow.get(Calendar.DAY_OF_MONTH) == tempCal.get(Calendar.DATE) && rightNow.get(Calendar.MONTH) == tempCal.get(Calendar.MONTH) && rightNow.get(Calendar.YEAR) == tempCal.get(Calendar.YEAR)){
						if(version2){
							calendarButtons[row][column].setShape(Button.Shape.COL_XB_C_04B);
						}
						else {
							// On greyscale panels today has no shape while other days are
							// inverted, which makes it stand out.
							calendarButtons[row][column].setShape(Button.Shape.NONE);
						}
					}
					else{
						if (version2){
							calendarButtons[row][column].setShape(Button.Shape.COL_XBAB_01B);
						}
						else {
							calendarButtons[row][column].setShape(Button.Shape.BGW_INV);
						}
					}
					
					// The date only advances on filled cells, so leading blanks do not use up
					// days.
					tempCal.add(Calendar.DAY_OF_MONTH, 1);
				}
			}
		}
		repaintHolder();
	}
	
	/**
	 * Get the human readable string version of a month index from the underlying calendar class
	 * @param monthIndex The month index from the Java Calendar class
	 * @return the string version of the month, or invalid if the index has no match.
	 */
	public String getMonthString(int monthIndex){
		String month = "invalid";
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();
		// Index 12 (Calendar.UNDECIMBER) and negative values fall outside this range and return
		// "invalid".
		if (monthIndex >= 0 && monthIndex <= 11 ){
			month = months[monthIndex];
		}
		return month;
	}
	
	/**
	 * Get the single letter day abbreviation based upon the index.
	 * @param index The day index, with Monday as 0
	 * @return the single letter day abbreviation
	 */
	public String dayShortString(int index) {
		// The order is Monday first, matching the column formula in drawCalendarDetails. Any index
		// outside 0 to 6 gives "M".
		switch(index){
		case 1:
		case 3:
			return "T";
		case 2:
			return "W";
		case 4:
			return "F";
		case 5:
		case 6:
			return "S";
		case 0:
		default:
			return "M";								
		}
	}
}
