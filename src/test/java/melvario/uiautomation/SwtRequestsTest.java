/*
 * Runs the example shell in this JVM on a daemon thread with its own SWT event loop and waits
 * until it is open. Before the first request, it gives SwtReflection the class loaders of Display
 * and ComboControl, as agentmain does. Tests find elements below shellId by Type or Name through
 * Requests. They read widgets back on the UI thread with Display.syncExec via onUserInterface and
 * widget. The shell is shared by all tests; the one that changes a list item sets it back in
 * finally.
 */
package melvario.uiautomation;

import static melvario.uiautomation.Requests.id;
import static melvario.uiautomation.Requests.name;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.att.gps.framework.controls.ComboControl;

import melvario.uiautomation.swt.SwtReflection;
import shaded.com.google.gson.JsonArray;
import shaded.com.google.gson.JsonElement;
import shaded.com.google.gson.JsonObject;
import swtexample.SwtExampleApp;

/**
 * The requests on the SWT example application's shell, with the class loaders set as agentmain
 * sets them, through AutomationMessageHandler.handle as the pipe calls it.
 */
public class SwtRequestsTest {
	static Display display;
	static Shell shell;
	static Requests requests = new Requests(new WindowsRegistry());
	static String shellId;

	@BeforeAll
	static void startTheApplication() throws Exception {
		// Released after shell.open, so setup does not touch display or shell before they exist.
		CountDownLatch shown = new CountDownLatch(1);
		Thread userInterface = new Thread(() -> {
			// The Display is created on this thread, which makes it the SWT UI thread; every
			// widget access must go through syncExec.
			display = new Display();
			shell = SwtExampleApp.createShell(display);
			shell.open();
			shown.countDown();
			while (!shell.isDisposed()) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		}, "SWT user interface");
		// A daemon thread, so the JVM can exit without the shell being disposed.
		userInterface.setDaemon(true);
		userInterface.start();
		shown.await();
		// Both class loaders are set before the first request below.
		SwtReflection.Init(Display.class.getClassLoader());
		SwtReflection.SetAttClassLoader(ComboControl.class.getClassLoader());
		// The shell is the only window opened, so the first entry is taken as its Id.
		shellId = id(requests.call("GetAllJavaWindowsRequest", "{}").getAsJsonArray().get(0));
	}

	static <T> T onUserInterface(Supplier<T> supplier) {
		Object[] result = new Object[1];
		// syncExec blocks until the supplier has run on the UI thread, and the array carries its
		// value out.
		display.syncExec(() -> result[0] = supplier.get());
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	static <T extends Control> T widget(Class<T> type) {
		return onUserInterface(() -> {
			// Only direct children of the shell are searched, and the first instance of the type
			// wins.
			for (Control child : shell.getChildren()) {
				if (type.isInstance(child)) {
					return type.cast(child);
				}
			}
			throw new AssertionError("No " + type.getName());
		});
	}

	static String find(String type) {
		return requests.find(shellId, "Type", type);
	}

	static String findNamed(String name) {
		return requests.find(shellId, "Name", name);
	}

	static String request(String name, String params) {
		return requests.request(name, params);
	}

	static JsonElement call(String name, String id, String moreParams) {
		return requests.call(name, id, moreParams);
	}

	static String childAt(String id, int index) {
		return id(call("GetChildAtRequest", id, ",\"Index\":" + index));
	}

	@Test
	void getAllJavaWindowsListsTheShell() {
		JsonObject window = requests.call("GetAllJavaWindowsRequest", "{}").getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("window", window.get("Role").getAsString());
		assertEquals("org.eclipse.swt.widgets.Shell", window.get("Type").getAsString());
		assertEquals("SWT", window.getAsJsonObject("Metadata").get("Framework").getAsString());
	}

	@Test
	void getElementChildrenListsTheWidgetsAndTheirItems() {
		String children = request("GetElementChildrenRequest", "{\"Id\":\"" + shellId + "\"}");
		// Each type is matched with a leading dot and a closing quote, so Combo matches only
		// ".Combo\"" and not CCombo or ComboControl.
		for (String type : new String[] { "Combo", "CCombo", "ComboControl", "Text", "StyledText", "List", "Table", "Tree", "TabFolder", "CTabFolder", "ToolBar", "CoolBar", "ScrolledComposite" }) {
			assertTrue(children.contains("." + type + "\""), type);
		}
		JsonArray listItems = call("GetElementChildrenRequest", find("org.eclipse.swt.widgets.List"), "").getAsJsonArray();
		assertEquals("Three", name(listItems.get(2)));
		JsonArray toolItems = call("GetElementChildrenRequest", find("org.eclipse.swt.widgets.ToolBar"), "").getAsJsonArray();
		// The ToolBar's items count as its children; two are expected.
		assertEquals(2, toolItems.size());
		String comboChildren = call("GetElementChildrenRequest", find("com.att.gps.framework.controls.ComboControl"), "").toString();
		assertTrue(comboChildren.contains("\"Role\":\"list\""), comboChildren);
		// The parent of the Paste item is the popup menu, whose first child is Copy.
		String popupMenu = id(call("GetParentRequest", findNamed("Paste"), ""));
		assertEquals("Copy", name(call("GetElementChildrenRequest", popupMenu, "").getAsJsonArray().get(0)));
	}

	@Test
	void getElementHasChildrenAgreesWithTheChildren() {
		for (String type : new String[] { "org.eclipse.swt.widgets.Table", "org.eclipse.swt.widgets.List", "org.eclipse.swt.widgets.Combo", "org.eclipse.swt.widgets.Tree" }) {
			assertTrue(call("GetElementHasChildrenRequest", find(type), "").getAsBoolean(), type);
		}
		assertFalse(call("GetElementHasChildrenRequest", find("org.eclipse.swt.custom.StyledText"), "").getAsBoolean());
	}

	@Test
	void getChildAtGivesListItemsRowsAndTheCellsOfThatRow() {
		assertEquals("Two", name(call("GetChildAtRequest", find("org.eclipse.swt.widgets.List"), ",\"Index\":1")));
		String row = childAt(find("org.eclipse.swt.widgets.Table"), 2);
		assertEquals("row [2]", name(call("GetElementInfoRequest", row, "")));
		// Cell names give row then column, so cell 1 of row 2 is cell [2, 1]. Index 2 is past the
		// row's two cells and answers null.
		assertEquals("cell [2, 1]", name(call("GetChildAtRequest", row, ",\"Index\":1")));
		assertEquals("null", request("GetChildAtRequest", "{\"Id\":\"" + row + "\",\"Index\":2}"));
	}

	@Test
	void getFirstVisibleChildIndexOfTheListTableAndRow() {
		// The list is scrolled to item 3 on the UI thread before the request reads it back. The
		// table and its row 0 stay at index 0.
		onUserInterface(() -> {
			widget(List.class).setTopIndex(3);
			return null;
		});
		assertEquals(3, call("GetFirstVisibleChildIndexRequest", find("org.eclipse.swt.widgets.List"), "").getAsInt());
		String table = find("org.eclipse.swt.widgets.Table");
		assertEquals(0, call("GetFirstVisibleChildIndexRequest", table, "").getAsInt());
		assertEquals(0, call("GetFirstVisibleChildIndexRequest", childAt(table, 0), "").getAsInt());
	}

	@Test
	void getParentOfATreeItemIsTheTree() {
		assertEquals("tree", call("GetParentRequest", findNamed("Vegetables"), "").getAsJsonObject().get("Role").getAsString());
	}

	@Test
	void getElementInfoDescribesTheCheckButton() {
		JsonObject info = call("GetElementInfoRequest", findNamed("Check"), "").getAsJsonObject();
		assertEquals("check box", info.get("Role").getAsString());
		assertEquals("org.eclipse.swt.widgets.Button", info.get("Type").getAsString());
		assertTrue(info.get("States").getAsString().contains("enabled"));
	}

	@Test
	void getElementVisibleRectangleIsClippedByTheScrolledComposite() {
		String scrolled = find("org.eclipse.swt.custom.ScrolledComposite");
		String content = id(call("GetElementChildrenRequest", scrolled, "").getAsJsonArray().get(0));
		JsonArray lines = call("GetElementChildrenRequest", content, "").getAsJsonArray();
		JsonObject firstLine = call("GetElementVisibleRectangleRequest", id(lines.get(0)), "").getAsJsonObject();
		JsonObject lastLine = call("GetElementVisibleRectangleRequest", id(lines.get(7)), "").getAsJsonObject();
		assertTrue(firstLine.get("height").getAsInt() > 0, firstLine.toString());
		assertTrue(lastLine.get("height").getAsInt() <= 0 || lastLine.get("width").getAsInt() <= 0, lastLine.toString());
	}

	static boolean isSameObject(String id1, String id2) {
		return requests.call("IsSameObjectRequest", "{\"Id1\":\"" + id1 + "\",\"Id2\":\"" + id2 + "\"}").getAsBoolean();
	}

	@Test
	void isSameObjectMatchesTwoWrappersOfOneWidgetOrItem() {
		String combo = find("org.eclipse.swt.widgets.Combo");
		assertTrue(isSameObject(combo, find("org.eclipse.swt.widgets.Combo")));
		assertFalse(isSameObject(combo, find("org.eclipse.swt.widgets.Text")));
		String red = requests.find(combo, "Name", "Red");
		assertTrue(isSameObject(red, requests.find(combo, "Name", "Red")));
		assertFalse(isSameObject(red, requests.find(combo, "Name", "Green")));
		// Two rows of one list with the same text
		String list = find("org.eclipse.swt.widgets.List");
		onUserInterface(() -> {
			// Item 5 gets the same text as item 0, so identity must hold even when two rows share
			// a text. It is set back to Six in finally.
			widget(List.class).setItem(5, "One");
			return null;
		});
		try {
			assertTrue(isSameObject(childAt(list, 0), childAt(list, 0)));
			assertFalse(isSameObject(childAt(list, 0), childAt(list, 5)));
		} finally {
			onUserInterface(() -> {
				widget(List.class).setItem(5, "Six");
				return null;
			});
		}
	}

	@Test
	void getTableHeadersNamesTheColumns() {
		assertEquals("[\"Name\",\"Size\"]", request("GetTableHeadersRequest", "{\"Id\":\"" + find("org.eclipse.swt.widgets.Table") + "\"}"));
	}

	@Test
	void expandCollapseTreeNodeExpandsAndCollapsesTheItem() {
		String fruits = findNamed("Fruits");
		assertTrue(call("ExpandCollapseTreeNodeRequest", fruits, ",\"Expand\":true").getAsBoolean());
		assertTrue(onUserInterface(() -> widget(Tree.class).getItem(0).getExpanded()));
		call("ExpandCollapseTreeNodeRequest", fruits, ",\"Expand\":false");
		assertFalse(onUserInterface(() -> widget(Tree.class).getItem(0).getExpanded()));
	}

	@Test
	void tryFocusAndGetFocusedElementFollowTheText() {
		String text = find("org.eclipse.swt.widgets.Text");
		assertTrue(call("TryFocusElementRequest", text, "").getAsBoolean());
		assertTrue(onUserInterface(() -> display.getFocusControl() == widget(Text.class)));
		// Handle 0 is sent for the focused-element request. The result is compared through
		// IsSameObject rather than by comparing Id strings.
		JsonObject focused = requests.call("GetFocusedElementRequest", "{\"Handle\":0}").getAsJsonObject();
		assertTrue(requests.call("IsSameObjectRequest", "{\"Id1\":\"" + text + "\",\"Id2\":\"" + focused.get("Id").getAsString() + "\"}").getAsBoolean());
	}

	@Test
	void getAccessibleTextReadsTextStyledTextAndTableRows() {
		String text = onUserInterface(() -> widget(Text.class).getText());
		assertEquals("\"" + text + "\"", request("GetAccessibleTextRequest", "{\"Id\":\"" + find("org.eclipse.swt.widgets.Text") + "\"}"));
		String styledText = onUserInterface(() -> widget(StyledText.class).getText());
		assertEquals("\"" + styledText + "\"", request("GetAccessibleTextRequest", "{\"Id\":\"" + find("org.eclipse.swt.custom.StyledText") + "\"}"));
		// A table row's text is its cell texts in brackets, so row 1 reads [b, 2].
		assertEquals("\"[b, 2]\"", request("GetAccessibleTextRequest", "{\"Id\":\"" + childAt(find("org.eclipse.swt.widgets.Table"), 1) + "\"}"));
	}

	@Test
	void setAccessibleTextReplacesAndAppendsOnTextsAndCombos() {
		// Each type gets a replace and then an append, so each widget ends with new text.
		String[] types = { "org.eclipse.swt.widgets.Text", "org.eclipse.swt.custom.StyledText", "org.eclipse.swt.widgets.Combo", "org.eclipse.swt.custom.CCombo", "com.att.gps.framework.controls.ComboControl" };
		for (String type : types) {
			String id = find(type);
			assertTrue(call("SetAccessibleTextRequest", id, ",\"Text\":\"new\",\"Append\":false").getAsBoolean(), type);
			assertTrue(call("SetAccessibleTextRequest", id, ",\"Text\":\" text\",\"Append\":true").getAsBoolean(), type);
		}
		assertEquals("new text", onUserInterface(() -> widget(Text.class).getText()));
		assertEquals("new text", onUserInterface(() -> widget(StyledText.class).getText()));
		assertEquals("new text", onUserInterface(() -> widget(Combo.class).getText()));
		assertEquals("new text", onUserInterface(() -> widget(CCombo.class).getText()));
		assertEquals("new text", onUserInterface(() -> widget(ComboControl.class).getText()));
	}

	@Test
	void dropdownValuesAreSetByIndexAndByNameAndCleared() {
		// For each combo type: index 1 gives Green, Blue is set by name, the unknown Purple
		// answers false and leaves Blue, and clearing leaves selection index -1, as checked after
		// the loop.
		for (Class<? extends Control> type : java.util.List.of(Combo.class, CCombo.class, ComboControl.class)) {
			String id = find(type.getName());
			assertTrue(call("SetDropdownListValueByIndexRequest", id, ",\"Index\":1").getAsBoolean(), type.getName());
			assertEquals("Green", request("GetAccessibleTextRequest", "{\"Id\":\"" + id + "\"}").replace("\"", ""));
			assertTrue(call("SetDropdownListValueByNameRequest", id, ",\"Name\":\"Blue\"").getAsBoolean());
			assertFalse(call("SetDropdownListValueByNameRequest", id, ",\"Name\":\"Purple\"").getAsBoolean());
			assertEquals("Blue", request("GetAccessibleTextRequest", "{\"Id\":\"" + id + "\"}").replace("\"", ""));
			assertTrue(call("ClearDropdownListValueRequest", id, "").getAsBoolean());
		}
		assertEquals(-1, (int) onUserInterface(() -> widget(Combo.class).getSelectionIndex()));
		assertEquals(-1, (int) onUserInterface(() -> widget(CCombo.class).getSelectionIndex()));
		assertEquals(-1, (int) onUserInterface(() -> widget(ComboControl.class).getSelectionIndex()));
	}

	@Test
	void simulateClickSelectsItemsTogglesChecksAndOpensTheCombo() {
		assertTrue(call("SimulateClickRequest", findNamed("Four"), "").getAsBoolean());
		assertEquals(3, (int) onUserInterface(() -> widget(List.class).getSelectionIndex()));
		assertTrue(call("SimulateClickRequest", findNamed("Second tab"), "").getAsBoolean());
		assertEquals(1, (int) onUserInterface(() -> widget(TabFolder.class).getSelectionIndex()));
		assertTrue(call("SimulateClickRequest", findNamed("Second ctab"), "").getAsBoolean());
		assertEquals(1, (int) onUserInterface(() -> widget(CTabFolder.class).getSelectionIndex()));
		assertTrue(call("SimulateClickRequest", findNamed("Vegetables"), "").getAsBoolean());
		assertEquals("Vegetables", onUserInterface(() -> widget(Tree.class).getSelection()[0].getText()));

		String row = childAt(find("org.eclipse.swt.widgets.Table"), 1);
		String cell = childAt(row, 0);
		// Clicking a cell selects its row, index 1. The cell's first child is the row's check box.
		assertTrue(call("SimulateClickRequest", cell, "").getAsBoolean());
		assertEquals(1, (int) onUserInterface(() -> widget(Table.class).getSelectionIndex()));
		String tableCheckbox = id(call("GetElementChildrenRequest", cell, "").getAsJsonArray().get(0));
		assertTrue(call("SimulateClickRequest", tableCheckbox, "").getAsBoolean());
		assertTrue(onUserInterface(() -> widget(Table.class).getItem(1).getChecked()));

		// The Tree's first child element is a check box, and clicking it checks item 0.
		String treeCheckbox = id(call("GetElementChildrenRequest", find("org.eclipse.swt.widgets.Tree"), "").getAsJsonArray().get(0));
		assertTrue(call("SimulateClickRequest", treeCheckbox, "").getAsBoolean());
		assertTrue(onUserInterface(() -> widget(Tree.class).getItem(0).getChecked()));

		assertTrue(call("SimulateClickRequest", find("org.eclipse.swt.widgets.Combo"), "").getAsBoolean());
		// Clicking the Combo opens its drop-down list.
		assertTrue(onUserInterface(() -> widget(Combo.class).getListVisible()));
	}
}
