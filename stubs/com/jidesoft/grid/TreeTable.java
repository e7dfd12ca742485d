/*
 * Stand-in for the commercial JIDE grid class of this name, which no registry serves: a JTable
 * over a TreeTableModel. The first column is indented by level and marks rows with children by
 * "+" (collapsed) or "-" (expanded); a click on the mark or the indent in front of it expands or
 * collapses the row.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

@SuppressWarnings("serial")
public class TreeTable extends JTable {

	private static final int INDENT = 16;

	private final DefaultTableCellRenderer treeRenderer = new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			ExpandableRow expandableRow = getRowAt(row);
			String mark = expandableRow.getChildren().isEmpty() ? "   " : expandableRow.isExpanded() ? "- " : "+ ";
			super.getTableCellRendererComponent(table, mark + (value == null ? "" : value), isSelected, hasFocus, row, column);
			setBorder(BorderFactory.createEmptyBorder(0, expandableRow.getLevel() * INDENT + 2, 0, 0));
			return this;
		}
	};

	public TreeTable(TableModel model) {
		super(model);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if (row == -1 || convertColumnIndexToModel(columnAtPoint(e.getPoint())) != 0) {
					return;
				}
				ExpandableRow expandableRow = getRowAt(row);
				int x = e.getX() - getCellRect(row, 0, false).x;
				if (!expandableRow.getChildren().isEmpty() && x < (expandableRow.getLevel() + 1) * INDENT) {
					expandableRow.setExpanded(!expandableRow.isExpanded());
					((TreeTableModel) getModel()).refresh();
					setSelectedRow(expandableRow);
				}
			}
		});
	}

	public ExpandableRow getRowAt(int rowIndex) {
		return ((TreeTableModel) getModel()).getRowAt(rowIndex);
	}

	public void setSelectedRow(ExpandableRow row) {
		int index = ((TreeTableModel) getModel()).getRowIndex(row);
		if (index != -1) {
			setRowSelectionInterval(index, index);
			scrollRectToVisible(getCellRect(index, 0, true));
		}
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		if (convertColumnIndexToModel(column) == 0) {
			return treeRenderer;
		}
		return super.getCellRenderer(row, column);
	}
}
