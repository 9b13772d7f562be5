/*
 * Builds one frame on the event thread with a text field, a read-only text area, a scrolled
 * 20-item list, a table, a tree, tabs, a button, a check box, two label layouts and a desktop pane
 * holding an untitled internal frame. The frame is registered in the WindowsRegistry that the
 * Requests wrapper uses, and its Id is stored as frameId. Tests find elements by Name below
 * frameId, send requests through AutomationMessageHandler.handle, and check results against Swing
 * state read on the event thread through onEventThread or eventually. All tests share the one
 * frame and its widgets.
 */
package melvario.uiautomation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static melvario.uiautomation.Requests.id;
import static melvario.uiautomation.Requests.name;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.jna.Native;

import shaded.com.google.gson.JsonArray;
import shaded.com.google.gson.JsonElement;
import shaded.com.google.gson.JsonObject;

import melvario.uiautomation.application.requests.GetFocusedElementRequest;
import melvario.uiautomation.application.requests.GetFocusedElementRequestHandler;

/**
 * The requests on a Swing window, through AutomationMessageHandler.handle as the pipe calls it.
 */
public class SwingRequestsTest {
	static JFrame frame;
	static JTextField nameField;
	static JTextArea notesArea;
	static JList<String> itemsList;
	static JTable table;
	static JTree tree;
	static JTabbedPane tabs;
	static JCheckBox checkBox;
	/**
	 * Incremented by the button's action listener. simulateClickPressesSelectsAndToggles expects
	 * exactly 1, so it holds only if no other test presses the button.
	 */
	static AtomicInteger buttonPresses = new AtomicInteger();
	/**
	 * The same registry serves the Requests wrapper and the handler built directly in
	 * anUnknownIdGivesEachRequestsEmptyAnswer.
	 */
	static WindowsRegistry windowsRegistry = new WindowsRegistry();
	static Requests requests = new Requests(windowsRegistry);
	static String frameId;

	@BeforeAll
	static void showFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame = new JFrame("Swing test frame");
			nameField = new JTextField("Ann", 10);
			// find matches the Name member of element info, so widgets the tests look up get an
			// accessible name. The button, check box, tabs and tree nodes are found by their text
			// instead.
			nameField.getAccessibleContext().setAccessibleName("nameField");
			notesArea = new JTextArea("Hello", 2, 10);
			// Read-only so that setAccessibleTextReplacesAndAppendsOnlyEditableText can show a
			// refused write.
			notesArea.setEditable(false);
			notesArea.getAccessibleContext().setAccessibleName("notesArea");
			String[] items = new String[20];
			for (int i = 0; i < items.length; i++) {
				items[i] = "Item " + i;
			}
			itemsList = new JList<>(items);
			// With 20-pixel rows and the view scrolled to y 100 at the end of setup, row 100 / 20
			// = 5 is the first visible one. getFirstVisibleChildIndexFollowsTheScrolledList
			// expects 5, and item 0 lies above the viewport.
			itemsList.setFixedCellHeight(20);
			itemsList.getAccessibleContext().setAccessibleName("itemsList");
			table = new JTable(new Object[][] { { "a", "1" }, { "b", "2" }, { "c", "3" } }, new Object[] { "Name", "Size" });
			table.getAccessibleContext().setAccessibleName("dataTable");
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("Food");
			DefaultMutableTreeNode fruits = new DefaultMutableTreeNode("Fruits");
			fruits.add(new DefaultMutableTreeNode("Apple"));
			fruits.add(new DefaultMutableTreeNode("Pear"));
			root.add(fruits);
			root.add(new DefaultMutableTreeNode("Vegetables"));
			tree = new JTree(root);
			tree.getAccessibleContext().setAccessibleName("foodTree");
			tabs = new JTabbedPane();
			tabs.getAccessibleContext().setAccessibleName("tabsPane");
			tabs.addTab("First tab", new JLabel("first page"));
			tabs.addTab("Second tab", new JLabel("second page"));
			JButton button = new JButton("Press");
			button.addActionListener(e -> buttonPresses.incrementAndGet());
			checkBox = new JCheckBox("Check");

			JPanel panel = new JPanel(new GridLayout(0, 2));
			panel.add(nameField);
			panel.add(notesArea);
			JScrollPane listScroll = new JScrollPane(itemsList);
			listScroll.setPreferredSize(new Dimension(150, 64));
			panel.add(listScroll);
			JScrollPane tableScroll = new JScrollPane(table);
			tableScroll.setPreferredSize(new Dimension(150, 100));
			panel.add(tableScroll);
			panel.add(tree);
			panel.add(tabs);
			panel.add(button);
			panel.add(checkBox);
			// A label to the left with a nearer one to the right, and one above with a nearer one below
			panel.add(labelsPanel("leftLabelPanel", new JLabel("Right"), 115, 0, new JLabel("Left"), 0, 0, 70, 0));
			// The list spans y 40 to 60. Below (y 70 to 90) is 10 pixels away, and Above (y 0 to
			// 20) is 20 pixels away. The test expects Above.
			panel.add(labelsPanel("aboveLabelPanel", new JLabel("Below"), 0, 70, new JLabel("Above"), 0, 0, 0, 40));
			JDesktopPane desktop = new JDesktopPane();
			desktop.setPreferredSize(new Dimension(150, 100));
			JInternalFrame untitled = new JInternalFrame();
			// The internal frame has no title. The children test therefore finds it by Role rather
			// than Name.
			untitled.setTitle(null);
			untitled.setBounds(0, 0, 140, 90);
			untitled.setVisible(true);
			desktop.add(untitled);
			panel.add(desktop);
			frame.getContentPane().add(panel, BorderLayout.CENTER);
			frame.pack();
			frame.setVisible(true);
			// Set after pack and setVisible so the viewport already has its size. This scrolls the
			// first five 20-pixel items out of view.
			listScroll.getViewport().setViewPosition(new Point(0, 100));
		});
		// Registered directly after the event-thread block, and the Id below is looked up only
		// after registration.
		windowsRegistry.addWindow(frame);
		// frameId is assigned only when a window is named Swing test frame; otherwise it stays
		// null.
		for (JsonElement window : call("GetAllJavaWindowsRequest", "{}").getAsJsonArray()) {
			if (window.getAsJsonObject().get("Name").getAsString().equals("Swing test frame")) {
				frameId = id(window);
			}
		}
	}

	/** A list with two labels beside it, the first child of the panel being the nearer one. */
	static JPanel labelsPanel(String name, JLabel first, int firstX, int firstY, JLabel second, int secondX, int secondY, int listX, int listY) {
		JPanel labels = new JPanel(null);
		labels.getAccessibleContext().setAccessibleName(name);
		labels.setPreferredSize(new Dimension(150, 100));
		first.setBounds(firstX, firstY, 30, 20);
		second.setBounds(secondX, secondY, 20, 20);
		JList<String> list = new JList<>(new String[] { "a" });
		list.setBounds(listX, listY, 40, 20);
		labels.add(first);
		labels.add(second);
		labels.add(list);
		return labels;
	}

	@AfterAll
	static void disposeFrame() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	static String request(String name, String params) {
		return requests.request(name, params);
	}

	static JsonElement call(String name, String params) {
		return requests.call(name, params);
	}

	static JsonElement call(String name, String id, String moreParams) {
		return requests.call(name, id, moreParams);
	}

	static String find(String elementName) {
		return requests.find(frameId, "Name", elementName);
	}

	/**
	 * Runs the callable on the event thread and waits for it. A checked exception is wrapped in
	 * RuntimeException, which invokeAndWait reports as an InvocationTargetException.
	 */
	static <T> T onEventThread(Callable<T> callable) throws Exception {
		Object[] result = new Object[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = callable.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	/**
	 * Checks the condition on the event thread up to 50 times, 100 ms apart, for about five
	 * seconds in all. It returns false rather than failing, so the caller asserts on the result.
	 */
	static boolean eventually(Callable<Boolean> condition) throws Exception {
		for (int attempt = 0; attempt < 50; attempt++) {
			if (onEventThread(condition)) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	void getAllJavaWindowsListsTheRegisteredFrame() {
		String reply = request("GetAllJavaWindowsRequest", "{}");
		assertTrue(reply.contains("\"Name\":\"Swing test frame\""), reply);
		assertTrue(reply.contains("\"Role\":\"frame\""), reply);
	}

	@Test
	void getJavaWindowFindsTheFrameByItsNativeHandle() {
		// JNA's Native.getWindowID gives the frame's native window id. The Handle 12345 below is
		// expected to match no window and to answer null.
		JsonElement window = call("GetJavaWindowRequest", "{\"Handle\":" + Native.getWindowID(frame) + "}");
		assertEquals("Swing test frame", name(window));
		assertEquals("null", request("GetJavaWindowRequest", "{\"Handle\":12345}"));
	}

	@Test
	void getElementChildrenListsTheTabsAndTheListItems() {
		JsonArray tabItems = call("GetElementChildrenRequest", find("tabsPane"), "").getAsJsonArray();
		assertEquals("First tab", name(tabItems.get(0)));
		assertEquals("Second tab", name(tabItems.get(1)));
		JsonArray listItems = call("GetElementChildrenRequest", find("itemsList"), "").getAsJsonArray();
		// All 20 items are returned, not only the few visible in the scrolled viewport.
		assertEquals(20, listItems.size());
		assertEquals("Item 3", name(listItems.get(3)));
	}

	@Test
	void getElementHasChildrenTellsContainersFromLeaves() {
		assertTrue(call("GetElementHasChildrenRequest", find("itemsList"), "").getAsBoolean());
		assertFalse(call("GetElementHasChildrenRequest", find("Press"), "").getAsBoolean());
	}

	@Test
	void getChildAtGivesListItemsTableRowsAndCells() {
		assertEquals("Item 2", name(call("GetChildAtRequest", find("itemsList"), ",\"Index\":2")));
		String row = id(call("GetChildAtRequest", find("dataTable"), ",\"Index\":1"));
		assertEquals("row[1]", name(call("GetElementInfoRequest", row, "")));
		assertEquals("2", name(call("GetChildAtRequest", row, ",\"Index\":1")));
		// A table row has two cells, so index 2 is past its end. In the list, 20 is one past the
		// last index, 19; both answer null.
		assertEquals("null", request("GetChildAtRequest", "{\"Id\":\"" + row + "\",\"Index\":2}"));
		assertEquals("null", request("GetChildAtRequest", "{\"Id\":\"" + find("itemsList") + "\",\"Index\":20}"));
	}

	@Test
	void getFirstVisibleChildIndexFollowsTheScrolledList() {
		assertEquals(5, call("GetFirstVisibleChildIndexRequest", find("itemsList"), "").getAsInt());
		// The table is not scrolled, so its first visible row is 0.
		assertEquals(0, call("GetFirstVisibleChildIndexRequest", find("dataTable"), "").getAsInt());
	}

	@Test
	void getParentOfAListItemIsTheList() {
		String item = id(call("GetChildAtRequest", find("itemsList"), ",\"Index\":4"));
		assertEquals("itemsList", name(call("GetParentRequest", item, "")));
	}

	@Test
	void getElementInfoDescribesTheButton() {
		String button = find("Press");
		JsonObject info = call("GetElementInfoRequest", button, "").getAsJsonObject();
		assertEquals(button, info.get("Id").getAsString());
		assertEquals("push button", info.get("Role").getAsString());
		// ClassNames includes the class of the button's accessible context.
		assertTrue(info.get("ClassNames").toString().contains("javax.swing.JButton$AccessibleJButton"));
		assertEquals("AWT", info.getAsJsonObject("Metadata").get("Framework").getAsString());
		assertTrue(info.get("States").getAsString().contains("enabled"));
	}

	@Test
	void getElementInfoNamesAListByTheNearestLabelToItsLeftOrAbove() {
		assertEquals("Left", virtualNameOfTheList("leftLabelPanel"));
		assertEquals("Above", virtualNameOfTheList("aboveLabelPanel"));
	}

	static String virtualNameOfTheList(String panelName) {
		for (JsonElement child : call("GetElementChildrenRequest", find(panelName), "").getAsJsonArray()) {
			if (child.getAsJsonObject().get("Role").getAsString().equals("list")) {
				JsonElement virtualName = child.getAsJsonObject().get("VirtualName");
				return virtualName == null ? null : virtualName.getAsString();
			}
		}
		throw new AssertionError("No list in " + panelName);
	}

	@Test
	void getElementInfoOfAHeaderItemWhoseColumnWasRemoved() throws Exception {
		// The header Id is found while the column is still in the model, so it refers to an item
		// whose column is then removed.
		String sizeHeader = find("Size");
		TableColumn size = onEventThread(() -> table.getColumnModel().getColumn(1));
		SwingUtilities.invokeAndWait(() -> table.removeColumn(size));
		try {
			JsonObject info = call("GetElementInfoRequest", sizeHeader, "").getAsJsonObject();
			assertEquals("", info.get("States").getAsString());
			assertEquals(0, info.get("ClassNames").getAsJsonArray().size());
		} finally {
			// addColumn appends at the end, where Size was, so getTableHeadersNamesTheColumns
			// still sees Name then Size.
			SwingUtilities.invokeAndWait(() -> table.addColumn(size));
		}
	}

	@Test
	void getElementChildrenListsTheTitlePaneOfAnUntitledInternalFrame() {
		String internalFrame = requests.find(frameId, "Role", "internal frame");
		assertTrue(request("GetElementChildrenRequest", "{\"Id\":\"" + internalFrame + "\"}").contains("\"Role\":\"title pane\""));
	}

	@Test
	void getElementVisibleRectangleClipsByTheScrolledViewport() throws Exception {
		// Item 0 lies above the viewport, so its clipped rectangle has zero or negative height.
		JsonObject hidden = call("GetElementVisibleRectangleRequest", id(call("GetChildAtRequest", find("itemsList"), ",\"Index\":0")), "").getAsJsonObject();
		assertTrue(hidden.get("height").getAsInt() <= 0, hidden.toString());
		JsonObject shown = call("GetElementVisibleRectangleRequest", id(call("GetChildAtRequest", find("itemsList"), ",\"Index\":5")), "").getAsJsonObject();
		Point listOnScreen = onEventThread(() -> itemsList.getParent().getLocationOnScreen());
		// The list's parent is the viewport. Item 5 is the first visible row, so its top aligns
		// with the viewport's top on screen and its full 20-pixel height shows.
		assertEquals(listOnScreen.y, shown.get("y").getAsInt());
		assertEquals(20, shown.get("height").getAsInt());
	}

	@Test
	void isSameObjectMatchesTwoWrappersOfOneItemOrTab() {
		String list = find("itemsList");
		String item = id(call("GetChildAtRequest", list, ",\"Index\":1"));
		// The Id for index 1 is fetched in two separate lookups, so the comparison is between two
		// wrappers of one item.
		assertTrue(call("IsSameObjectRequest", "{\"Id1\":\"" + item + "\",\"Id2\":\"" + id(call("GetChildAtRequest", list, ",\"Index\":1")) + "\"}").getAsBoolean());
		assertFalse(call("IsSameObjectRequest", "{\"Id1\":\"" + item + "\",\"Id2\":\"" + id(call("GetChildAtRequest", list, ",\"Index\":2")) + "\"}").getAsBoolean());
		String tab = find("Second tab");
		assertTrue(call("IsSameObjectRequest", "{\"Id1\":\"" + tab + "\",\"Id2\":\"" + find("Second tab") + "\"}").getAsBoolean());
		assertFalse(call("IsSameObjectRequest", "{\"Id1\":\"" + tab + "\",\"Id2\":\"" + find("First tab") + "\"}").getAsBoolean());
	}

	@Test
	void getTableHeadersNamesTheColumns() {
		assertEquals("[\"Name\",\"Size\"]", request("GetTableHeadersRequest", "{\"Id\":\"" + find("dataTable") + "\"}"));
		// A list has no headers; the answer is an empty array, not null.
		assertEquals("[]", request("GetTableHeadersRequest", "{\"Id\":\"" + find("itemsList") + "\"}"));
	}

	@Test
	void expandCollapseTreeNodeExpandsTheNode() throws Exception {
		// Row 0 is the root Food and row 1 is Fruits. The path is taken before expanding so it
		// stays valid afterwards.
		TreePath fruits = onEventThread(() -> tree.getPathForRow(1));
		assertTrue(call("ExpandCollapseTreeNodeRequest", find("Fruits"), ",\"Expand\":true").getAsBoolean());
		assertTrue(onEventThread(() -> tree.isExpanded(fruits)));
		// A node already in the requested state stays in it.
		assertTrue(call("ExpandCollapseTreeNodeRequest", find("Fruits"), ",\"Expand\":true").getAsBoolean());
		assertTrue(onEventThread(() -> tree.isExpanded(fruits)));
		assertTrue(call("ExpandCollapseTreeNodeRequest", find("Fruits"), ",\"Expand\":false").getAsBoolean());
		assertFalse(onEventThread(() -> tree.isExpanded(fruits)));
		assertTrue(call("ExpandCollapseTreeNodeRequest", find("Fruits"), ",\"Expand\":false").getAsBoolean());
		assertFalse(onEventThread(() -> tree.isExpanded(fruits)));
	}

	@Test
	void tryFocusAndGetFocusedElementFollowTheTextField() throws Exception {
		String field = find("nameField");
		// getAsBoolean returns a primitive, so this only checks that a boolean came back. Whether
		// focus moved is checked with eventually, since focus changes arrive asynchronously.
		assertNotNull(call("TryFocusElementRequest", field, "").getAsBoolean());
		assertTrue(eventually(() -> nameField.isFocusOwner()));
		JsonObject focused = call("GetFocusedElementRequest", "{\"Handle\":" + Native.getWindowID(frame) + "}").getAsJsonObject();
		assertEquals("nameField", focused.get("Name").getAsString());
	}

	@Test
	void getAccessibleTextReadsTheTextArea() {
		// The reply is a JSON string, so it carries quotation marks.
		assertEquals("\"Hello\"", request("GetAccessibleTextRequest", "{\"Id\":\"" + find("notesArea") + "\"}"));
	}

	@Test
	void setAccessibleTextReplacesAndAppendsOnlyEditableText() throws Exception {
		String field = find("nameField");
		// Append false replaces the text with Bob, then Append true adds Smith to give Bob Smith.
		assertTrue(call("SetAccessibleTextRequest", field, ",\"Text\":\"Bob\",\"Append\":false").getAsBoolean());
		assertEquals("Bob", onEventThread(() -> nameField.getText()));
		assertTrue(call("SetAccessibleTextRequest", field, ",\"Text\":\" Smith\",\"Append\":true").getAsBoolean());
		assertEquals("Bob Smith", onEventThread(() -> nameField.getText()));
		// notesArea was made non-editable in setup, so the request answers false and the text
		// stays Hello.
		assertFalse(call("SetAccessibleTextRequest", find("notesArea"), ",\"Text\":\"x\",\"Append\":false").getAsBoolean());
		assertEquals("Hello", onEventThread(() -> notesArea.getText()));
	}

	@Test
	void simulateClickPressesSelectsAndToggles() throws Exception {
		assertTrue(call("SimulateClickRequest", find("Press"), "").getAsBoolean());
		assertEquals(1, buttonPresses.get());
		assertTrue(call("SimulateClickRequest", find("Check"), "").getAsBoolean());
		assertTrue(onEventThread(() -> checkBox.isSelected()));
		// The item at index 6 is clicked through its own Id, and the list's selected index must
		// then be 6.
		assertTrue(call("SimulateClickRequest", id(call("GetChildAtRequest", find("itemsList"), ",\"Index\":6")), "").getAsBoolean());
		assertEquals(6, (int) onEventThread(() -> itemsList.getSelectedIndex()));
		assertTrue(call("SimulateClickRequest", find("Second tab"), "").getAsBoolean());
		assertEquals(1, (int) onEventThread(() -> tabs.getSelectedIndex()));
		assertTrue(call("SimulateClickRequest", find("Vegetables"), "").getAsBoolean());
		assertEquals("Vegetables", onEventThread(() -> tree.getSelectionPath().getLastPathComponent().toString()));
		String row = id(call("GetChildAtRequest", find("dataTable"), ",\"Index\":2"));
		// Clicking cell 1 of row 2 selects row 2 and column 1.
		assertTrue(call("SimulateClickRequest", id(call("GetChildAtRequest", row, ",\"Index\":1")), "").getAsBoolean());
		assertEquals(2, (int) onEventThread(() -> table.getSelectedRow()));
		assertEquals(1, (int) onEventThread(() -> table.getSelectedColumn()));
	}

	@Test
	void anUnknownIdGivesEachRequestsEmptyAnswer() {
		String unknown = "{\"Id\":\"no-such-id\"}";
		// Each request type answers an unknown Id with its own empty value: null, an empty array,
		// false, -1 or a rectangle of -1s.
		assertEquals("null", request("GetElementInfoRequest", unknown));
		assertEquals("null", request("GetParentRequest", unknown));
		assertEquals("[]", request("GetElementChildrenRequest", unknown));
		assertEquals("false", request("GetElementHasChildrenRequest", unknown));
		assertEquals("-1", request("GetFirstVisibleChildIndexRequest", unknown));
		assertEquals("{\"x\":-1,\"y\":-1,\"width\":-1,\"height\":-1}", request("GetElementVisibleRectangleRequest", unknown));
		assertEquals("false", request("SimulateClickRequest", unknown));
		assertEquals("false", request("TryFocusElementRequest", unknown));
		assertEquals("false", request("IsSameObjectRequest", "{\"Id1\":\"no-such-id\",\"Id2\":\"no-such-id\"}"));
		assertEquals("false", request("ExpandCollapseTreeNodeRequest", "{\"Id\":\"no-such-id\",\"Expand\":true}"));
		// Called on the handler directly, so the null checked is the handler's own return value
		// rather than the text of a reply.
		GetFocusedElementRequest unknownHandle = new GetFocusedElementRequest();
		unknownHandle.Handle = 12345;
		assertNull(new GetFocusedElementRequestHandler(windowsRegistry, new ComponentsRegistry()).handle(unknownHandle));
	}

	@Test
	void theRegistryKeepsElementsInUseAndTheMinimumCount() throws Exception {
		// As the assertions read it, the first argument is a count kept regardless and the second
		// a lifetime in ms. After about 600 ms, old and older are unused past 300 ms and are
		// removed by removeExpiredEntries, while used, read every 100 ms, stays.
		AutoCleanupConcurrentDictionary<String, String> dictionary = new AutoCleanupConcurrentDictionary<>(1, 300);
		dictionary.put("old", "element");
		dictionary.put("used", "element");
		dictionary.put("older", "element");
		for (int i = 0; i < 6; i++) {
			Thread.sleep(100);
			dictionary.get("used");
		}
		dictionary.removeExpiredEntries();
		assertNotNull(dictionary.get("used"));
		assertEquals(1, dictionary.entrySet().size());

		dictionary = new AutoCleanupConcurrentDictionary<>(2, 300);
		dictionary.put("a", "element");
		dictionary.put("b", "element");
		dictionary.put("c", "element");
		// No call to removeExpiredEntries is made here. After one second the count is 2, the
		// minimum, so removal happens by itself and stops at that minimum.
		Thread.sleep(1000);
		assertEquals(2, dictionary.entrySet().size());
	}
}
