/*
 * Stand-in for the commercial JIDE combobox class of this name, which no registry serves: the
 * popup part of an ExComboBox. choose shows it and gives the item picked, or null.
 */
package com.jidesoft.combobox;

import java.awt.Component;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class PopupPanel extends JPanel {

	protected Object choose(Component owner) {
		return null;
	}
}
