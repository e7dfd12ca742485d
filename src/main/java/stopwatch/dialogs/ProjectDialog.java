/*
 * Edits one task of a project in a modal dialog: its name, its description, and billing settings
 * that either follow the project or override it. A caller hands over the task through setTask,
 * which copies its values into the fields and syncs the override box. The OK action writes the
 * fields back into that same task object and closes with an affirmed result. Cancel and the
 * window's close box close with a cancelled result and never touch the task. OK starts disabled
 * and is enabled only by the name check, which runs on caret changes and rejects a name held by
 * another task of the project.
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

import stopwatch.domain.Client;
import stopwatch.domain.Project;
import stopwatch.util.SwingUtils;

/**
 * A dialog for maintenance of projects.
 */
public class ProjectDialog extends StandardDialog {
	private NumberFormat decimalFormat = new DecimalFormat("#,##0.00");
	
	private BannerPanel bannerPanel = new BannerPanel();
	private JTextField nameTextField = new JTextField(30);
	private JTextArea descriptionTextArea = new JTextArea();
	private JCheckBox overrideClientSettingsCheckBox = SwingUtils.createCheckBox(Messages.getString("ProjectDialog.overrideText")); //$NON-NLS-1$
	private JCheckBox billableCheckBox = SwingUtils.createCheckBox(Messages.getString("ProjectDialog.billableCheckBoxText")); //$NON-NLS-1$
	private JFormattedTextField hourlyRateTextField = SwingUtils.createFormattedTextField(decimalFormat);
	private JSpinner billingIncrementSpinner = new JSpinner(new SpinnerNumberModel(1,1,60,1));
	
	private Action okAction = new OKAction();
	private Action cancelAction = new CancelAction();
	
	private Project project = new Project();
	private String title;
	private String subTitle;
	private Client client;
	
	/**
	 * Constructor.
	 * 
	 * @param owner the parent frame
	 * @param title banner title
	 * @param subTitle banner subTitle
	 * @param client the client to which the project will belong
	 */
	public ProjectDialog(JFrame owner, String title, String subTitle, Client client) {
		super(owner, Messages.getString("ProjectDialog.titleText"), true); //$NON-NLS-1$
				
		// members
		this.title = title;
		this.subTitle = subTitle;
		this.client = client;
		
		// initialize
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		pack();
		setLocationRelativeTo(owner);
		
		// listeners
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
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
		bannerPanel.setBackground(UIDefaultsLookup.getColor("TextField.background")); //$NON-NLS-1$
		bannerPanel.setForeground(UIDefaultsLookup.getColor("TextField.foreground")); //$NON-NLS-1$
		bannerPanel.setBorder(BorderFactory.createEtchedBorder());
		return bannerPanel;
	}
	
	/* (non-Javadoc)
	 * @see com.jidesoft.dialog.StandardDialog#createContentPanel()
	 */
	public JComponent createContentPanel() {
		FormLayout formlayout = new FormLayout("right:pref, 4dlu, 50dlu, 4dlu, right:pref:g, 4dlu, 30dlu", //$NON-NLS-1$
											   ""); //$NON-NLS-1$
		DefaultFormBuilder builder = new DefaultFormBuilder(formlayout);
		
		builder.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		builder.setRowGroupingEnabled(true);
		
		CellConstraints cc = new CellConstraints();
		
		builder.append(Messages.getString("ProjectDialog.nameLabel"), nameTextField, 5); //$NON-NLS-1$
		builder.append(Messages.getString("ProjectDialog.descriptionLabel")); //$NON-NLS-1$
		builder.appendRow(new RowSpec("0:grow")); //$NON-NLS-1$
		builder.add(SwingUtils.createScrollPane(descriptionTextArea),
					cc.xywh(builder.getColumn(), builder.getRow(), 5, 2, "fill, fill")); //$NON-NLS-1$
		builder.nextLine(2);
		builder.append("", overrideClientSettingsCheckBox, 5); //$NON-NLS-1$
		builder.append("", billableCheckBox, 5); //$NON-NLS-1$
		builder.append(Messages.getString("ProjectDialog.hourlyRateLabel"), hourlyRateTextField); //$NON-NLS-1$
		builder.append(Messages.getString("ProjectDialog.billingIncrementLabel"), billingIncrementSpinner); //$NON-NLS-1$
		
		descriptionTextArea.setLineWrap(true);
		descriptionTextArea.setWrapStyleWord(true);
		descriptionTextArea.setRows(4);
				
		SwingUtils.addSelectAllFocusAdapter(nameTextField);
		
		nameTextField.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				ProjectDialog.this.nameTextField_caretUpdate(e);
			}});
		overrideClientSettingsCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ProjectDialog.this.overrideClientSettingsCheckBox_actionPerformed(e);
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

		setDefaultCancelAction(cancelButton.getAction());
		setDefaultAction(okButton.getAction());
		getRootPane().setDefaultButton(okButton);
		
		return buttonPanel;
	}
	
	protected void nameTextField_caretUpdate(CaretEvent e) {
		String name = nameTextField.getText();
		
		for (Iterator<Project> iter = this.client.projectIterator();iter.hasNext();) {
			Project project = iter.next();
			if (this.project != project && project.getName().equals(name)) {
				okAction.setEnabled(false);
				bannerPanel.setSubtitle(Messages.getString("ProjectDialog.projectExistsError") + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
		}
		
		bannerPanel.setSubtitle(this.subTitle + "\n"); //$NON-NLS-1$
		okAction.setEnabled(true);
	}
	
	protected void overrideClientSettingsCheckBox_actionPerformed(ActionEvent e) {
		if (!overrideClientSettingsCheckBox.isSelected()) {
			billableCheckBox.setSelected(this.client.isBillable());
			hourlyRateTextField.setValue(this.client.getHourlyRate());
			billingIncrementSpinner.setValue(this.client.getBillingIncrement());
		}
		else {
			billableCheckBox.setSelected(this.project.isBillable());
			hourlyRateTextField.setValue(this.project.getHourlyRate());
			billingIncrementSpinner.setValue(this.project.getBillingIncrement());
		}
		billableCheckBox.setEnabled(overrideClientSettingsCheckBox.isSelected());
		hourlyRateTextField.setEnabled(overrideClientSettingsCheckBox.isSelected());
		billingIncrementSpinner.setEnabled(overrideClientSettingsCheckBox.isSelected());
	}
	
	/**
	 * @param project The project to set.
	 */
	public void setProject(Project project) {
		this.project = project;
		if (this.project.getClient() == null) {
			this.project.setClient(this.client);
		}
		nameTextField.setText(project.getName());
		descriptionTextArea.setText(project.getDescription());
		descriptionTextArea.setCaretPosition(0);
		billableCheckBox.setSelected(project.isBillable());
		hourlyRateTextField.setValue(project.getHourlyRate());
		billingIncrementSpinner.setValue(project.getBillingIncrement());
		if (project.getBillable() != null) {
			overrideClientSettingsCheckBox.setSelected(true);
		}
		else {
			overrideClientSettingsCheckBox.setSelected(false);
		}
		overrideClientSettingsCheckBox_actionPerformed(null);
	}
	
	/**
	 * Accepts the changes to the project.
	 */
	class OKAction extends AbstractAction {
		public OKAction() {
			putValue(AbstractAction.NAME, Messages.getString("ProjectDialog.okActionName")); //$NON-NLS-1$
			setEnabled(false);
		}
		public void actionPerformed(ActionEvent e) {
			project.setName(nameTextField.getText());
			project.setDescription(descriptionTextArea.getText());
			if (overrideClientSettingsCheckBox.isSelected()) {
				project.setBillable(billableCheckBox.isSelected());
				Number hourlyRate = (Number)hourlyRateTextField.getValue();
				project.setHourlyRate(hourlyRate == null ? 0d : hourlyRate.doubleValue());
				project.setBillingIncrement((Integer)billingIncrementSpinner.getValue());
			}
			else {				
				project.setBillable(null);
				project.setHourlyRate(null);
				project.setBillingIncrement(null);
			}
			setDialogResult(StandardDialog.RESULT_AFFIRMED);
			dispose();
		}
	}
	
	/**
	 * Rejects any changes to the project.
	 */
	class CancelAction extends AbstractAction {
		public CancelAction() {
			putValue(AbstractAction.NAME, Messages.getString("ProjectDialog.cancelActionName")); //$NON-NLS-1$
		}
		public void actionPerformed(ActionEvent e) {
			setDialogResult(StandardDialog.RESULT_CANCELLED);
			dispose();
		}
	}
}
