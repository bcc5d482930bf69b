/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.event.KeyEvent;
import jp.co.ricoh.dsdk.panel.event.KeyListener;

public class Window extends Container {
    /** How a window's frame is drawn. */
    public static final class Appearance {
        public static final Appearance NONE = new Appearance();
        public static final Appearance SIN_EDGE = new Appearance();

        private Appearance() {
        }
    }

    private final List<KeyListener> keyListeners = new ArrayList<KeyListener>();
    private Appearance appearance = Appearance.NONE;

    public void addKeyListener(KeyListener listener) {
        keyListeners.add(listener);
    }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
    }

    /** The host's part: plays a device hard key on this window. */
    public void keyPress(int keyCode) {
        KeyEvent event = new KeyEvent(keyCode);
        for (KeyListener listener : new ArrayList<KeyListener>(keyListeners)) {
            listener.keyPressed(event);
        }
    }
}
