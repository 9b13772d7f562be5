/*
 * Stand-in for com.att.gps.framework.controls.ComboControl, a third-party SWT combo control that
 * can't be had here. It is a Composite with a text field and an arrow button, keeping its items,
 * selection and text, with only the members that the agent's SwtAttCombo calls (and setItems, which
 * the example application uses to fill it).
 */
package com.att.gps.framework.controls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ComboControl extends Composite {
	private final Text text;
	private final Button arrowButton;
	private final List<String> items = new ArrayList<>();
	private int selectionIndex = -1;
	private boolean listVisible;

	public ComboControl(Composite parent, int style) {
		super(parent, style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		text = new Text(this, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		arrowButton = new Button(this, SWT.ARROW | SWT.DOWN);
		arrowButton.addListener(SWT.Selection, event -> listVisible = !listVisible);
	}

	public void setItems(String[] newItems) {
		items.clear();
		items.addAll(Arrays.asList(newItems));
		selectionIndex = -1;
	}

	public String[] getItems() {
		return items.toArray(new String[0]);
	}

	public int getItemHeight() {
		return text.getLineHeight();
	}

	public boolean getListVisible() {
		return listVisible;
	}

	public int getVisibleItemCount() {
		return items.size();
	}

	public String getText() {
		return text.getText();
	}

	public int getSelectionIndex() {
		return selectionIndex;
	}

	public void select(int index) {
		if (index >= 0 && index < items.size()) {
			selectionIndex = index;
			text.setText(items.get(index));
		}
	}

	public int indexOf(String item) {
		return items.indexOf(item);
	}

	public void deselectAll() {
		selectionIndex = -1;
		text.setText("");
	}

	public void setText(String string) {
		text.setText(string);
		selectionIndex = items.indexOf(string);
	}

	public Button getArrowButton() {
		return arrowButton;
	}
}
