/*
 * Shows a non-modal dialog with a message label and a retry button that starts hidden and sends
 * its clicks to the listener passed in. Callers set the message and call showRetry to show or hide
 * the button; reset hides it again. Each size or bounds change re-runs the layout, which stretches
 * the label across the top and pins the button to the bottom-right corner.
 */
package bits.gui;

import bits.utilities.LocaleStringFinder;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Dialog;
import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Dialog that shows the information when the interface is loading
 */
public class LoadingDialog extends Dialog
    {

  private static final long serialVersionUID = 1L;

  private CustomLabel pleaseWaitMsg;
  private CustomButton retryButton;

  public LoadingDialog(Frame rootFrame,
                       LocaleStringFinder stringFinder,
                       ActionListener listen,
                       boolean version2)
      {
    super(rootFrame);
    super.setModal(false);
    super.setAppearance(Window.Appearance.SIN_EDGE);

    super.setVisible(false);
    pleaseWaitMsg = new CustomLabel("", version2);
    retryButton = new CustomButton(stringFinder.returnString("RETRY", false), version2);
    retryButton.setSize(100, 30);
    retryButton.setWink(true);
    // The name is the fixed key, while the label comes from the locale lookup.
    retryButton.setName("RETRY");
    retryButton.setVisible(false);
    retryButton.addActionListener(listen);
    super.add(retryButton);

    super.add(pleaseWaitMsg);
  }

  public void setMessage(String value) {
    pleaseWaitMsg.setText(value);
    pleaseWaitMsg.repaint();
  }

  public void reset() {
    retryButton.setVisible(false);
    retryButton.repaint();
  }

  public void showRetry(boolean input) {
    retryButton.setVisible(input);
    retryButton.repaint();
  }

  public void setLocation(int x, int y) {
    super.setLocation(x, y);
  }

  public void setSize(int inputWidth, int inputHeight) {
    super.setSize(inputWidth, inputHeight);
    setupLayout();
  }

  public void setBounds(int x, int y, int inputWidth, int inputHeight) {
    super.setBounds(x, y, inputWidth, inputHeight);
    setupLayout();
  }

  /**
   * Example: a 300x120 dialog gives a label 280 wide at (10,10) and places the 100x30 button at
   * (190,80), leaving a 10 pixel margin on the right and bottom.
   */
  private void setupLayout() {
    pleaseWaitMsg.setBounds(10, 10, super.getWidth() - 20, 12);
    retryButton.setLocation(super.getWidth() -
                            (retryButton.getWidth() + 10),
                            super.getHeight() -
                            (retryButton.getHeight() + 10));
    super.repaint();
  }

}
