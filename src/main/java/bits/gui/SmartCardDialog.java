/*
 * Builds a modal card-swipe screen with manual-login, reload, reset-PIN and hidden network-setup
 * buttons, and passes manual, reload and setup presses to the caller's listener. Resizing through
 * setSize or setBounds reruns setupLayout, which puts manual login and reload side by side near
 * the bottom and redraws the swipe message. setResetPinButtonVisible and setSetupButtonVisible
 * then move buttons to make room, and each reads the other's state, so the final layout depends on
 * the order they are called after sizing. A typed digit sequence reveals the setup button.
 */
package bits.gui;

import bits.gui.utilities.LabelDrawer;
import bits.utilities.LocaleStringFinder;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;
import jp.co.ricoh.dsdk.panel.event.KeyAdapter;
import jp.co.ricoh.dsdk.panel.event.KeyEvent;

public class SmartCardDialog extends Dialog
{
	//State Variables
	private boolean version2 = false;
	private LocaleStringFinder stringFinder = null;
	/**
	 * Read by setSetupButtonVisible to choose between stacking setup above reload and placing it
	 * in the bottom row, so it changes only through setResetPinButtonVisible.
	 */
	private boolean resetPinButtonVisible = false;
	
	//Components
	private CustomButton manualLoginButton = null;
	private CustomButton resetPinButton = null;
	private CustomButton setupButton = null;
	private CustomButton reloadButton = null;
	
	/**
	 * Digits typed so far, shared with the anonymous key listener; the listed clearing keys empty
	 * it, and otherwise each digit key lengthens it.
	 */
	String keyboardText = "";
	
	/**
	 * Buttons get sizes here but no positions; positions come from setupLayout once the dialog is
	 * sized. Reset-PIN and setup start hidden. Each button wired to listen carries a distinct
	 * name, which a shared listener can use to tell them apart.
	 */
	public SmartCardDialog( Frame rootFrame, LocaleStringFinder stringFinder, ActionListener listen, boolean version2 )
	{
		super( rootFrame );
		super.setAppearance( Window.Appearance.SIN_EDGE   );
		super.setModal( true );
		
		//setup control variables
		this.version2 = version2;
		this.stringFinder = stringFinder;
		
		//setup components
		manualLoginButton = new CustomButton( stringFinder.returnString( "MANUAL_LOGIN", false ), version2 );
		if( version2 )
			manualLoginButton.setSize( 150, 50 );
		else
			manualLoginButton.setSize( 130, 30 );
		manualLoginButton.setWink( true );
		manualLoginButton.setName("MANUAL");
		manualLoginButton.setVisible( true );
		manualLoginButton.addActionListener( listen );
		
		super.add( manualLoginButton );
		
		resetPinButton = new CustomButton( stringFinder.returnString( "RESET_PIN", false ), version2 );
		// Reset, reload and setup copy manual login's size, so the 150x50 (version2) or 130x30
		// size chosen above applies to all four.
		resetPinButton.setSize( manualLoginButton.getWidth(), manualLoginButton.getHeight() );
		resetPinButton.setWink( true );
		resetPinButton.setName("RESET");
		resetPinButton.setVisible( false );
		
		resetPinButton.addActionListener(
		
			new ActionListener()
			{
				// Reset-PIN presses are not passed to listen; they only toggle the button's own
				// attribute between NONE and INVERSE, and any other attribute type goes back to
				// NONE.
				public void actionPerformed( ActionEvent e )
				{
					if( resetPinButton.getAttributeType() == AttributeType.NONE )
						resetPinButton.setAttributeType( AttributeType.INVERSE );
					else
						resetPinButton.setAttributeType( AttributeType.NONE );
					resetPinButton.repaint();
				}
			}
		
		);
			
		super.add( resetPinButton );
		
		
		reloadButton = new CustomButton( stringFinder.returnString( "RELOAD", false ), version2 );
		reloadButton.addActionListener( listen );
		reloadButton.setSize( manualLoginButton.getWidth(), manualLoginButton.getHeight() );
		
		reloadButton.setWink( true );
		reloadButton.setName("RELOAD");
		reloadButton.setVisible( true );
		
		super.add( reloadButton );
		
		setupButton = new CustomButton( stringFinder.returnString( "NETWORK_SETUP", false ), version2 );
		setupButton.setSize( manualLoginButton.getWidth(), manualLoginButton.getHeight() );
		setupButton.setWink( true );
		setupButton.setName("SETUP");
		setupButton.addActionListener( listen );
		setupButton.setVisible( false );
		super.add( setupButton );
		
		//digit keys build up a hidden sequence that shows the setup button; keys 33, 13, 60 and 34 clear it
		this.addKeyListener(
		
			new KeyAdapter()
			{
				public void keyPressed( KeyEvent event )
				{
					if( event.getKeyCode() == 33 || event.getKeyCode() == 13 || event.getKeyCode() == 60  || event.getKeyCode() == 34   )
						keyboardText = "";
						
					else if( event.getKeyCode() == 0 ||	event.getKeyCode() == 1 ||	event.getKeyCode() == 2 ||	event.getKeyCode() == 3 ||	event.getKeyCode() == 4 || event.getKeyCode() == 5 || event.getKeyCode() == 6 ||	event.getKeyCode() == 7 || event.getKeyCode() == 8 || event.getKeyCode() == 9  )
					{
						// Key codes 0 through 9 are appended as decimal text, so pressing 2, 5, 0,
						// 4 in order builds the compared string; a wrong digit or extra digits
						// keep it from matching until a clearing key empties it.
						keyboardText = keyboardText + event.getKeyCode();
						
						if( keyboardText.equals("2504")  )
						{
							setSetupButtonVisible( true );
						}
					}
					
				}
			}
		
		);
		
	}
	
	public boolean isResetPinButtonVisible()
	{
		return resetPinButtonVisible;
	}
	
	public void setSetupButtonVisible( boolean visible )
	{
		if( visible )
		{
			if( resetPinButtonVisible )
			{
				// With reset-PIN taking the middle of the bottom row there is no room beside
				// reload, so setup goes 10 px above reload.
				setupButton.setLocation( reloadButton.getX(), reloadButton.getY() - (setupButton.getHeight()+10)    );
			}
			else
			{
				// Without reset-PIN, reload is centered, manual login moves to its left with a 10
				// px gap, and setup sits 10 px to the right of reload.
				reloadButton.setLocation(  (this.getWidth()/2)-(reloadButton.getWidth()/2), manualLoginButton.getY()  );
				manualLoginButton.setLocation( reloadButton.getX()-(reloadButton.getWidth()+10), manualLoginButton.getY() );
				
				setupButton.setLocation( reloadButton.getRight()+10, reloadButton.getY()  );
			
			}
			setupButton.setVisible( true );
			resetPinButton.repaint();
			manualLoginButton.repaint();
			setupButton.repaint();
			reloadButton.repaint();
		}
		else
		{
			// Hiding setup rebuilds the bottom row: three buttons centered on reset-PIN, or the
			// same two-button positions setupLayout uses.
			if( resetPinButtonVisible )
			{
				
				resetPinButton.setLocation(  ( super.getWidth()/2)-(resetPinButton.getWidth()/2), resetPinButton.getY()  );
				manualLoginButton.setLocation( resetPinButton.getX()-(10+manualLoginButton.getWidth()), manualLoginButton.getY() );
				
				reloadButton.setLocation( resetPinButton.getRight()+10, reloadButton.getY()  );
			}
			else
			{
				manualLoginButton.setLocation(  (( super.getWidth()/2)-((manualLoginButton.getWidth()+10)   )), manualLoginButton.getY()  );
				reloadButton.setLocation( manualLoginButton.getRight()+20, reloadButton.getY() );
			}
			
			setupButton.setVisible( false );
			resetPinButton.repaint();
			manualLoginButton.repaint();
			setupButton.repaint();
			reloadButton.repaint();
		}
	}
	
	public void setResetPinButtonVisible( boolean visible )
	{
		// Only a change of state moves buttons; passing the current value again just rewrites the
		// flag. Showing centers reset-PIN, with manual login 10 px to its left and reload 10 px to
		// its right.
		if( visible && !resetPinButtonVisible )
		{
			resetPinButton.setLocation( (this.getWidth()/2)-(resetPinButton.getWidth()/2), manualLoginButton.getY()  );
			manualLoginButton.setLocation( resetPinButton.getX()-(manualLoginButton.getWidth()+10), manualLoginButton.getY() );
			
			reloadButton.setLocation( resetPinButton.getRight()+10, reloadButton.getY()  );
			// A shown setup button stacks above reload, as setSetupButtonVisible places it.
			if( setupButton.isVisible() )
				setupButton.setLocation( reloadButton.getX(), reloadButton.getY() - (setupButton.getHeight()+10) );
			resetPinButton.setVisible( true );
		}
		else if( !visible && resetPinButtonVisible )
		{
			// Hiding returns manual login and reload to the two-button positions used by
			// setupLayout.
			manualLoginButton.setLocation(  ((this.getWidth()/2)-(manualLoginButton.getWidth()+10)), manualLoginButton.getY()  );
			reloadButton.setLocation( manualLoginButton.getRight()+20, manualLoginButton.getY() );
			resetPinButton.setVisible( false );
		}
		
		resetPinButtonVisible = visible;
	}
	
	/**
	 * Sets the location of the <code>SmartCardDialog</code>.
	 * This implements abstract <code>Component</code> function.
	 * </p>
	 * @param x <code>SmartCardDialog</code> x offset (pixel)
	 * @param y <code>SmartCardDialog</code> y offset (pixel)
	 */
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
	}
	
	/**
	 * Sets the size of the <code>SmartCardDialog</code> and lays out its contents.
	 * </p>
	 * @param inputWidth <code>SmartCardDialog</code> width (pixel)
	 * @param inputHeight <code>SmartCardDialog</code> height (pixel)
	 */
	public void setSize(int inputWidth, int inputHeight) {
		// setupLayout puts manual login and reload back into the two-button row whatever the
		// reset-PIN and setup state.
		super.setSize(inputWidth, inputHeight);
		setupLayout();
	}
	
	public void setBounds(int x, int y, int inputWidth, int inputHeight) {
		super.setBounds(x, y, inputWidth, inputHeight);
		setupLayout();
	}
	
	/**
	 * Scans components from the end so removals do not shift indices still to visit, and removes
	 * only those whose class is exactly CustomLabel, clearing labels from an earlier pass before
	 * the swipe message is drawn across the width less 10 px margins.
	 */
	private void setupLayout()
	{
		
		/* Layout Specification
		
		1. Message
		2. Button: MANUAL LOGIN
		3. Button: RELOAD
		4. <Secret Field> Button: NETWORK SETUP
		
		*/
		
		manualLoginButton.setLocation( (this.getWidth()/2)-(manualLoginButton.getWidth()+10), this.getHeight()-(manualLoginButton.getHeight() + 10)  );
		// Example: width 400 with 150 px version2 buttons puts manual login at x = 200 - 160 = 40
		// and reload 20 px past its right edge, with the row 10 px above the bottom.
		reloadButton.setLocation( manualLoginButton.getRight()+20, manualLoginButton.getY() );
		
		//remove any preexisting labels
		for( int index= ((super.getComponents().length-1)); index > -1; index-- )
			if( (super.getComponents()[index]).getClass() ==  ( bits.gui.CustomLabel.class  )   )
				super.remove( super.getComponents()[index] );
				
		//draw the swipe message label
		LabelDrawer.DrawLabel(
			this,
			10,
			10,
			this.getWidth()-20,
			stringFinder.returnString( "CLIENT_SWIPE_MESSAGE", false ),
			LabelDrawer.LARGE,
			HorizontalAlignment.CENTER,
			version2
		);
	}
	
}
