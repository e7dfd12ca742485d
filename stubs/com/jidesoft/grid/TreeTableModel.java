/*
 * Stand-in for the commercial JIDE grid class of this name, which no registry serves: a table
 * model over a tree of ExpandableRows under a hidden root. The table shows the rows of expanded
 * parents, in tree order; refresh recomputes them after rows are added, removed, expanded or
 * collapsed. Subclasses give the columns.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public abstract class TreeTableModel extends AbstractTableModel {

	private final ExpandableRow root = new ExpandableRow() {
		public Object getValueAt(int column) {
			return null;
		}
	};
	private final List<ExpandableRow> visibleRows = new ArrayList<ExpandableRow>();

	public TreeTableModel() {
		root.model = this;
	}

	public ExpandableRow getRoot() {
		return root;
	}

	/**
	 * The top-level rows.
	 */
	@SuppressWarnings("rawtypes")
	public List getOriginalRows() {
		return root.getChildren();
	}

	@SuppressWarnings("rawtypes")
	public void setOriginalRows(List rows) {
		while (!root.getChildren().isEmpty()) {
			root.removeChild(root.getChildren().get(0));
		}
		for (Object row : rows) {
			root.addChild((ExpandableRow) row);
		}
		refresh();
	}

	public void addRow(ExpandableRow row) {
		root.addChild(row);
	}

	public void removeRow(ExpandableRow row) {
		if (row.getParent() != null) {
			row.getParent().removeChild(row);
		}
	}

	public void refresh() {
		visibleRows.clear();
		addVisibleRows(root);
		fireTableDataChanged();
	}

	private void addVisibleRows(ExpandableRow parent) {
		for (ExpandableRow child : parent.getChildren()) {
			visibleRows.add(child);
			if (child.isExpanded()) {
				addVisibleRows(child);
			}
		}
	}

	public ExpandableRow getRowAt(int rowIndex) {
		return visibleRows.get(rowIndex);
	}

	public int getRowIndex(ExpandableRow row) {
		return visibleRows.indexOf(row);
	}

	public int getRowCount() {
		return visibleRows.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		return visibleRows.get(rowIndex).getValueAt(columnIndex);
	}

	void rowUpdated(ExpandableRow row) {
		int index = visibleRows.indexOf(row);
		if (index != -1) {
			fireTableRowsUpdated(index, index);
		}
	}
}
