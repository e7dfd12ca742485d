/*
 * Modal form for creating or editing a Client of a Timesheet: name, address, billable flag, hourly
 * rate and billing increment. It edits a new Client unless setClient supplies one, which also
 * loads that client's values into the fields. Each caret move in the name field checks the
 * timesheet's clients for the same name on a different object, disabling OK and showing an error
 * in the banner on a clash. OK writes the fields back into the held Client and marks the result
 * affirmed. Cancel, Escape and the window close button all mark it cancelled and leave the client
 * unchanged.
 */
package stopwatch.dialogs;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.plaf.UIDefaultsLookup;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import stopwatch.domain.Client;
import stopwatch.domain.Timesheet;
import stopwatch.util.SwingUtils;

@SuppressWarnings("serial")
public class ClientDialog extends StandardDialog {
	/**
	 * Format for the hourly rate field: 1234.5 is shown as 1,234.50.
	 */
	private NumberFormat decimalFormat = new DecimalFormat("#,##0.00");

	private BannerPanel bannerPanel = new BannerPanel();
	private JTextField nameTextField = new JTextField(30);
	private JTextArea addressTextArea = new JTextArea();
	private JCheckBox billableCheckBox = SwingUtils.createCheckBox(Messages.getString("ClientDialog.billableCheckBoxText"));
	private JFormattedTextField hourlyRateTextField = SwingUtils.createFormattedTextField(decimalFormat);
	/**
	 * The billing increment starts at 1 and is limited to 1 through 60 in steps of 1.
	 */
	private JSpinner billingIncrementSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 60, 1));

	private Action okAction = new OKAction();
	private Action cancelAction = new CancelAction();
	/**
	 * OKAction writes into this object; nothing here adds it to the timesheet.
	 */
	private Client client = new Client();
	private String title;
	private String subTitle;
	private Timesheet timesheet;

	public ClientDialog(JFrame owner, String title, String subTitle, Timesheet timesheet) {
		super(owner, Messages.getString("ClientDialog.titleText"), true);

		this.title = title;
		this.subTitle = subTitle;
		this.timesheet = timesheet;

		// The close button does nothing by itself; the listener below routes it to cancelAction,
		// so closing always counts as cancelled.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// title and subTitle are stored before pack so createBannerPanel has them when the dialog
		// is built.
		pack();
		setLocationRelativeTo(owner);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancelAction.actionPerformed(null);
			}
		});
	}

	public JComponent createBannerPanel() {
		bannerPanel.setTitle(title);
		// A newline is appended here and wherever the subtitle is reset below, so the normal and
		// error subtitles are formatted alike.
		bannerPanel.setSubtitle(subTitle + "\n");
		bannerPanel.setBackground(UIDefaultsLookup.getColor("TextField.background"));
		bannerPanel.setForeground(UIDefaultsLookup.getColor("TextField.foreground"));
		bannerPanel.setBorder(BorderFactory.createEtchedBorder());

		return bannerPanel;
	}

	public JComponent createContentPanel() {
		// Seven columns: label, gap, 50dlu field, gap, growing right-aligned label, gap, 30dlu
		// field; the builder adds rows as fields are appended.
		FormLayout layout = new FormLayout("right:pref, 4dlu, 50dlu, 4dlu, right:pref:g, 4dlu, 30dlu", "");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		builder.setRowGroupingEnabled(true);

		CellConstraints cc = new CellConstraints();

		// The name field spans five columns, from the first field column to the last.
		builder.append(Messages.getString("ClientDialog.nameLabel"), nameTextField, 5);

		builder.append(Messages.getString("ClientDialog.addressLabel"));
		// The address label takes a normal row and a growing row is appended; the scroll pane
		// covers both rows and five columns, and nextLine(2) moves past them.
		builder.appendRow(new RowSpec("0:grow"));
		builder.add(SwingUtils.createScrollPane(addressTextArea), cc.xywh(builder.getColumn(), builder.getRow(), 5, 2, "fill, fill"));
		builder.nextLine(2);

		// An empty label keeps the check box in the field column.
		builder.append("", billableCheckBox, 5);
		// The rate and the increment share one row: the rate goes in column 3, and the increment
		// label and spinner in columns 5 and 7.
		builder.append(Messages.getString("ClientDialog.hourlyRateLabel"), hourlyRateTextField);
		builder.append(Messages.getString("ClientDialog.billingIncrementLabel"), billingIncrementSpinner);

		addressTextArea.setLineWrap(true);
		addressTextArea.setWrapStyleWord(true);
		addressTextArea.setRows(4);

		SwingUtils.addSelectAllFocusAdapter(nameTextField);
		// setText in setClient also fires this listener, so loading a client runs the
		// duplicate-name check and can enable OK.
		nameTextField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				nameTextField_caretUpdate(e);
			}
		});

		return builder.getPanel();
	}

	public ButtonPanel createButtonPanel() {
		ButtonPanel b = new ButtonPanel();
		b.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JButton ok = new JButton(okAction);
		JButton cancel = new JButton(cancelAction);
		b.addButton(ok, ButtonPanel.AFFIRMATIVE_BUTTON);
		b.addButton(cancel, ButtonPanel.CANCEL_BUTTON);

		setDefaultCancelAction(cancel.getAction());
		setDefaultAction(ok.getAction());
		getRootPane().setDefaultButton(ok);

		return b;
	}

	/**
	 * The held client is skipped by identity, so an edited client may keep its own name; any other
	 * client with an equal name (case-sensitive) disables OK and shows the error.
	 */
	protected void nameTextField_caretUpdate(CaretEvent e) {
		String name = nameTextField.getText();

		Client c;
		for (Iterator<Client> iter = timesheet.clientIterator(); iter.hasNext();) {
			c = iter.next();
			if (client != c && c.getName().equals(name)) {
				okAction.setEnabled(false);
				bannerPanel.setSubtitle(Messages.getString("ClientDialog.clientExistsError") + "\n");
				return;
			}
		}

		// No clash was found, so the original subtitle is restored and OK is enabled.
		bannerPanel.setSubtitle(subTitle + "\n");
		okAction.setEnabled(true);
	}

	public void setClient(Client client) {
		this.client = client;

		nameTextField.setText(client.getName());
		addressTextArea.setText(client.getAddress());

		billableCheckBox.setSelected(client.isBillable());
		hourlyRateTextField.setValue(client.getHourlyRate());
		billingIncrementSpinner.setValue(client.getBillingIncrement());
	}

	class OKAction extends AbstractAction {
		public OKAction() {
			putValue(NAME, Messages.getString("ClientDialog.okActionName"));
			// OK stays disabled until the first name check passes.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			client.setName(nameTextField.getText());
			client.setAddress(addressTextArea.getText());

			client.setBillable(billableCheckBox.isSelected());
			// If the rate field has no value, getValue returns null and the rate is stored as 0.
			Number val = (Number) hourlyRateTextField.getValue();
			client.setHourlyRate(val == null ? 0 : val.doubleValue());
			// The spinner's number model was built from int values, so its value is an Integer and
			// this cast holds.
			client.setBillingIncrement((Integer) billingIncrementSpinner.getValue());

			setDialogResult(StandardDialog.RESULT_AFFIRMED);
			dispose();
		}
	}

	class CancelAction extends AbstractAction {
		public CancelAction() {
			putValue(NAME, Messages.getString("ClientDialog.cancelActionName"));
		}

		public void actionPerformed(ActionEvent e) {
			// Cancel only sets the result; the client's fields are left as they were.
			setDialogResult(StandardDialog.RESULT_CANCELLED);
			dispose();
		}
	}
}
