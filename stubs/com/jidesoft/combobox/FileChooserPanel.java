/*
 * Stand-in for the commercial JIDE combobox class of this name, which no registry serves: a popup
 * that lets the user pick a file or folder with the JFileChooser that createFileChooser builds.
 */
package com.jidesoft.combobox;

import java.awt.Component;

import javax.swing.JFileChooser;

@SuppressWarnings("serial")
public class FileChooserPanel extends PopupPanel {

	protected JFileChooser createFileChooser() {
		return new JFileChooser();
	}

	protected Object choose(Component owner) {
		JFileChooser fileChooser = createFileChooser();
		if (fileChooser.showDialog(owner, "Select") == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getAbsolutePath();
		}
		return null;
	}
}
