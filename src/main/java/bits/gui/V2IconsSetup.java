/*
 * Gives an up and a down CustomButton their arrow bitmaps, loaded from classpath resources under
 * /images. Each icon is centred on its button. The normal image is used for every attribute state
 * except GRAY, which gets the disabled image, and the filled AttributeIcon is set on the button.
 * releaseResources later clears both attribute sets and detaches them.
 */
package bits.gui;

import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;

public class V2IconsSetup {
	public void setupButtons(CustomButton upButton, CustomButton downButton){
		try{
			AttributeIcon att1 = new AttributeIcon();
			ImageIcon Up_Arrow_icon = new ImageIcon(getClass().getResource("/images/upArrow(color).bmp"));
			// Centring example: a 60-pixel button with a 20-pixel icon puts the icon at x = (60 -
			// 20) / 2 = 20, so button sizes must be set before this runs.
			Up_Arrow_icon.setX((upButton.getWidth() - Up_Arrow_icon.getWidth())/2);
			Up_Arrow_icon.setY((upButton.getHeight() - Up_Arrow_icon.getHeight())/2);
			att1.setIcon(AttributeType.NONE,Up_Arrow_icon);
			att1.setIcon(AttributeType.EXTEND1,Up_Arrow_icon);
			att1.setIcon(AttributeType.EXTEND2,Up_Arrow_icon);
			att1.setIcon(AttributeType.EXTEND3,Up_Arrow_icon);
			att1.setIcon(AttributeType.INV_GRAY,Up_Arrow_icon);
			att1.setIcon(AttributeType.INVERSE,Up_Arrow_icon);
			ImageIcon Up_Arrow_iconDis = new ImageIcon(getClass().getResource("/images/upArrowDisabled(color).bmp"));
			Up_Arrow_iconDis.setX((upButton.getWidth() - Up_Arrow_iconDis.getWidth())/2);
			Up_Arrow_iconDis.setY((upButton.getHeight() - Up_Arrow_iconDis.getHeight())/2);
			att1.setIcon(AttributeType.GRAY,Up_Arrow_iconDis);
			upButton.setAttributeIcon(att1);

			AttributeIcon att2 = new AttributeIcon();
			ImageIcon Down_Arrow_icon = new ImageIcon(getClass().getResource("/images/downArrow(color).bmp"));
			Down_Arrow_icon.setX((downButton.getWidth() - Down_Arrow_icon.getWidth())/2);
			Down_Arrow_icon.setY((downButton.getHeight() - Down_Arrow_icon.getHeight())/2);
			att2.setIcon(AttributeType.NONE,Down_Arrow_icon);
			att2.setIcon(AttributeType.EXTEND1,Down_Arrow_icon);
			att2.setIcon(AttributeType.EXTEND2,Down_Arrow_icon);
			att2.setIcon(AttributeType.EXTEND3,Down_Arrow_icon);
			att2.setIcon(AttributeType.INV_GRAY,Down_Arrow_icon);
			att2.setIcon(AttributeType.INVERSE,Down_Arrow_icon);
			ImageIcon Down_Arrow_iconDis = new ImageIcon(getClass().getResource("/images/downArrowDisabled(color).bmp"));
			Down_Arrow_iconDis.setX((downButton.getWidth() - Down_Arrow_iconDis.getWidth())/2);
			Down_Arrow_iconDis.setY((downButton.getHeight() - Down_Arrow_iconDis.getHeight())/2);
			att2.setIcon(AttributeType.GRAY,Down_Arrow_iconDis);
			downButton.setAttributeIcon(att2);
		}
		catch(ImageIconAppendException ex){
		    System.out.println(ex.getMessage());
		    ex.printStackTrace();
		}
		catch(Exception ex){
		    System.out.println(ex.getMessage());
		    ex.printStackTrace();
		}
	}
	public void releaseResources(CustomButton upButton, CustomButton downButton){
		// Each button has its own try, so a failure on the up button still lets the down button be
		// released.
		try{
		    upButton.getAttributeIcon().clear();
		    upButton.setAttributeIcon(null);
		}
		catch(Exception ex){
		    System.out.println("Error releasing attribute icon");
		}
		
		try{
		    downButton.getAttributeIcon().clear();
		    downButton.setAttributeIcon(null);
		}
		catch(Exception ex){
		    System.out.println("Error releasing attribute icon");
		}	
	}
}
