/*
 * Wraps one AWT/Swing Accessible as an IElement: it reads role, name, states, text and screen
 * bounds from the accessible context. It builds children through AccessibleElementsFactory with
 * this element as their parent. Children come either from the accessible context or from a
 * Container's component list, chosen first by shouldUseAccessible; getChildren and hasChildren
 * follow the same order of checks, so they agree on the source. isSameObject identifies list items
 * and tree nodes by position rather than by instance, and it reads tree-node fields by reflection.
 */
package MelvaRio.desktop.uiautomation.application.elements.AWT;

import MelvaRio.desktop.uiautomation.Logger;
import MelvaRio.desktop.uiautomation.Utilities;
import MelvaRio.desktop.uiautomation.application.JFramework;
import MelvaRio.desktop.uiautomation.application.JavaElementInfo;
import MelvaRio.desktop.uiautomation.application.elements.IElement;
import MelvaRio.desktop.uiautomation.application.elements.ITextElement;

import com.sun.java.accessibility.util.Translator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleEditableText;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleText;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class JAccessibleElement implements IElement, ITextElement {

    private IElement parent;
    private Accessible accessible;
    private AccessibleContext context;
    private AccessibleComponent component;
    /**
     * Stacking order among siblings; nonzero only for components of a JLayeredPane, and 0 for
     * children read by index.
     */
    private int zOrderInParent;

    private static final Logger logger = new Logger();
    /**
     * Reflection handles for the tree node's private path and tree fields, looked up on the first
     * tree-node comparison and then reused.
     */
    private Field fieldPath;
    private Field fieldTree;

    public JAccessibleElement(IElement parent, Accessible accessible, int zOrderInParent) {
        this.parent = parent;
        this.accessible = accessible;
        this.zOrderInParent = zOrderInParent;
        context = accessible.getAccessibleContext();
        // May be null for accessibles without a component view; tryFocus, getType and getBounds
        // then return false or null.
        component = accessible.getAccessibleContext().getAccessibleComponent();

    }

    @Override
    public IElement getParent() {
        return this.parent;
    }

    @Override
    public List<IElement> getChildren() {
        if (shouldUseAccessible()) {
            return getAccessibleChildren();
        }
        // A container whose components are absent or all map to null falls through to its
        // accessible children instead of returning an empty list.
        if (accessible instanceof Container) {

            Component[] components = ((Container) accessible).getComponents();
            List<IElement> children = getChildren(components);
            if (!children.isEmpty())
                return children;
        }
        if (accessible instanceof Accessible) {
            return getAccessibleChildren();
        }

        return new ArrayList<>();
    }

    @Override
    public boolean hasChildren() {

        if (shouldUseAccessible()) {
            return context.getAccessibleChildrenCount() > 0;
        }
        if (accessible instanceof Container) {

            Component[] components = ((Container) accessible).getComponents();

            if (components.length > 0) {
                return true;
            }
        }
        if (accessible instanceof Accessible) {
            return context.getAccessibleChildrenCount() > 0;
        }
        return false;
    }

    @Override
    public boolean tryFocus() {
        if (component == null) {
            return false;
        }
        // Success is read from the FOCUSED state immediately after the request, without waiting.
        component.requestFocus();
        return accessible.getAccessibleContext().getAccessibleStateSet().contains(AccessibleState.FOCUSED);
    }

    @Override
    public String getRole() {

        // Locale.US keeps role strings independent of the JVM's default locale.
        return context.getAccessibleRole().toDisplayString(Locale.US);
    }

    @Override
    public String getName() {
        return accessible.getAccessibleContext().getAccessibleName();
    }

    @Override
    public String getStates() {
        return Utilities.getStatesAsString(context.getAccessibleStateSet());
    }

    @Override
    public List<String> getClassNames() {
        return Utilities.getClassNamesHierarchy(component);
    }

    @Override
    public String getType() {
        if (component == null) {
            return null;
        }
        return component.getClass().getName();
    }

    @Override
    public Rectangle getBounds() {
        if (component == null) {
            return null;
        }
        // getBounds gives a position relative to the parent, so x and y are replaced by the screen
        // location; bounds (10, 20, 100, 30) for a component shown at screen (510, 320) become
        // (510, 320, 100, 30).
        Rectangle r = component.getBounds();
        if (r == null) {
            return null;
        }

        try {
            Point p = component.getLocationOnScreen();
            if (p == null) {
                return null;
            }
            r.x = p.x;
            r.y = p.y;
        }
        catch (Exception e) {
            return null;
        }
        return r;
    }

    @Override
    public int getIndexInParent() {
        return accessible.getAccessibleContext().getAccessibleIndexInParent();
    }

    @Override
    public JavaElementInfo getElementInfo() {
        return new JavaElementInfo(this);
    }

    @Override
    public boolean isSameObject(IElement other) {
        if (!(other instanceof JAccessibleElement)) {
            return false;
        }

        JAccessibleElement otherElement = (JAccessibleElement) other;

        String className = accessible.getClass().getName();
        String otherClassName = otherElement.accessible.getClass().getName();

        if (className.contains("AccessibleJListChild") && otherClassName.contains("AccessibleJListChild")) {
            // for lists elements don't compare by object instance, as it changes every time we read a sibling element.
            // Instead, compare by parent and index in parent.
            return hasSameParentAndIndexInParent(otherElement);
        }

        if (className.contains("AccessibleJTreeNode") && otherClassName.contains("AccessibleJTreeNode")) {
            // for Tree elements compare by path and tree object
            return isSameTreeNode(otherElement);
        }

        // All other elements match only if the wrapped accessibles are equal.
        return accessible.equals(otherElement.accessible);
    }

    @Override
    public String getAccessibleText() {

        AccessibleText text = context.getAccessibleText();
        return Utilities.extractText(text);
    }

    @Override
    public JFramework getFramework() {
        return JFramework.AWT;
    }

    public Accessible getAccessible() {
        return accessible;
    }

    @Override
    public boolean setAccessibleText(String text, boolean append) {

        // Text is written only when the element is enabled and editable and its context supports
        // AccessibleEditableText; otherwise nothing changes and false is returned.
        if (context.getAccessibleStateSet().contains(AccessibleState.ENABLED) &&
                context.getAccessibleStateSet().contains(AccessibleState.EDITABLE) &&
                context instanceof AccessibleEditableText) {

            AccessibleEditableText aet = (AccessibleEditableText) context;
            if (append) {
                // Append reads the current text and writes back the concatenation: current "ab"
                // plus "c" sets "abc".
                text = getAccessibleText() + text;
            }
            aet.setTextContents(text);
            return true;
        }
        return false;
    }

    private List<IElement> getChildren(Component[] components) {
        List<IElement> children = new ArrayList<>();

        Container container = (Container) accessible;
        for (Component comp : components) {

            if (comp == null) {
                continue;
            }

            // Z-order is read only inside a JLayeredPane; children of other containers get 0.
            int zOrder = 0;
            if (container instanceof JLayeredPane) {
                zOrder = container.getComponentZOrder(comp);
            }

            // Translator.getAccessible gives an accessible view even for components that are not
            // Accessible themselves; the factory may still return null to skip one.
            JAccessibleElement child = AccessibleElementsFactory.create(this, Translator.getAccessible(comp), zOrder);

            if (child != null) {
                children.add(child);
            }
        }

        return children;
    }

    private List<IElement> getAccessibleChildren() {
        int count = context.getAccessibleChildrenCount();

        List<IElement> children = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            JAccessibleElement child = AccessibleElementsFactory.create(this, context.getAccessibleChild(i), 0);
            if (child != null) {
                children.add(child);
            }

        }
        return children;
    }

    private boolean hasSameParentAndIndexInParent(JAccessibleElement other) {

        // Parent and index are read fresh from both contexts, so item 3 of the same list matches
        // even when the child objects differ.
        Accessible otherParent = other.accessible.getAccessibleContext().getAccessibleParent();
        Accessible accessibleParent = this.accessible.getAccessibleContext().getAccessibleParent();
        int otherIndex = other.accessible.getAccessibleContext().getAccessibleIndexInParent();

        int index = this.accessible.getAccessibleContext().getAccessibleIndexInParent();

        return accessibleParent.equals(otherParent) && (index == otherIndex);
    }

    private boolean isSameTreeNode(JAccessibleElement other) {

        try {
            if (fieldPath == null) {
                // Handles taken from this element's class are also used on the other accessible,
                // whose class name was likewise checked for AccessibleJTreeNode in isSameObject.
                fieldPath = accessible.getClass().getDeclaredField("path");
                fieldPath.setAccessible(true);
            }
            if (fieldTree == null) {
                fieldTree = accessible.getClass().getDeclaredField("tree");
                fieldTree.setAccessible(true);
            }

            TreePath otherTreePath = (TreePath) fieldPath.get(other.accessible);
            TreePath treePath = (TreePath) fieldPath.get(this.accessible);

            JTree otherTree = (JTree) fieldTree.get(other.accessible);
            JTree tree = (JTree) fieldTree.get(this.accessible);

            // Nodes match only when they belong to the same JTree and have equal TreePaths.
            if (!tree.equals(otherTree)) {
                return false;
            }

            if (!treePath.equals(otherTreePath)) {
                return false;
            }

            return true;
        }
        catch (Exception e) {
            logger.error("Error on getting Tree Paths:", e);
            return false;
        }
    }

    private boolean shouldUseAccessible() {
        // true when children should be read through the accessible context instead of the container's components
        if (accessible instanceof JTabbedPane ||
                accessible instanceof JList ||
                accessible instanceof JTree ||
                accessible instanceof JComboBox ||
                accessible instanceof JMenu) {
            return true;
        }

        // Some component classes are also matched by exact name, ignoring case; with no component
        // the name is empty and nothing matches.
        String className = this.component != null ? this.component.getClass().getName() : "";
        return className.equalsIgnoreCase("oracle.ewt.lwAWT.LWDataSourceList$Access")
                || className.equalsIgnoreCase("oracle.forms.ui.ListView$AccessibleListView")
                || className.equalsIgnoreCase("oracle.ewt.tabBar.TabBar$Access");
    }

    @Override
    public int getZOrderInParent() {
        return zOrderInParent;
    }

}
