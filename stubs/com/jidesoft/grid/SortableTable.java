/*
 * Stand-in for the commercial JIDE grid class of this name, which no registry serves: a JTable
 * whose rows sort when a column header is clicked. Selected view rows map to model rows through
 * convertRowIndexToModel.
 */
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

@SuppressWarnings("serial")
public class SortableTable extends JTable {

	public SortableTable(TableModel model) {
		super(model);
		setAutoCreateRowSorter(true);
	}
}
