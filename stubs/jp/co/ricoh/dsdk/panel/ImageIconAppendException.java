/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

/** Thrown when an image can't be read. */
public class ImageIconAppendException extends Exception {
    public ImageIconAppendException(String message) {
        super(message);
    }
}
