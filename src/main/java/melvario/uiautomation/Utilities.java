/*
 * Static helpers for the automation layer: they join accessible state names into comma-separated
 * text, list class hierarchies, scale rectangles by the monitor DPI of the display window, clip an
 * element's bounds to its visible ancestors, and read accessible text one character at a time. Two
 * pieces of static state are shared: the cached Java major version and the ignored class-name
 * list. scale uses JWindowElement.displayInstance together with getJavaVersion to pick a
 * conversion. getVisibleBounds climbs the element tree through the private skip helpers, which
 * jump over tab, menu, tree and combo box levels.
 */
package melvario.uiautomation;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.accessibility.AccessibleText;

import melvario.uiautomation.application.elements.AWT.JWindowElement;
import melvario.uiautomation.application.elements.IElement;
import melvario.uiautomation.application.elements.IWindowElement;

public class Utilities {

    /**
     * Java major version from which scale no longer converts monitor offsets and simply multiplies
     * every field.
     */
    private static final int JAVA_SCALE_BOUNDS_VERSION = 11;
    private static final String JAVA_APPDATA = "APPDATA";
    private static final String JAVA_MELVARIO_FOLDER = "MelvaRio.JavaBridge";

    /**
     * Cache for getJavaVersion, where -1 means not yet parsed; concurrent first calls may each
     * parse and store the same value.
     */
    private static int JavaVersion = -1;

    //Class names to be ignored when traversing the Window hierarchy, unless the object is opaque.
    static String[] ignoreClassNames = new String[]{ "com.amdocs.uif.workspace.style.StyleManager$IconRenderer" };

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Display names use Locale.US and are joined with commas and no spaces, e.g. enabled plus
     * focusable gives "enabled,focusable". A null set or an empty array gives "". IsIgnoredClass
     * searches this text for "opaque", so it relies on the US names.
     */
    public static String getStatesAsString(AccessibleStateSet stateSet) {
        if (stateSet == null) {
            return "";
        }

        AccessibleState[] states = stateSet.toArray();

        String ret = "";

        if (states != null) {
            if (states.length > 0) {
                ret = states[0].toDisplayString(Locale.US);
                for (int i = 1; i < states.length; i++) {
                    ret += "," + states[i].toDisplayString(Locale.US);
                }
            }
        }

        return ret;
    }

    /**
     * A null or empty list gives "", and one item is returned as is.
     */
    public static String getStatesAsString(List<String> states) {
        if (states == null || states.size() == 0) {
            return "";
        }

        String ret = states.get(0);
        for (int i = 1; i < states.size(); i++) {
            ret += "," + states.get(i);
        }

        return ret;
    }

    /**
     * Lists the runtime class first, then each superclass up to java.lang.Object; interfaces are
     * not included. For a JButton this gives javax.swing.JButton, AbstractButton, JComponent,
     * java.awt.Container, Component, Object. A null argument gives an empty list.
     */
    public static List<String> getClassNamesHierarchy(Object obj) {
        List<String> result = new ArrayList<>();

        if (obj == null) {
            return result;
        }

        Class cls = obj.getClass();

        do {
            result.add(cls.getName());
            cls = cls.getSuperclass();
        } while (cls != null);

        return result;
    }

    /**
     * Changes the given Rectangle in place and returns that same object. With no display window
     * the rectangle comes back unchanged. If a step throws, the error is logged and the rectangle
     * is returned with whatever fields were already changed.
     */
    public static Rectangle scale(Rectangle rect) {
        if (rect == null) {
            return null;
        }

        IWindowElement window = JWindowElement.displayInstance;
        if (window == null) {
            return rect;
        }

        try {
            final double scale = window.getCurrentMonitorDpi();

            // Before Java 11, when the current monitor's value is larger than the default one, the
            // position is made relative to the monitor origin. Only that offset is scaled.
            // Example: origin x=1920, current 1.5, default 1.0 and x=2020 give an offset of 100,
            // so x = 1920*1.0 + 100*1.5 = 2070.
            if (getJavaVersion() < JAVA_SCALE_BOUNDS_VERSION) {
                final double dpiFactor = dpiScaleFactorOfWindowToSystem(window);
                if (dpiFactor < 1.0) {
                    Rectangle screenBounds = window.getCurrentMonitorBounds();

                    rect.x -= screenBounds.getX();
                    rect.y -= screenBounds.getY();

                    // convert from display scale to system scale
                    final double systemScale = window.getDefaultMonitorDpi();
                    rect.x = (int) (screenBounds.getX() * systemScale + rect.x * scale);
                    rect.y = (int) (screenBounds.getY() * systemScale + rect.y * scale);
                    // Compound assignment narrows the double product back to int and truncates it,
                    // e.g. width 101 * 1.5 = 151.5 becomes 151.
                    rect.width *= scale;
                    rect.height *= scale;

                    return rect;
                }
            }

            // In every other case all four fields are multiplied by the current monitor value,
            // e.g. 1.25 maps x=100 to 125.
            rect.x *= scale;
            rect.y *= scale;
            rect.width *= scale;
            rect.height *= scale;
        } catch (Exception e) {
            new Logger().error(e);
            return rect;
        }

        return rect;
    }

    /**
     * The result is below 1 only when the current monitor's value is larger than the default
     * monitor's.
     */
    private static double dpiScaleFactorOfWindowToSystem(IWindowElement window) {
        return window.getDefaultMonitorDpi() / window.getCurrentMonitorDpi();
    }

    /**
     * Intersects the element's bounds with each relevant ancestor's bounds and stops after a
     * window or popup menu. Page-tab, menu, tree-node and combo box levels are skipped so their
     * bounds do not clip. Null element or null element bounds give null, and so does any ancestor
     * chain that ends or has null bounds. A non-overlapping intersection is an empty rectangle,
     * not null.
     */
    public static Rectangle getVisibleBounds(IElement element) {
        if (element == null) {
            return null;
        }

        IElement parent = element.getParent();
        Rectangle rect = element.getBounds();

        while (parent != null && rect != null) {
            String role = parent.getRole();
            if (role.equals(AccessibleRole.PAGE_TAB.toDisplayString(Locale.US))) {
                // Jumps up to the enclosing page tab list so the individual tab's bounds are not
                // used.
                parent = skipPageTabs(parent);
            }
            if (parent.getRole().equals(AccessibleRole.MENU.toDisplayString(Locale.US)) || parent.getRole().equals(AccessibleRole.MENU_ITEM.toDisplayString(Locale.US)) || parent.getRole().equals(AccessibleRole.MENU_BAR.toDisplayString(Locale.US))) {
                // Skips the whole run of menu levels; this can leave parent null, which the checks
                // below handle.
                parent = skipMenuElements(parent);
            }

            if (parent != null && isTreeNode(parent)) {
                parent = skipTreeNodes(parent);
            }

            if (parent != null && parent.getRole().equals(AccessibleRole.COMBO_BOX.toDisplayString(Locale.US))) {
                parent = parent.getParent();
            }

            Rectangle parentRect = parent == null ? null : parent.getBounds();

            if (parentRect == null) {
                return null;
            }

            rect = rect.intersection(parentRect);
            // A window-level ancestor is the outermost clip, so the climb ends after intersecting
            // with it.
            if (parent.getClassNames().contains("java.awt.Window$AccessibleAWTWindow") || parent.getRole().equals(AccessibleRole.POPUP_MENU.toDisplayString(Locale.US)) || parent.getRole().equals(AccessibleRole.WINDOW.toDisplayString(Locale.US))) {
                break;
            }

            parent = parent.getParent();
        }
        return rect;
    }

    /**
     * Parses the "java.version" property once and caches the result. "1.8.0_292" keeps the single
     * character "8", "11.0.2" keeps "11", and "17" has no dot and stays "17".
     */
    public static int getJavaVersion() {
        if (JavaVersion != -1) {
            return JavaVersion;
        }

        String version = System.getProperty("java.version");

        // Handles both the "1.x" and the "9+" version formats
        if (version.startsWith("1.")) {
            version = version.substring(2, 3);
        } else {
            int dot = version.indexOf(".");
            if (dot != -1) {
                version = version.substring(0, dot);
            }
        }

        JavaVersion = Integer.parseInt(version);

        return JavaVersion;
    }

    /**
     * Null text gives null, and a zero character count gives "".
     */
    public static String extractText(AccessibleText text) {
        if (text == null) {
            return null;
        }

        int count = text.getCharCount();

        StringBuilder acTextBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            acTextBuilder.append(text.getAtIndex(AccessibleText.CHARACTER, i));
        }

        return acTextBuilder.toString();
    }

    /**
     * Compares only the runtime class name, ignoring case, with each entry of ignoreClassNames;
     * superclasses are not matched.
     */
    public static boolean IsIgnoredClass(Object obj) {
        if (obj == null) {
            return false;
        }
        String className = obj.getClass().getName();

        for (String ignoreClassName : ignoreClassNames) {
            if (className.equalsIgnoreCase(ignoreClassName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean IsIgnoredClass(Accessible accessible) {
        if (accessible == null) {
            return false;
        }

        // An opaque accessible is never ignored; otherwise the decision falls back to the class
        // name.
        String states = getStatesAsString(accessible.getAccessibleContext().getAccessibleStateSet());
        if (states != null && states.contains("opaque")) {
            return false;
        }
        // The cast chooses the Object overload, so this does not recurse into itself.
        return IsIgnoredClass((Object) accessible);
    }

    /**
     * Precondition: a page tab list ancestor exists, since each parent is dereferenced without a
     * null check.
     */
    private static IElement skipPageTabs(IElement parent) {

        do {
            parent = parent.getParent();
        } while (!parent.getRole().equals(AccessibleRole.PAGE_TAB_LIST.toDisplayString(Locale.US)));

        return parent;
    }

    /**
     * Returns the first ancestor that is not a menu, menu item or menu bar, or null if the top is
     * reached.
     */
    private static IElement skipMenuElements(IElement parent) {

        do {
            parent = parent.getParent();
        } while (parent != null && (parent.getRole().equals(AccessibleRole.MENU.toDisplayString(Locale.US)) || parent.getRole().equals(AccessibleRole.MENU_ITEM.toDisplayString(Locale.US)) || parent.getRole().equals(AccessibleRole.MENU_BAR.toDisplayString(Locale.US))));

        return parent;
    }

    /**
     * Precondition: a JTree or SWT Tree ancestor exists, since isTree dereferences each parent.
     */
    private static IElement skipTreeNodes(IElement parent) {

        do {
            parent = parent.getParent();
        } while (!isTree(parent));

        return parent;
    }

    /**
     * A daemon thread, so that the agent's own threads do not keep the JVM alive once the
     * application ends.
     */
    public static Thread newDaemonThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    }

    public static boolean isNullOrWhiteSpace(String str) {
        // Note that trim only removes characters up to U+0020.
        return str == null || str.trim().isEmpty();
    }

    private static boolean isTree(IElement element) {
        // Checked against the element's full class-name list, so subclasses also match.
        return element.getClassNames().contains("javax.swing.JTree$AccessibleJTree") || element.getClassNames().contains("org.eclipse.swt.widgets.Tree");
    }

    private static boolean isTreeNode(IElement element) {
        return element.getClassNames().contains("javax.swing.JTree$AccessibleJTree$AccessibleJTreeNode") || element.getClassNames().contains("org.eclipse.swt.widgets.TreeItem");
    }

    public static String getLocalApplicationPADFolder() {
        try {
            // Returns null if reading the environment throws, e.g. a SecurityException.
            return System.getenv(JAVA_APPDATA) + File.separator + JAVA_MELVARIO_FOLDER;
        } catch (Exception e) {
            return null;
        }
    }
}
