/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

public class Dialog extends Window {
    private final Frame owner;
    private boolean modal;

    public Dialog(Frame owner) {
        this.owner = owner;
    }

    public Frame getOwner() {
        return owner;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    /** Shows the dialog; it does not block. */
    public void show() {
        setVisible(true);
    }

    public void dispose() {
        setVisible(false);
    }
}
