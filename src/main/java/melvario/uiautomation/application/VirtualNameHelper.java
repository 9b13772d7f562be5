package melvario.uiautomation.application;

import java.awt.Rectangle;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleIcon;
import javax.accessibility.AccessibleRelation;
import javax.accessibility.AccessibleRelationSet;
import javax.accessibility.AccessibleRole;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import melvario.uiautomation.Logger;
import melvario.uiautomation.application.elements.AWT.JAccessibleElement;
import melvario.uiautomation.application.elements.AWT.JTableCellElement;
import melvario.uiautomation.application.elements.IElement;

// This class determines "virtual names" for elements that Java does not normally give a
// name to.
public class VirtualNameHelper {
	private static final String LABELED_BY = AccessibleRelation.LABELED_BY;

	private static final Logger logger = new Logger();

	/**
	 * Tries each source in turn and returns the first non-null result, so reordering the steps
	 * changes which name wins. SWT elements and elements that are not JAccessibleElement get null.
	 * Any exception, such as a sibling without bounds, is logged and gives null.
	 */
	public static String getVirtualName(IElement element) {
		try {
			if (element.getFramework() == JFramework.SWT || !(element instanceof JAccessibleElement))
				return null;

			var accessibleElement = (JAccessibleElement)element;
			var accessible = accessibleElement.getAccessible();
			AccessibleContext context = accessible.getAccessibleContext();

			// Accessible name or description of the element itself
			String virtualName = getAccessibleNameOrDescription(context);
			if (virtualName != null) {
				return virtualName;
			}
			virtualName = getJSliderParentName(accessible, context);
			if (virtualName != null) {
				return virtualName; // Name of the JSlider's parent
			}
			virtualName = getJComboParentNameOrDescription(accessible, context);
			if (virtualName != null) {
				return virtualName; // Name or description of the JComboBox's parent
			}
			virtualName = getLabeledByNameOrDescription(accessible);
			if (virtualName != null) {
				return virtualName; // Return the accessible context name if it is labeled by a label element
			}
			virtualName = getLeftOrAboveNameOrDescription(element, accessible);
			if (virtualName != null) {
				return virtualName; // Return the name of a label to the left of or above the element
			}
			virtualName = getJComboLeftElementVirtualName(element, accessible); // Name of a button left of a
																				// JComboBox
			if (virtualName != null) {
				return virtualName;
			}
			virtualName = getIconDescription(accessible); // Used by JLabels, JTableCellElements, JToggleButtons or
															// JButtons
			return virtualName;
		} catch (Exception e) {
			logger.error(e);
		}

		return null;
	}

	/**
	 * The name wins over the description, and the description is used only when the name is null.
	 * An empty name is still returned as it is.
	 */
	private static String getAccessibleNameOrDescription(AccessibleContext context) {
		if (context == null) {
			return null;
		}

		var name = context.getAccessibleName();

		return (name != null) ? name : context.getAccessibleDescription();
	}

	private static String getJSliderParentName(Accessible accessible, AccessibleContext context) {
		if (accessible instanceof JSlider) {
			// Takes only the parent's name, never its description.
			return context.getAccessibleParent().getAccessibleContext().getAccessibleName();
		}

		return null;
	}

	private static String getJComboParentNameOrDescription(Accessible accessible, AccessibleContext context) {
		if (accessible instanceof JComboBox) {
			return getAccessibleNameOrDescription(context.getAccessibleParent().getAccessibleContext());
		}

		return null;
	}

	private static String getLabeledByNameOrDescription(Accessible accessible) {
		var accessibleRelationSet = accessible.getAccessibleContext().getAccessibleRelationSet();
		var hasLabeled = accessibleRelationSet.contains(LABELED_BY);
		var accessibleRelation = accessibleRelationSet.get(LABELED_BY);

		// Both checks must pass. Only the first target is used, and a target that is not
		// Accessible gives null.
		if (hasLabeled && accessibleRelation != null) {
			var accessibleRelationTarget = accessibleRelation.getTarget()[0];

			if (accessibleRelationTarget instanceof Accessible) {
				var labelAccessible = (Accessible)accessibleRelationTarget;

				return getAccessibleNameOrDescription(labelAccessible.getAccessibleContext());
			}

			return null;
		}

		return null;
	}

	private static String getLeftOrAboveNameOrDescription(IElement element, Accessible accessible) {
		// Only for combo boxes, date editors, lists, password fields, sliders and spin boxes
		AccessibleRole role = accessible.getAccessibleContext().getAccessibleRole();

		// Other component types skip the positional label search.
		if (!(accessible instanceof JComboBox)
				&& role != AccessibleRole.DATE_EDITOR
				&& !(accessible instanceof JList)
				&& !(accessible instanceof JPasswordField)
				&& !(accessible instanceof JSlider)
				&& role != AccessibleRole.SPIN_BOX) {
			return null;
		}

		// Looks left first. The sibling above is tried only when the left one gives no label text.
		IElement leftUIElement = findLeftSibling(element);
		String leftName = getLabelNameOrDescription(leftUIElement);
		if (leftName != null) {
			return leftName;
		}

		IElement aboveUIElement = findAboveSibling(element);
		return getLabelNameOrDescription(aboveUIElement);
	}

	private static String getJComboLeftElementVirtualName(IElement element, Accessible accessible) {
		// Name of a button or toggle button to the left of a JComboBox
		if (accessible instanceof JComboBox) {
			IElement leftUIElement = findLeftSibling(element);
			if (leftUIElement instanceof JAccessibleElement) {
				var leftElement = (JAccessibleElement) leftUIElement;
				Accessible leftAccessibleElement = leftElement.getAccessible();
				if (leftAccessibleElement instanceof JButton || leftAccessibleElement instanceof JToggleButton) {
					return getAccessibleNameOrDescription(leftAccessibleElement.getAccessibleContext());
				}
			}
		}

		return null;
	}

	private static String getIconDescription(Accessible accessible) {
		// Used by JLabels, JTableCellElements, JToggleButtons or JButtons
		if (accessible instanceof JLabel
				|| accessible instanceof JTableCellElement
				|| accessible instanceof JToggleButton
				|| accessible instanceof JButton) {
			// Only the first icon's description is used.
			AccessibleIcon[] icons = accessible.getAccessibleContext().getAccessibleIcon();
			if (icons != null && icons.length > 0) {
				var accessibleIcon = icons[0];
				return accessibleIcon.getAccessibleIconDescription();
			}
		}

		return null;
	}

	private static String getLabelNameOrDescription(IElement element) {
		if (!(element instanceof JAccessibleElement)) {
			return null;
		}

		var labelElement = (JAccessibleElement)element;
		Accessible acc = labelElement.getAccessible();

		// Only a JLabel neighbour counts as a label. Any other type gives null.
		if (acc instanceof JLabel) {
			return getAccessibleNameOrDescription(acc.getAccessibleContext());	
		}
		
		return null;
	}

	/**
	 * Returns the sibling whose left edge is nearest among those ending at or before the element's
	 * left edge, or null when none does or there is no parent. For example, with the element at
	 * x=100, a sibling at x=10 and a label at x=60 of width 30, the label ends at 90 <= 100 and is
	 * 40 away against 90, so the label wins.
	 */
	private static IElement findLeftSibling(IElement element) {
		IElement parent = element.getParent();
		IElement nearestSibling = null;

		if (parent != null) {
			var siblings = parent.getChildren();

			for (var sibling : siblings) {
				if (!sibling.isSameObject(element)) {
					Rectangle siblingBounds = sibling.getBounds();
					Rectangle elementBounds = element.getBounds();
					// sibling must be :
					// 1. Direct left to the element
					// 2. Closer than previous nearest sibling
					if (siblingBounds.x + siblingBounds.width <= elementBounds.x) {
						int newXdiff = elementBounds.x - siblingBounds.x;
						int oldXdiff = nearestSibling == null ? Integer.MAX_VALUE : elementBounds.x - nearestSibling.getBounds().x;
						if (Math.abs(newXdiff) < Math.abs(oldXdiff)) {
							nearestSibling = sibling;
						}
					}
				}
			}
		}
		return nearestSibling;
	}

	/**
	 * Same rule on the y axis. Candidates must end at or above the element's top, and the nearest
	 * top edge wins.
	 */
	private static IElement findAboveSibling(IElement element) {
		IElement parent = element.getParent();
		IElement nearestSibling = null;

		if (parent != null) {
			var siblings = parent.getChildren();

			for (var sibling : siblings) {
				if (!sibling.isSameObject(element)) {
					Rectangle siblingBounds = sibling.getBounds();
					Rectangle elementBounds = element.getBounds();
					// sibling must be :
					// 1. Direct above the element
					// 2. Closer than previous nearest sibling
					if (siblingBounds.y + siblingBounds.height <= elementBounds.y) {
						int newYdiff = elementBounds.y - siblingBounds.y;
						int oldYdiff = nearestSibling == null ? Integer.MAX_VALUE : elementBounds.y - nearestSibling.getBounds().y;
						if (Math.abs(newYdiff) < Math.abs(oldYdiff)) {
							nearestSibling = sibling;
						}
					}
				}
			}
		}
		return nearestSibling;
	}
}
