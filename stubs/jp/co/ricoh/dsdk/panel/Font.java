/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

/** The panel's fonts, by pixel size. */
public final class Font {
    public static final Font F12 = new Font(12);
    public static final Font F16 = new Font(16);
    public static final Font F24 = new Font(24);

    private final int size;

    private Font(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
