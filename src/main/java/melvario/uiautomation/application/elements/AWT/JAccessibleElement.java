/*
 * Generic element over any Accessible, and the base class for the list, table and tabbed pane
 * wrappers. It caches the accessible context and component at construction and answers role, name,
 * states, bounds and text through them. Children come either from the accessible child API or from
 * the AWT component list, as chosen by shouldUseAccessible. Each child passes through
 * AccessibleElementsFactory with this element as its parent. isSameObject decides identity between
 * two wrappers, matching list items by parent and index and tree nodes by tree path instead of by
 * equals.
 */
package melvario.uiautomation.application.elements.AWT;

import com.sun.java.accessibility.util.Translator;

import java.awt.Container;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleComponent;
import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import melvario.uiautomation.Logger;
import melvario.uiautomation.Utilities;
import melvario.uiautomation.application.JFramework;
import melvario.uiautomation.application.JavaElementInfo;
import melvario.uiautomation.application.elements.IClickableElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.ITextElement;

public class JAccessibleElement implements IElement, ITextElement, IClickableElement {
    private IElement parent;
    private Accessible accessible;
    private AccessibleContext context;
    /**
     * May be null when the context exposes no AccessibleComponent; focus, type and bounds then
     * give false or null.
     */
    private AccessibleComponent component;
    private int zOrderInParent;
    private final static Logger logger = new Logger();
    /**
     * Reflection handles for a tree node's private path and tree fields. They are looked up on the
     * first tree-node comparison and reused afterward.
     */
    private Field fieldPath;
    private Field fieldTree;

    public JAccessibleElement(IElement parent, Accessible accessible, int zOrderInParent) {
        this.parent = parent;
        this.accessible = accessible;
        this.zOrderInParent = zOrderInParent;
        this.context = accessible.getAccessibleContext();
        this.component = accessible.getAccessibleContext().getAccessibleComponent();
    }

    @Override
    public IElement getParent() {
        return parent;
    }

    @Override
    public List<IElement> getChildren() {
        // For containers the AWT component list is tried first. An empty result falls through to
        // the accessible children, so a container with no wrappable components still reports what
        // its accessibility API exposes.
        if (shouldUseAccessible()) {
            return getAccessibleChildren();
        } else {
            if (accessible instanceof Container) {
                java.awt.Component[] components = ((Container) accessible).getComponents();
                var children = getChildren(components);
                if (!children.isEmpty())
                    return children;
            }
            if (accessible instanceof Accessible)
                return getAccessibleChildren();
        }
        return new ArrayList<IElement>();
    }

    @Override
    public boolean hasChildren() {
        if (shouldUseAccessible()) {
            return context.getAccessibleChildrenCount() > 0;
        } else {
            // Any AWT component counts here, even one the factory would later drop. So hasChildren
            // can be true while getChildren returns an empty list.
            if (accessible instanceof Container) {
                var components = ((Container) accessible).getComponents();
                if (components.length > 0)
                    return true;
            }
            return accessible instanceof Accessible && context.getAccessibleChildrenCount() > 0;
        }
    }

    @Override
    public boolean tryFocus() {
        if (component == null)
            return false;
        // Focus is requested and then read back from the FOCUSED state at once. Because AWT focus
        // changes are asynchronous, this can return false even when focus arrives later.
        component.requestFocus();
        return accessible.getAccessibleContext().getAccessibleStateSet()
                .contains(javax.accessibility.AccessibleState.FOCUSED);
    }

    @Override
    public String getRole() {
        // A fixed US locale keeps role strings the same whatever the default locale is.
        return context.getAccessibleRole().toDisplayString(java.util.Locale.US);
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
        if (component == null)
            return null;
        return component.getClass().getName();
    }

    @Override
    public Rectangle getBounds() {
        if (component == null)
            return null;
        // Width and height come from getBounds, while x and y are replaced by the screen location.
        // For example, bounds (10,20,100,30) with screen origin (410,320) give (410,320,100,30). A
        // component not showing on screen throws, and null is returned.
        Rectangle r = component.getBounds();
        if (r == null)
            return null;
        try {
            var p = component.getLocationOnScreen();
            if (p == null)
                return null;
            r.x = p.x;
            r.y = p.y;
            return r;
        } catch (Exception e) {
            return null;
        }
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
        if (!(other instanceof JAccessibleElement))
            return false;
        var otherElement = (JAccessibleElement) other;
        var className = accessible.getClass().getName();
        var otherClassName = otherElement.accessible.getClass().getName();
        // Both sides must be the same kind for the special rules to apply. List items are matched
        // by accessible parent and index, tree nodes by owning tree and path, and everything else
        // by equals on the accessible.
        if (className.contains("AccessibleJListChild") && otherClassName.contains("AccessibleJListChild")) {
            return hasSameParentAndIndexInParent(otherElement);
        } else if (className.contains("AccessibleJTreeNode") && otherClassName.contains("AccessibleJTreeNode")) {
            return isSameTreeNode(otherElement);
        } else {
            return accessible.equals(otherElement.accessible);
        }
    }

    @Override
    public String getAccessibleText() {
        var text = context.getAccessibleText();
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
        // Writing needs the ENABLED and EDITABLE states and a context that implements
        // AccessibleEditableText. Otherwise nothing changes and false is returned.
        if (context.getAccessibleStateSet().contains(javax.accessibility.AccessibleState.ENABLED)
                && context.getAccessibleStateSet().contains(javax.accessibility.AccessibleState.EDITABLE)
                && context instanceof javax.accessibility.AccessibleEditableText) {
            var aet = (javax.accessibility.AccessibleEditableText) context;
            if (append)
                text = getAccessibleText() + text;
            aet.setTextContents(text);
            return true;
        }
        return false;
    }

    private List<IElement> getChildren(java.awt.Component[] components) {
        List<IElement> children = new ArrayList<IElement>();
        var container = (Container) accessible;
        for (var comp : components) {
            if (comp == null)
                continue;
            int zOrder = 0;
            // Only a JLayeredPane supplies a real z-order; children of other containers all get 0.
            if (container instanceof JLayeredPane) {
                zOrder = container.getComponentZOrder(comp);
            }
            // Translator.getAccessible supplies an accessible view for plain AWT components, which
            // the factory then routes to the translator wrappers.
            JAccessibleElement child = AccessibleElementsFactory.create(this, Translator.getAccessible(comp), zOrder);
            if (child != null)
                children.add(child);
        }
        return children;
    }

    private List<IElement> getAccessibleChildren() {
        int count = context.getAccessibleChildrenCount();
        List<IElement> children = new ArrayList<IElement>();
        for (int i = 0; i < count; i++) {
            // Children reached through the accessible API all carry z-order 0.
            JAccessibleElement child = AccessibleElementsFactory.create(this, context.getAccessibleChild(i), 0);
            if (child != null)
                children.add(child);
        }
        return children;
    }

    private boolean hasSameParentAndIndexInParent(JAccessibleElement other) {
        var otherParent = other.accessible.getAccessibleContext().getAccessibleParent();
        var accessibleParent = accessible.getAccessibleContext().getAccessibleParent();
        var otherIndex = other.accessible.getAccessibleContext().getAccessibleIndexInParent();
        var index = accessible.getAccessibleContext().getAccessibleIndexInParent();
        // The parent and the index must both match, so item 3 of one list never equals item 3 of
        // another list.
        return accessibleParent.equals(otherParent) && index == otherIndex;
    }

    private boolean isSameTreeNode(JAccessibleElement other) {
        try {
            // tree nodes keep their path and owning tree in private fields
            if (fieldPath == null){
                // The fields are looked up on this element's accessible class and then read from
                // the other element's accessible as well. Any lookup, access or cast failure lands
                // in the catch below.
                fieldPath = accessible.getClass().getDeclaredField("path");
                fieldPath.setAccessible(true);
            }
            if (fieldTree == null){
                fieldTree = accessible.getClass().getDeclaredField("tree");
                fieldTree.setAccessible(true);
            }
            var otherTreePath = (TreePath) fieldPath.get(other.accessible);
            var treePath = (TreePath) fieldPath.get(accessible);
            var otherTree = (JTree) fieldTree.get(other.accessible);
            var tree = (JTree) fieldTree.get(accessible);
            // Two nodes are the same only when both the owning tree and the tree path are equal.
            if (!tree.equals(otherTree) || !treePath.equals(otherTreePath)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            // A reflection failure is logged and counted as not the same node.
            logger.error("Error on getting Tree Paths:", e);
            return false;
        }
    }

    private boolean shouldUseAccessible() {
        // These Swing types are always walked through the accessible child API instead of their
        // AWT component list.
        if(accessible instanceof JTabbedPane || accessible instanceof JList || accessible instanceof JTree || accessible instanceof JComboBox|| accessible instanceof JMenu){
            return true;
        }
        else{
            // A missing component gives an empty class name, which matches none of the three
            // names. Those names are compared ignoring case, and a match also selects the
            // accessible child API.
            String className = component != null ? component.getClass().getName() : "";
            if(className.equalsIgnoreCase("oracle.ewt.lwAWT.LWDataSourceList$Access") || className.equalsIgnoreCase("oracle.forms.ui.ListView$AccessibleListView") || className.equalsIgnoreCase("oracle.ewt.tabBar.TabBar$Access"))
                return true;
        }    
        return false;
    }

    @Override
    public int getZOrderInParent() {
        return zOrderInParent;
    }

    @Override
    public boolean simulateClick() {
        var action = context.getAccessibleAction();
        if(action != null){
            // Only the first action is inspected. It runs only when its description is "click" or
            // "toggleexpand", ignoring case, so an element whose first action is anything else
            // reports false.
            String actionDescription = action.getAccessibleActionDescription(0);
            if(actionDescription != null)
                if(actionDescription.equalsIgnoreCase("click") || actionDescription.equalsIgnoreCase("toggleexpand")) {
                    action.doAccessibleAction(0);
                    return true;
                }
        }
        return false;
    }
}
