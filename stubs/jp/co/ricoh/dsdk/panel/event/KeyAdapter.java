/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel.event;

public abstract class KeyAdapter implements KeyListener {
    public void keyPressed(KeyEvent event) {
    }
}
