/*
 * Stand-in for the commercial JIDE grid class of this name, which no registry serves: one row of a
 * TreeTableModel, with a parent, child rows and an expanded state. Rows start expanded. The root
 * row of a model knows the model, so rowUpdated can tell it to redraw this row.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRow {

	private ExpandableRow parent;
	private final List<ExpandableRow> children = new ArrayList<ExpandableRow>();
	private boolean expanded = true;
	TreeTableModel model;

	public abstract Object getValueAt(int column);

	public ExpandableRow getParent() {
		return parent;
	}

	public List<ExpandableRow> getChildren() {
		return children;
	}

	public void addChild(ExpandableRow child) {
		child.parent = this;
		children.add(child);
	}

	public void removeChild(ExpandableRow child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * Top-level rows, the children of the root, are at level 0.
	 */
	public int getLevel() {
		int level = -1;
		for (ExpandableRow row = parent; row != null; row = row.parent) {
			level++;
		}
		return level;
	}

	public void rowUpdated() {
		ExpandableRow top = this;
		while (top.parent != null) {
			top = top.parent;
		}
		if (top.model != null) {
			top.model.rowUpdated(this);
		}
	}
}
