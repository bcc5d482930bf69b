/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

public class Color {
    public static final Color WHITE = new Color(255, 255, 255);

    private final int red;
    private final int green;
    private final int blue;

    public Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
