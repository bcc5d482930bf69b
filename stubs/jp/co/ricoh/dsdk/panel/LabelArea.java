/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

public class LabelArea extends AbstractLabel {
    /** The frame drawn round the area. */
    public static class Box {
        public static final class Decoration {
            public static final Decoration SQUARE = new Decoration();

            private Decoration() {
            }
        }

        private final Decoration decoration;

        public Box(Decoration decoration) {
            this.decoration = decoration;
        }
    }

    private final List<String> rows = new ArrayList<String>();
    private Box box;

    public void addText(String text) {
        rows.add(text);
    }

    public void setText(String text, int row) {
        rows.set(row, text);
    }

    public String getText(int row) {
        return rows.get(row);
    }

    public int getRows() {
        return rows.size();
    }

    public void setBox(Box box) {
        this.box = box;
    }
}
