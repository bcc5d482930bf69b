/*
 * Abstract base that stores a component's position and size and routes platform components to
 * whichever root it was built with, a Frame or a Dialog. Setting location, size or bounds stores
 * the values and then calls the subclass's setupLayout, which reads them back through the getters.
 * When neither root is set, adding, removing and repainting do nothing.
 */
package bits.gui;

import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;

public abstract class bitsComponent {
	private Frame rootWindow = null;
	private Dialog rootDialog = null;
	private int xCoord = 0;
	private int yCoord = 0;
	private int width = 0;
	private int height = 0;
	protected boolean version2;
	
	public bitsComponent(Frame rootWindow){
		this.rootWindow = rootWindow;
	}
	public void setVersion2(boolean input){
		version2 = input;
	}
	public boolean getVersion2(){
		return version2;
	}
	public bitsComponent(Dialog rootDialog){
		this.rootDialog = rootDialog;
	}
	public int getY(){
		return this.yCoord;
	}
	public int getX(){
		return this.xCoord;
	}
	/**
	 * Edge coordinates, e.g. y 10 with height 50 gives a bottom of 60.
	 */
	public int getBottom(){
		return yCoord + height;
	}
	public int getRight(){
		return xCoord + width;
	}
	public int getWidth(){
		return this.width;
	}
	public int getHeight(){
		return this.height;
	}
	public void setLocation(int x, int y){
		this.xCoord = x;
		this.yCoord = y;
		setupLayout();
	}
	public void setSize(int inputWidth, int inputHeight){
		this.width = inputWidth;
		this.height = inputHeight;
		setupLayout();
	}
	protected abstract void setupLayout();
	
	public void addComponent(Component component){
		if(this.rootWindow != null){
			rootWindow.add(component);
		}else if(this.rootDialog != null){
			rootDialog.add(component);
		}
	}
	public void removeComponent(Component component){
		if(this.rootWindow != null){
			// Removal errors are swallowed so a component that is not attached can be removed
			// without failing.
			try{rootWindow.remove(component);}catch(Exception e){}
		}else if(this.rootDialog != null){
			try{rootDialog.remove(component);}catch(Exception e){}
		}
	}
	public void repaintHolder(){
		if(this.rootWindow != null){
			rootWindow.repaint();
		}else if(this.rootDialog != null){
			rootDialog.repaint();
		}
	}
	public void setBounds(int x, int y, int inputWidth, int inputHeight){
		xCoord = x;
		yCoord = y;
		this.width = inputWidth;
		this.height = inputHeight;
		setupLayout();
	}
	public int getComponentCount(){
		if(this.rootWindow != null){
			return rootWindow.getComponentCount();
		}else if(this.rootDialog != null){
			return rootDialog.getComponentCount();
		}
		// With no root there are no components, so the count is 0 and getComponent returns null.
		return 0;
	}
	public Component getComponent(int index){
		if(this.rootWindow != null){
			return rootWindow.getComponent(index);
		}else if(this.rootDialog != null){
			return rootDialog.getComponent(index);
		}
		return null;
	}
}
