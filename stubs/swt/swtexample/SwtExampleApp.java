/*
 * Stand-in for an SWT desktop application that a user automates: one Shell with one of each widget
 * kind the agent wraps, running its event loop. Start it, then attach the agent with jcmd (README).
 */
package swtexample;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.CoolItem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.att.gps.framework.controls.ComboControl;

public class SwtExampleApp {
	static final String[] CHOICES = { "Red", "Green", "Blue" };

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = createShell(display);
		shell.open();
		System.out.println("SWT example is running");
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public static Shell createShell(Display display) {
		Shell shell = new Shell(display);
		shell.setText("SWT example");
		shell.setLayout(new GridLayout(3, false));
		Menu popup = new Menu(shell);
		new MenuItem(popup, SWT.PUSH).setText("Copy");
		new MenuItem(popup, SWT.PUSH).setText("Paste");
		shell.setMenu(popup);

		new Combo(shell, SWT.DROP_DOWN).setItems(CHOICES);
		new CCombo(shell, SWT.BORDER).setItems(CHOICES);
		new ComboControl(shell, SWT.NONE).setItems(CHOICES);

		Text text = new Text(shell, SWT.BORDER);
		text.setText("Hello");
		new StyledText(shell, SWT.BORDER).setText("Styled");

		List list = new List(shell, SWT.BORDER | SWT.V_SCROLL);
		list.setItems("One", "Two", "Three", "Four", "Five", "Six");
		list.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1));

		new Button(shell, SWT.PUSH).setText("Press");
		new Button(shell, SWT.CHECK).setText("Check");

		Table table = new Table(shell, SWT.BORDER | SWT.CHECK | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		for (String header : new String[] { "Name", "Size" }) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(header);
			column.setWidth(70);
		}
		for (String[] row : new String[][] { { "a", "1" }, { "b", "2" }, { "c", "3" } }) {
			new TableItem(table, SWT.NONE).setText(row);
		}

		Tree tree = new Tree(shell, SWT.BORDER | SWT.CHECK);
		TreeItem fruits = new TreeItem(tree, SWT.NONE);
		fruits.setText("Fruits");
		new TreeItem(fruits, SWT.NONE).setText("Apple");
		new TreeItem(fruits, SWT.NONE).setText("Pear");
		new TreeItem(tree, SWT.NONE).setText("Vegetables");
		tree.setLayoutData(new GridData(120, 80));

		TabFolder tabFolder = new TabFolder(shell, SWT.NONE);
		CTabFolder cTabFolder = new CTabFolder(shell, SWT.BORDER);
		for (String title : new String[] { "First", "Second" }) {
			TabItem item = new TabItem(tabFolder, SWT.NONE);
			item.setText(title + " tab");
			Label page = new Label(tabFolder, SWT.NONE);
			page.setText(title + " page");
			item.setControl(page);
			CTabItem cItem = new CTabItem(cTabFolder, SWT.NONE);
			cItem.setText(title + " ctab");
			Label cPage = new Label(cTabFolder, SWT.NONE);
			cPage.setText(title + " page");
			cItem.setControl(cPage);
		}
		cTabFolder.setSelection(0);

		ToolBar toolBar = new ToolBar(shell, SWT.FLAT);
		new ToolItem(toolBar, SWT.PUSH).setText("Open");
		new ToolItem(toolBar, SWT.PUSH).setText("Save");

		CoolBar coolBar = new CoolBar(shell, SWT.NONE);
		CoolItem coolItem = new CoolItem(coolBar, SWT.NONE);
		Button coolButton = new Button(coolBar, SWT.PUSH);
		coolButton.setText("Cool");
		coolButton.pack();
		coolItem.setControl(coolButton);
		coolItem.setSize(coolItem.computeSize(coolButton.getSize().x, coolButton.getSize().y));

		ScrolledComposite scrolled = new ScrolledComposite(shell, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		Composite content = new Composite(scrolled, SWT.NONE);
		content.setLayout(new GridLayout(1, false));
		for (int i = 0; i < 8; i++) {
			new Label(content, SWT.NONE).setText("Scrolled line " + i);
		}
		content.setSize(content.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolled.setContent(content);
		scrolled.setLayoutData(new GridData(120, 60));

		shell.pack();
		return shell;
	}
}
