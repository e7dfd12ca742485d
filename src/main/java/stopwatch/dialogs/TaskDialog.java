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
import java.awt.event.ActionListener;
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
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import stopwatch.domain.Project;
import stopwatch.domain.Task;
import stopwatch.util.SwingUtils;

/**
 * A dialog for maintenance of tasks.
 */
public class TaskDialog extends StandardDialog {
	/**
	 * Formats with grouping and two decimals, so a rate of 1234.5 shows as 1,234.50 in the hourly
	 * rate field.
	 */
	private NumberFormat decimalFormat = new DecimalFormat("#,##0.00");
	
	/**
	 * Held in a field because the name check rewrites its subtitle long after the banner is first
	 * built.
	 */
	private BannerPanel bannerPanel = new BannerPanel();
	private JTextField nameTextField = new JTextField(30);
	private JTextArea descriptionTextArea = new JTextArea();
	private JCheckBox overrideProjectSettingsCheckBox = SwingUtils.createCheckBox(Messages.getString("TaskDialog.overrideText")); //$NON-NLS-1$
	private JCheckBox billableCheckBox = SwingUtils.createCheckBox(Messages.getString("TaskDialog.billableCheckBoxText")); //$NON-NLS-1$
	private JFormattedTextField hourlyRateTextField = SwingUtils.createFormattedTextField(decimalFormat);
	/**
	 * Initial value 1, limits 1 and 60, step 1; the OK action reads the value back as an Integer.
	 */
	private JSpinner billingIncrementSpinner = new JSpinner(new SpinnerNumberModel(1,1,60,1));
	
	/**
	 * Created during field initialisation so the close listener and the button panel can use them;
	 * OKAction's constructor disables it.
	 */
	private Action okAction = new OKAction();
	private Action cancelAction = new CancelAction();
	
	/**
	 * The object edited in place, replaced by setTask. The name check tells it apart from its
	 * siblings by identity, not by name.
	 */
	private Task task = new Task();
	private String title;
	private String subTitle;
	/**
	 * Provides the sibling tasks for the duplicate check and the values displayed while the
	 * override is off.
	 */
	private Project project;
	
	/**
	 * Constructor.
	 * 
	 * @param owner the parent frame
	 * @param title banner title
	 * @param subTitle banner subTitle
	 * @param project the project to which the task will belong
	 */
	public TaskDialog(JFrame owner, String title, String subTitle, Project project) {
		super(owner, Messages.getString("TaskDialog.titleText"), true); //$NON-NLS-1$
				
		// members
		this.title = title;
		// createBannerPanel reads title and subTitle, so both are stored before pack lays out the
		// dialog.
		this.subTitle = subTitle;
		this.project = project;
		
		// initialize
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// The close box is told to do nothing on its own so that the listener below can route it
		// through the cancel action; pack sizes the dialog before it is centred on the owner.
		pack();
		setLocationRelativeTo(owner);
		
		// listeners
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// CancelAction does not use its event, so null is passed.
				cancelAction.actionPerformed(null);
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.jidesoft.dialog.StandardDialog#createBannerPanel()
	 */
	public JComponent createBannerPanel() {
		bannerPanel.setTitle(this.title);
		bannerPanel.setSubtitle(this.subTitle + "\n"); //$NON-NLS-1$
		// Colours come from the look-and-feel's text field defaults.
		bannerPanel.setBackground(UIDefaultsLookup.getColor("TextField.background")); //$NON-NLS-1$
		bannerPanel.setForeground(UIDefaultsLookup.getColor("TextField.foreground")); //$NON-NLS-1$
		bannerPanel.setBorder(BorderFactory.createEtchedBorder());
		return bannerPanel;
	}
	
	/* (non-Javadoc)
	 * @see com.jidesoft.dialog.StandardDialog#createContentPanel()
	 */
	public JComponent createContentPanel() {
		// Seven columns: a label, a gap, a 50dlu field, a gap, a right-aligned growing label
		// column, a gap and a 30dlu field; rows start empty and are added as components are
		// appended.
		FormLayout formlayout = new FormLayout("right:pref, 4dlu, 50dlu, 4dlu, right:pref:g, 4dlu, 30dlu", //$NON-NLS-1$
											   ""); //$NON-NLS-1$
		DefaultFormBuilder builder = new DefaultFormBuilder(formlayout);
		
		builder.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		builder.setRowGroupingEnabled(true);
		
		CellConstraints cc = new CellConstraints();
		
		// Spanning 5 columns stretches the name field from column 3 to column 7.
		builder.append(Messages.getString("TaskDialog.nameLabel"), nameTextField, 5); //$NON-NLS-1$
		builder.append(Messages.getString("TaskDialog.descriptionLabel")); //$NON-NLS-1$
		// A zero-height growing row lets the description area absorb extra height when the dialog
		// is resized.
		builder.appendRow(new RowSpec("0:grow")); //$NON-NLS-1$
		// Placed by hand at the builder's current cell, 5 columns by 2 rows (the label row plus
		// the growing row), filling both ways; nextLine(2) then skips both rows.
		builder.add(SwingUtils.createScrollPane(descriptionTextArea),
					cc.xywh(builder.getColumn(), builder.getRow(), 5, 2, "fill, fill")); //$NON-NLS-1$
		builder.nextLine(2);
		// An empty label indents the checkboxes to the field column.
		builder.append("", overrideProjectSettingsCheckBox, 5); //$NON-NLS-1$
		builder.append("", billableCheckBox, 5); //$NON-NLS-1$
		// These two appends share one row: the rate uses columns 1 and 3, and the increment uses
		// columns 5 and 7.
		builder.append(Messages.getString("TaskDialog.hourlyRateLabel"), hourlyRateTextField); //$NON-NLS-1$
		builder.append(Messages.getString("TaskDialog.billingIncrementLabel"), billingIncrementSpinner); //$NON-NLS-1$
		
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setWrapStyleWord(true);
		descriptionTextArea.setRows(4);
				
		SwingUtils.addSelectAllFocusAdapter(nameTextField);
		
		// The caret moves with each edit, so the duplicate-name check runs as the user types.
		nameTextField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				TaskDialog.this.nameTextField_caretUpdate(e);
			}});
		overrideProjectSettingsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TaskDialog.this.overrideProjectSettingsCheckBox_actionPerformed(e);
			}
		});
	
		return builder.getPanel();
	}

	/* (non-Javadoc)
	 * @see com.jidesoft.dialog.StandardDialog#createButtonPanel()
	 */
	public ButtonPanel createButtonPanel() {
		ButtonPanel buttonPanel = new ButtonPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		JButton okButton = new JButton(okAction);
		JButton cancelButton = new JButton(cancelAction);
		
		buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON); 
		buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON); 

		// A button built from an Action follows that action's enabled state, so the OK button is
		// disabled exactly while okAction is; OK is also the root pane's default button.
		setDefaultCancelAction(cancelButton.getAction());
		setDefaultAction(okButton.getAction());
		getRootPane().setDefaultButton(okButton);
		
		return buttonPanel;
	}
	
	protected void nameTextField_caretUpdate(CaretEvent e) {
		// Compares the typed text with every task of the project using exact, case-sensitive
		// equals. For example, with tasks X and Y and the dialog editing X, typing Y disables OK
		// and shows the error, while typing X keeps OK enabled because that match is the edited
		// task itself.
		String name = nameTextField.getText();
		
		for (Iterator<Task> iter = this.project.taskIterator();iter.hasNext();) {
			Task task = iter.next();
			if (this.task != task && task.getName().equals(name)) {
				okAction.setEnabled(false);
				bannerPanel.setSubtitle(Messages.getString("TaskDialog.taskExistsError") + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				// OK stays disabled until a later caret update finds no clash and restores the
				// normal subtitle.
				return;
			}
		}
		
		bannerPanel.setSubtitle(this.subTitle + "\n"); //$NON-NLS-1$
		okAction.setEnabled(true);
	}
	
	protected void overrideProjectSettingsCheckBox_actionPerformed(ActionEvent e) {
		// When the override is off, the fields show the project's values and lock. When it is on,
		// they show the task's own stored values and unlock. Either way, toggling discards unsaved
		// edits in these three fields.
		if (!overrideProjectSettingsCheckBox.isSelected()) {
			billableCheckBox.setSelected(this.project.isBillable());
			hourlyRateTextField.setValue(this.project.getHourlyRate());
			billingIncrementSpinner.setValue(this.project.getBillingIncrement());
		}
		else {
			billableCheckBox.setSelected(this.task.isBillable());
			hourlyRateTextField.setValue(this.task.getHourlyRate());
			billingIncrementSpinner.setValue(this.task.getBillingIncrement());
		}
		billableCheckBox.setEnabled(overrideProjectSettingsCheckBox.isSelected());
		hourlyRateTextField.setEnabled(overrideProjectSettingsCheckBox.isSelected());
		billingIncrementSpinner.setEnabled(overrideProjectSettingsCheckBox.isSelected());
	}
	
	/**
	 * @param task The task to set.
	 */
	public void setTask(Task task) {
		// Replaces the default empty Task; a task without a project is attached to this dialog's
		// project.
		this.task = task;
		if (this.task.getProject() == null) {
			this.task.setProject(this.project);
		}
		nameTextField.setText(task.getName());
		descriptionTextArea.setText(task.getDescription());
		// Keeps the description scrolled to its beginning.
		descriptionTextArea.setCaretPosition(0);
		billableCheckBox.setSelected(task.isBillable());
		hourlyRateTextField.setValue(task.getHourlyRate());
		billingIncrementSpinner.setValue(task.getBillingIncrement());
		// A task whose billable value is null is treated as inheriting, so the override box starts
		// unchecked for it.
		if (task.getBillable() != null) {
			overrideProjectSettingsCheckBox.setSelected(true);
		}
		else {
			overrideProjectSettingsCheckBox.setSelected(false);
		}
		// setSelected does not fire action listeners, so the handler is invoked directly with a
		// null event to align field values and enablement.
		overrideProjectSettingsCheckBox_actionPerformed(null);
	}
	
	/**
	 * Accepts the changes to the task.
	 */
	class OKAction extends AbstractAction {
		public OKAction() {
			putValue(AbstractAction.NAME, Messages.getString("TaskDialog.okActionName")); //$NON-NLS-1$
			// Disabled until the name check accepts the current name.
			setEnabled(false);
		}
		public void actionPerformed(ActionEvent e) {
			task.setName(nameTextField.getText());
			task.setDescription(descriptionTextArea.getText());
			// With the override on, the task keeps its own billing values, and an empty rate field
			// is stored as 0. With it off, all three values are nulled, which setTask reads back
			// as inheriting from the project.
			if (overrideProjectSettingsCheckBox.isSelected()) {
				task.setBillable(billableCheckBox.isSelected());
				Number hourlyRate = (Number)hourlyRateTextField.getValue();
				task.setHourlyRate(hourlyRate == null ? 0d : hourlyRate.doubleValue());
				task.setBillingIncrement((Integer)billingIncrementSpinner.getValue());
			}
			else {				
				task.setBillable(null);
				task.setHourlyRate(null);
				task.setBillingIncrement(null);
			}
			// The affirmed result is set before dispose so that it is in place once the dialog has
			// closed.
			setDialogResult(StandardDialog.RESULT_AFFIRMED);
			dispose();
		}
	}
	
	/**
	 * Rejects any changes to the task.
	 */
	class CancelAction extends AbstractAction {
		public CancelAction() {
			putValue(AbstractAction.NAME, Messages.getString("TaskDialog.cancelActionName")); //$NON-NLS-1$
		}
		public void actionPerformed(ActionEvent e) {
			// Nothing is written to the task, so any edits in the fields are discarded.
			setDialogResult(StandardDialog.RESULT_CANCELLED);
			dispose();
		}
	}
}
