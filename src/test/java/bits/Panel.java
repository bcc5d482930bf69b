package bits;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Container;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.LabelArea;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/** Test helper: finds components on a window by name, label or text, and records events. */
public class Panel implements ActionListener {
    public final List<Object> sources = new ArrayList<Object>();

    public void actionPerformed(ActionEvent e) {
        sources.add(e.getSource());
    }

    public Object last() {
        return sources.get(sources.size() - 1);
    }

    public static Component find(Container window, String nameOrText) {
        for (Component c : window.getComponents()) {
            if (nameOrText.equals(c.getName()) || nameOrText.equals(text(c))) {
                return c;
            }
        }
        fail("nothing named or showing " + nameOrText);
        return null;
    }

    /** Every component with this name, in the order they were added. */
    public static List<Component> named(Container window, String name) {
        List<Component> found = new ArrayList<Component>();
        for (Component c : window.getComponents()) {
            if (name.equals(c.getName())) {
                found.add(c);
            }
        }
        return found;
    }

    public static Button button(Container window, String nameOrLabel) {
        return (Button) find(window, nameOrLabel);
    }

    public static void touch(Container window, String nameOrLabel) {
        button(window, nameOrLabel).touch();
    }

    public static String text(Component c) {
        if (c instanceof Button) {
            return ((Button) c).getLabel();
        }
        if (c instanceof Label) {
            return ((Label) c).getText();
        }
        return null;
    }

    /** The rows a LabelArea draws (its own getText may be overridden by the class under test). */
    @SuppressWarnings("unchecked")
    public static List<String> drawnRows(LabelArea area) {
        try {
            java.lang.reflect.Field rows = LabelArea.class.getDeclaredField("rows");
            rows.setAccessible(true);
            return (List<String>) rows.get(area);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible labels, in the order they were added. */
    public static List<String> labels(Container window) {
        List<String> texts = new ArrayList<String>();
        for (Component c : window.getComponents()) {
            if (c instanceof Label && c.isVisible()) {
                texts.add(((Label) c).getText());
            }
        }
        return texts;
    }
}
