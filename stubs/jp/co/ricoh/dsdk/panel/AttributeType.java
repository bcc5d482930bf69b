/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

/** How a component is drawn: plain, greyed, inverted and so on. */
public final class AttributeType {
    public static final AttributeType NONE = new AttributeType("NONE");
    public static final AttributeType GRAY = new AttributeType("GRAY");
    public static final AttributeType INVERSE = new AttributeType("INVERSE");
    public static final AttributeType INV_GRAY = new AttributeType("INV_GRAY");
    public static final AttributeType EXTEND1 = new AttributeType("EXTEND1");
    public static final AttributeType EXTEND2 = new AttributeType("EXTEND2");
    public static final AttributeType EXTEND3 = new AttributeType("EXTEND3");

    private final String name;

    private AttributeType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
