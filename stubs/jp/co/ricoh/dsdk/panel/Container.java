/* Stand-in for the device's panel toolkit (the device is a host that is not rebuilt): written from this library's calls; it draws nothing. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

public class Container extends Component {
    private final List<Component> children = new ArrayList<Component>();

    public void add(Component component) {
        if (component != null && !children.contains(component)) {
            children.add(component);
        }
    }

    public void remove(Component component) {
        children.remove(component);
    }

    public void removeAll() {
        children.clear();
    }

    public Component getComponent(int index) {
        return children.get(index);
    }

    public int getComponentCount() {
        return children.size();
    }

    public Component[] getComponents() {
        return children.toArray(new Component[0]);
    }
}
