/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

/** A filled rectangle. */
public class Pattern extends Component {
    public static final class Type {
        public static final Type ALL0 = new Type();
        public static final Type ALL1 = new Type();

        private Type() {
        }
    }

    private Type type;

    public Pattern(int x, int y, int width, int height, Type type) {
        setBounds(x, y, width, height);
        this.type = type;
    }
}
