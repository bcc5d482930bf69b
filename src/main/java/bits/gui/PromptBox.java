package bits.gui;

import bits.utilities.LocaleStringFinder;
import bits.utilities.StringFunctions;

import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
* PromptBox is a dialog that asks for a single text value, typed in
* through the CustomKeyboard, and optionally offers a list of standard
* values that can be scrolled through with left and right buttons.
*/
public class PromptBox 
extends Dialog
implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
	//basic value metadata
	private CustomLabel title;
	private CustomLabel prompt;
	private CustomLabel error;		//only text
	private CursoredLabel value;
	
	//standard values; |--- <index> ---|
	private CustomButton standardLeftButton;					//left button (scrolling standard values)
	private CustomButton standardRightButton;				//right button (for above)
	private CustomLabel standardLabel;						//middle
	private int standardIndex = 0;												//index of the current standard value
	private String[] standardValues = new String[0]; 	//standard values
	
	//listener notified of button presses
	private ActionListener listen;
	
	//control variables
	private boolean required;
	private boolean version2;
	
	private LocaleStringFinder stringFinder;
	
	private CustomKeyboard keyboardPointer;

	private int maxLength;
	/**
	* creates a PromptBox with basic settings
	*/
	public PromptBox( Frame rootFrame,	LocaleStringFinder stringFinder,	CustomKeyboard keyboardPointer, ActionListener listenInput, boolean version2Input )
	{
		super( rootFrame );
		
		// By default the value is required and its length is unlimited.
		this.required = true;
		this.maxLength = -1;
		
		this.listen = listenInput;
		this.stringFinder = stringFinder;
		this.keyboardPointer = keyboardPointer;
		this.version2 = version2Input;
		
		this.setAppearance( Window.Appearance.SIN_EDGE   );
		
		this.title = new CustomLabel( "", this.version2 );
		this.prompt = new CustomLabel( "", this.version2 );
		this.error = new CustomLabel( "", this.version2 );
		error.setHorizontalAlignment( HorizontalAlignment.CENTER );
		
		this.value = new CursoredLabel( this, version2 );
		
		this.add( title );
		this.add( prompt );
		this.add( error );
		
		//standard value selector
		this.standardLabel = new CustomLabel( stringFinder.returnString( "STANDARD", false ), version2Input );
		standardLabel.setHorizontalAlignment( HorizontalAlignment.CENTER );
		this.add( standardLabel );
		
		this.standardLeftButton = new CustomButton( "", this.version2 );
		standardLeftButton.setWink( true );
		standardLeftButton.addActionListener(this);
		
		this.standardRightButton = new CustomButton( "", this.version2 );
		standardRightButton.setWink( true );
		standardRightButton.addActionListener(this);
		
		//disabled until standard values are set
		standardLeftButton.setEnabled(false);
		standardLeftButton.setAttributeType(AttributeType.GRAY);
		
		standardRightButton.setEnabled(false);
		standardRightButton.setAttributeType(AttributeType.GRAY);
		
		this.add(standardLeftButton);
		this.add(standardRightButton);
	}
	
	/**
	* Sets whether this value is required or not.
	* @param input true is it is required, false if it is not
	*/
	public void  setRequired( boolean input )
	{
		this.required = input;
	}
	
	
	/***
	* This method is called when a button is pressed in the Prompt dialog.
	* The event is passed on to the listener, and the standard value
	* buttons scroll through the standard values.
	*/
	public void actionPerformed( ActionEvent e ) 
	{
		// Every button press is forwarded first, keeping only the source, so the listener sees a
		// standard value press before the shown value changes.
		this.listen.actionPerformed( new ActionEvent( e.getSource() ) );
		
		if ( e.getSource().equals(standardLeftButton) )
		{
			// Wraps around: with three standard values, pressing left at index 0 moves to index 2.
			if ( standardIndex-1 < 0 )
				standardIndex = standardValues.length-1;
			else
				standardIndex--;
				
		// Indexing is only valid with at least one standard value, which is why both buttons stay
		// disabled until setStandardValues gets a non-empty array.
		setValue(this.standardValues[standardIndex]);
			
		}
		
		else if ( e.getSource().equals(standardRightButton) )
		{
			// Wraps around: with three standard values, pressing right at index 2 moves back to 0.
			if ( standardIndex+1 > standardValues.length-1 )
				standardIndex = 0;
			else
				standardIndex++;
				
			setValue(this.standardValues[standardIndex]);
		}
		
		this.repaint();
	}
	
	/**
	 * Sets the location of the <code>PromptBox</code>.
	 * This implements abstract <code>Component</code> function.
	 * </p>
	 * @param x <code>PromptBox</code> x offset (pixel)
	 * @param y <code>PromptBox</code> y offset (pixel)
	 */
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
	}
	
		
	/**
	* handy dandy shortcut
	*/
	public void setTitle( String input )
	{
		this.title.setText( input );
	}
	
	/**
	* handy dandy shortcut
	*/
	public void setPrompt( String input )
	{
		// Overwrites the title set by setTitle with the ENTER_PROMPT text, with %s replaced by the
		// input.
		String value = stringFinder.returnString( "ENTER_PROMPT", false );
		value = StringFunctions.stringReplace( value, "%s", input );
		this.title.setText(value);
		
		this.prompt.setText( (input + " : ") );
	}
	
	/***
	* Sets up the layout of the prompt. Kinda hacked
	* to make it look okay, but it works out reasonably.
	*/
	public void setupLayout()
	{
		
		// Any failure here is printed and swallowed, which can leave the layout only partly
		// applied.
		try {
		
		// Sizes come from text length, so call this after setSize, setTitle and setPrompt. A 20
		// character title on version2 gets 20*8 = 160 by 20 pixels.
		int height = 13;
		if( version2 )
			height = 20;
		
		//approximate character width
		int width = 6;
		if( this.version2 )
			width = 8;
		
		//title
		title.setSize( (title.getText().length()*width), height );
		if( !version2 )
			title.setLocation( 10, 11);
		else
			title.setLocation( 10,  28-(this.title.getHeight()/2)   );
		//prompt
		prompt.setSize( (prompt.getText().length()*width), height );
		// Centres the prompt row between the title's bottom and 10 pixels above the dialog bottom,
		// then raises it 8 pixels.
		prompt.setLocation( title.getX(),(this.title.getY()+this.title.getHeight())+(  ((this.getHeight() ) -10-(this.title.getY() + title.getHeight()))   /2)-6-2);
		
		// The value takes what is left of the row. For a dialog 400 wide with the prompt ending at
		// 150, that is 400-10-150-10 = 230.
		value.setSize( (this.getWidth()-10)-(prompt.getX()+prompt.getWidth()) - 10, height);
		value.setLocation( ((prompt.getX()) + prompt.getWidth()) + 10, prompt.getY());
		
		error.setSize( this.getWidth()-20, height );
		// The error row sits its own height plus 6 pixels above the bottom edge.
		error.setLocation( 10,  (this.getHeight()) -(height+6));
		
		standardLabel.setSize( width * standardLabel.getText().length(), height );
		
		if( !version2 )
		{
			// Version 1 buttons are (13+6)*2 = 38 by 19 pixels; version2 buttons are (15+8)*2 = 46
			// by 30 pixels.
			standardLeftButton.setSize( (13+width)*2, 19 );
		}
		else
			standardLeftButton.setSize( (15+width)*2, 30);
		
		
		standardRightButton.setSize( standardLeftButton.getWidth(), standardLeftButton.getHeight() );
		
		// Placed right to left from the value's right edge: the right button, then the label 8
		// pixels left of it, then the left button 8 pixels further left.
		standardRightButton.setLocation( (value.getRight())-this.standardRightButton.getWidth(), title.getY());
		standardLabel.setLocation( standardRightButton.getX()-(8+standardLabel.getWidth()), (title.getY() + standardRightButton.getHeight()/2) - standardLabel.getHeight()/2);
		standardLeftButton.setLocation (standardLabel.getX()-(8+standardLeftButton.getWidth()), title.getY() );
			
		ImageIcon leftImage = null;
		ImageIcon leftImageDisabled = null;
		ImageIcon rightImage = null;
		ImageIcon rightImageDisabled = null;
		
		if( !version2 )
		{
			leftImage = new ImageIcon( this.getClass().getResource( "/images/left.bmp" ) );
			rightImage = new ImageIcon( this.getClass().getResource( "/images/right.bmp" ) );
		}
		else
		{
			leftImage = new ImageIcon(  this.getClass().getResource( "/images/left(color).bmp" ) );
			leftImageDisabled = new ImageIcon(  this.getClass().getResource( "/images/leftDisabled(color).bmp" )  );
			rightImage = new ImageIcon(  this.getClass().getResource( "/images/right(color).bmp" )  );
			rightImageDisabled = new ImageIcon(  this.getClass().getResource( "/images/rightDisabled(color).bmp" )  );
		}
		
		if( rightImage != null )
		{
			// Centres the arrow image inside its button.
			rightImage.setX( (standardRightButton.getWidth()-rightImage.getWidth())/2  );
			rightImage.setY( (standardRightButton.getHeight()-rightImage.getHeight())/2  );
		}
		
		if( leftImage != null )
		{
			leftImage.setX( ((standardLeftButton.getWidth()-leftImage.getWidth())/2) );
			leftImage.setY( (standardLeftButton.getHeight()-leftImage.getHeight())/2  );
		}
		
		if( !version2 )
		{
			if( leftImage != null )
				standardLeftButton.setIcon( leftImage  );
				
			if( rightImage != null )
				standardRightButton.setIcon( rightImage  );
		}
		else
		{
			// Attribute icons are set only if all four images loaded. GRAY shows the disabled
			// arrow, and every other attribute shows the normal one.
			if( rightImageDisabled != null && leftImageDisabled != null && rightImage != null && leftImage != null  )
			{
				rightImageDisabled.setX( (standardRightButton.getWidth()-rightImageDisabled.getWidth())/2  );
				rightImageDisabled.setY( (standardRightButton.getHeight()-rightImageDisabled.getHeight())/2  );
				
				leftImageDisabled.setX( ((standardRightButton.getWidth()-leftImageDisabled.getWidth())/2) );
				leftImageDisabled.setY( (standardRightButton.getHeight()-leftImageDisabled.getHeight())/2  );
				
				AttributeIcon leftAttributeIcon = new AttributeIcon();
				leftAttributeIcon.setIcon( AttributeType.NONE, leftImage );
				leftAttributeIcon.setIcon( AttributeType.GRAY, leftImageDisabled );
				leftAttributeIcon.setIcon( AttributeType.EXTEND1, leftImage );
				leftAttributeIcon.setIcon( AttributeType.EXTEND2, leftImage );
				leftAttributeIcon.setIcon( AttributeType.EXTEND3, leftImage );
				leftAttributeIcon.setIcon( AttributeType.INV_GRAY, leftImage );
				leftAttributeIcon.setIcon( AttributeType.INVERSE, leftImage );
				
				standardLeftButton.setAttributeIcon( leftAttributeIcon );
				
				AttributeIcon rightAttributeIcon = new AttributeIcon();
				rightAttributeIcon.setIcon( AttributeType.NONE, rightImage );
				rightAttributeIcon.setIcon( AttributeType.GRAY, rightImageDisabled );
				rightAttributeIcon.setIcon( AttributeType.EXTEND1, rightImage );
				rightAttributeIcon.setIcon( AttributeType.EXTEND2, rightImage );
				rightAttributeIcon.setIcon( AttributeType.EXTEND3, rightImage );
				rightAttributeIcon.setIcon( AttributeType.INV_GRAY, rightImage );
				rightAttributeIcon.setIcon( AttributeType.INVERSE, rightImage );
				
				standardRightButton.setAttributeIcon( rightAttributeIcon );
			}
		}
		
		} catch( ImageIconAppendException ex ) {
			System.out.println("Prompt Box Error: " + ex.getMessage());
			ex.printStackTrace();
		} catch( Exception ex ) {
			System.out.println("Prompt Box Error: " + ex.getMessage());
			ex.printStackTrace();
		}
		
		
	}
	
	public void setMaxLength( int maxLength )
	{
		this.maxLength = maxLength;
	}
	
	public void setStandardVisible( boolean value)
	{
		standardLeftButton.setVisible(value);
		standardRightButton.setVisible(value);
		standardLabel.setVisible(value);
	}
	
	public void clearContent()
	{
		value.reset();
		error.setText("");
	}
	
	public String getValue()
	{
		return value.getValue();
	}
	
	public void setValue( String input )
	{
		this.value.setValue( input );
	}
	
	/**
	* Checks to see if there are any missing values.
	* This method is to be called when the CustomKeyboard has the Enter Button
	* pressed by the user.
	* @return true if the value is missing
	*/
	public boolean checkMissingValues()
	{
		//we're missing some values
		if( value.getValue().trim().equals( ""  )   )
		{
			error.setText( stringFinder.returnString( "ERROR_MISSING_VALUE", false ) );
			error.repaint();
			return true;
		}
		
		return false;
	}
	
	//keyboard input
	
		public void addChar( String input  )
		{
			// A maxLength of -1 means no limit. The message appears only when the length equals
			// the limit exactly; a longer value given through setValue refuses input silently.
			if( maxLength != -1 && value.getValue().length() >= maxLength )
			{
				if( maxLength != -1 && value.getValue().length() == maxLength )
					error.setText( stringFinder.returnString( "MAX_LENGTH_REACHED", false ) );
			}
			else
			{
				value.addChar( input );
				error.setText("");
			}
			
			// Enter is enabled after any key, even one refused for length.
			keyboardPointer.setEnterButtonEnabled( true  );
			this.repaint();
		}
		
		public void deleteChar()
		{
			value.deleteChar();
			
			// Enter is disabled only for a required value that is now empty; an optional value
			// leaves it as it was.
			if( value.getValue().length() == 0 && required == true )
				keyboardPointer.setEnterButtonEnabled( false );
			
			error.setText("");
			
			this.repaint();
		}
		
		public void setStandardValues(String[] input)
		{
		// The caller's array is kept by reference, and a null array throws on the length check.
		this.standardValues = input;
		
		if (standardValues.length == 0)
		{
			standardLeftButton.setEnabled(false);
			standardLeftButton.setAttributeType(AttributeType.GRAY);
			standardRightButton.setEnabled(false);
			standardRightButton.setAttributeType(AttributeType.GRAY);
		}
		else
		{
			standardLeftButton.setEnabled(true);
			standardLeftButton.setAttributeType(AttributeType.NONE);
			standardRightButton.setEnabled(true);
			standardRightButton.setAttributeType(AttributeType.NONE);
		}
		
		// The index resets but the value does not; the first right press then shows index 1, and
		// the first left press shows the last value.
		standardIndex = 0;
		}
	
}
