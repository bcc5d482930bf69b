/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

public class Label extends AbstractLabel {
    private String text = "";

    public Label() {
    }

    public Label(String text) {
        this.text = text;
    }

    public Label(Text text) {
        this.text = text.resolve();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText(Text text) {
        this.text = text.resolve();
    }

    public String getText() {
        return text;
    }
}
