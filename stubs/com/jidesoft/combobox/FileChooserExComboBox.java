/*
 * Stand-in for the commercial JIDE combobox class of this name, which no registry serves: a text
 * field holding a path, with a button that opens the popup from createPopupComponent. The path
 * picked there becomes the selected item.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class FileChooserExComboBox extends JPanel {

	private final JTextField textField = new JTextField(20);

	public FileChooserExComboBox() {
		super(new BorderLayout());
		JButton button = new JButton("...");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object item = createPopupComponent().choose(FileChooserExComboBox.this);
				if (item != null) {
					setSelectedItem(item);
				}
			}
		});
		add(textField, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
	}

	public PopupPanel createPopupComponent() {
		return new FileChooserPanel();
	}

	public void setEditable(boolean editable) {
		textField.setEditable(editable);
	}

	public void setSelectedItem(Object item) {
		textField.setText(item == null ? "" : item.toString());
	}

	public Object getSelectedItem() {
		return textField.getText();
	}
}
