/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageIcon {
    private final int width;
    private final int height;
    private int x;
    private int y;

    public ImageIcon(URL url) throws ImageIconAppendException {
        BufferedImage image = null;
        try {
            image = url == null ? null : ImageIO.read(url);
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new ImageIconAppendException("cannot read image " + url);
        }
        width = image.getWidth();
        height = image.getHeight();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** Takes this icon off the button, when the button shows it. */
    public void removeIcon(Button button) {
        if (button.getIcon() == this) {
            button.setIcon(null);
        }
    }
}
