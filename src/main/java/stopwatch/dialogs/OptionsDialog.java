/*
 * Shows a modal dialog where the user edits the application's stored options, and writes them back
 * to one user preferences node. The constructor sets up closing and sizing. The overridden create
 * methods supply no banner, an OK/Cancel button bar and a form whose controls are loaded from the
 * node, with defaults for absent keys. The date and time boxes share one SimpleDateFormat to
 * render samples from a fixed calendar, and any change there re-checks both patterns to enable or
 * disable OK. OK saves every control, copies data files when the data folder changes, flushes and
 * tells the frame to reload; Cancel and the window close button only dispose.
 */
package stopwatch.dialogs;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.combobox.FileChooserExComboBox;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import stopwatch.Application;
import stopwatch.ApplicationFrame;
import stopwatch.Prefs;
import stopwatch.util.CostTool;
import stopwatch.util.DurationTool;
import stopwatch.util.FileUtils;
import stopwatch.util.JideUtils;
import stopwatch.util.SwingUtils;

/**
 * Extends JIDE's StandardDialog, which gets its banner, content and button areas from the three
 * overridden create methods below.
 */
public class OptionsDialog extends StandardDialog {

    /**
     * Frame that owns the dialog; OK calls its updateWithPreferences after saving so the new
     * options take effect.
     */
    private ApplicationFrame appFrame;
    /**
     * Absolute node path under the user root; every get in createContentPanel and every put in
     * OKAction uses this one node.
     */
    private Preferences preferences = Preferences.userRoot().node("/stopwatch");

    /**
     * Created when the fields are initialised, so the button panel, the Escape and Enter bindings
     * and updateActions all share the same action objects; disabling okAction also disables its
     * button.
     */
    private Action okAction = new OKAction();
    private Action cancelAction = new CancelAction();

    /**
     * Shared by the date and time listeners and by updateActions; each applies its own pattern
     * right before formatting, because the last applyPattern call decides what format produces.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat();
    private DurationTool durationTool = new DurationTool();
    private CostTool costTool = new CostTool();

    /**
     * Fixed sample instant shown in the date and time example labels, so each pattern is previewed
     * against the same value.
     */
    private Calendar sampleCal = new GregorianCalendar(2007, Calendar.FEBRUARY, 28, 14, 15, 30);

    /**
     * Limited to directories; createContentPanel makes it non-editable, so a folder can only be
     * picked through the chooser.
     */
    private FileChooserExComboBox folderChooserExComboBox = JideUtils.createFileChooserExComboBox(JFileChooser.DIRECTORIES_ONLY);
    private JComboBox dateFormatComboBox = new JComboBox();
    private JComboBox timeFormatComboBox = new JComboBox();
    private JComboBox durationFormatComboBox = new JComboBox();
    private JComboBox costFormatComboBox = new JComboBox();
    private JLabel sampleDateLabel = new JLabel();
    private JLabel sampleTimeLabel = new JLabel();
    private JLabel sampleDurationLabel = new JLabel();
    private JLabel sampleCostLabel = new JLabel();

    private JCheckBox createBackupCheckBox = new JCheckBox(Messages.getString("OptionsDialog.createBackupText")); //$NON-NLS-1$
    /**
     * Both spinners use JSpinner's default number model with Integer values; createContentPanel
     * sets their bounds and OKAction casts their values to Integer.
     */
    private JSpinner autoSaveSpinner = new JSpinner();
    private JCheckBox idleTimeCheckBox = new JCheckBox(Messages.getString("OptionsDialog.idleTimeText")); //$NON-NLS-1$
    private JSpinner idleTimeSpinner = new JSpinner();

    /**
     * Each group lets only one button be selected; the selected button's action command is the
     * value stored in preferences.
     */
    private ButtonGroup trayButtonGroup = new ButtonGroup();
    private JRadioButton minimizeToTrayOnCloseRadioButton = new JRadioButton(Messages
            .getString("OptionsDialog.minimizeToTrayOnCloseText")); //$NON-NLS-1$
    private JRadioButton minimizeToTrayInsteadOfTaskBarRadioButton = new JRadioButton(Messages
            .getString("OptionsDialog.minimizeToTrayInsteadOfTaskBarText")); //$NON-NLS-1$

    private ButtonGroup themeButtonGroup = new ButtonGroup();
    private JRadioButton lightThemeRadioButton = new JRadioButton(Messages.getString("OptionsDialog.lightThemeText")); //$NON-NLS-1$
    private JRadioButton darkThemeRadioButton = new JRadioButton(Messages.getString("OptionsDialog.darkThemeText")); //$NON-NLS-1$

    public OptionsDialog(ApplicationFrame frame) {

        super(frame, Messages.getString("OptionsDialog.titleText"), true); //$NON-NLS-1$

        this.appFrame = frame;

        // Closing the window does nothing by itself; the listener below sends it through
        // cancelAction, so the close button acts exactly like Cancel and saves nothing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelAction.actionPerformed(null);
            }
        });

        // Sizes the dialog to its preferred layout; setLocationRelativeTo(null) then centres it on
        // the screen.
        pack();
        setLocationRelativeTo(null);

    }

    @Override
    public JComponent createBannerPanel() {
        // Returning null leaves the dialog without a banner area.
        return null;
    }

    @Override
    public ButtonPanel createButtonPanel() {

        ButtonPanel buttonPanel = new ButtonPanel();

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 10, 10));

        JButton okButton = new JButton(okAction);

        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(new JButton(cancelAction), ButtonPanel.CANCEL_BUTTON);

        // Escape runs cancelAction, and the OK button is the root pane default, so Enter runs
        // okAction.
        setDefaultCancelAction(cancelAction);
        setDefaultAction(okAction);

        getRootPane().setDefaultButton(okButton);

        return buttonPanel;

    }

    @Override
    public JComponent createContentPanel() {

        // Five columns: right-aligned labels, a growing control column and a left-aligned trailing
        // column for sample text or units, with 4dlu gaps between them. A span of 5 covers the
        // whole row; a span of 3 covers the control column through the trailing column. No rows
        // are given, and DefaultFormBuilder appends them as needed.
        FormLayout formlayout = new FormLayout("right:pref, 4dlu, pref:grow, 4dlu, left:pref", ""); //$NON-NLS-1$ //$NON-NLS-2$
        DefaultFormBuilder builder = new DefaultFormBuilder(formlayout);

        builder.setBorder(Borders.DIALOG_BORDER);

        builder.appendSeparator(Messages.getString("OptionsDialog.formatSeparator")); //$NON-NLS-1$

        builder.append(Messages.getString("OptionsDialog.dateFormatLabel"), dateFormatComboBox); //$NON-NLS-1$
        // The sample label goes in the trailing column; the combo box's listener below fills it
        // in.
        builder.append(sampleDateLabel);
        builder.nextLine();

        builder.append(Messages.getString("OptionsDialog.timeFormatLabel"), timeFormatComboBox); //$NON-NLS-1$
        builder.append(sampleTimeLabel);
        builder.nextLine();

        builder.append(Messages.getString("OptionsDialog.workTimeFormatLabel"), durationFormatComboBox); //$NON-NLS-1$
        builder.append(sampleDurationLabel);
        builder.nextLine();

        builder.append(Messages.getString("OptionsDialog.costFormatLabel"), costFormatComboBox); //$NON-NLS-1$
        builder.append(sampleCostLabel);
        builder.nextLine();

        builder.appendSeparator(Messages.getString("OptionsDialog.savingSeparator")); //$NON-NLS-1$

        builder.append(createBackupCheckBox, 5);
        builder.nextLine();

        builder.append(Messages.getString("OptionsDialog.autosaveAfterLabel"), autoSaveSpinner); //$NON-NLS-1$
        builder.append(new JLabel(Messages.getString("OptionsDialog.secondsLabel"))); //$NON-NLS-1$
        builder.nextLine();

        // The label sits in the first column and the chooser spans the last three columns, so this
        // row has no trailing cell.
        builder.append("Data Folder", folderChooserExComboBox, 3); //$NON-NLS-1$
        builder.nextLine();

        builder.append(new JLabel(Messages.getString("OptionsDialog.folderChangedLabel")), 5); //$NON-NLS-1$
        builder.nextLine();

        builder.appendSeparator(Messages.getString("OptionsDialog.idleActivitySeparator")); //$NON-NLS-1$

        builder.append(idleTimeCheckBox, 5);
        builder.nextLine();

        builder.append(Messages.getString("OptionsDialog.forLabel"), idleTimeSpinner); //$NON-NLS-1$
        builder.append(new JLabel(Messages.getString("OptionsDialog.minutesLabel"))); //$NON-NLS-1$
        builder.nextLine();

        builder.append(new JLabel(Messages.getString("OptionsDialog.idleDetectionLabel")), 5); //$NON-NLS-1$

        // The tray choices are laid out only on Windows, but their buttons are still grouped,
        // loaded and saved below on every platform.
        if (SwingUtils.IS_OS_WINDOWS) {

            builder.appendSeparator(Messages.getString("OptionsDialog.systemTraySeparator")); //$NON-NLS-1$

            builder.append(minimizeToTrayOnCloseRadioButton, 5);
            builder.nextLine();
            builder.append(minimizeToTrayInsteadOfTaskBarRadioButton, 5);
            builder.nextLine();

        }

        // The theme choices are laid out only on Linux and Windows; as with the tray buttons,
        // their group is loaded and saved regardless.
        if (SwingUtils.IS_OS_LINUX || SwingUtils.IS_OS_WINDOWS) {

            builder.appendSeparator(Messages.getString("OptionsDialog.themeSeparator")); //$NON-NLS-1$

            JPanel p = new JPanel();

            // Horizontal box with 10 pixel gaps; the two buttons flex and the trailing glue takes
            // the leftover width, keeping the buttons at the left.
            p.setLayout(new JideBoxLayout(p, JideBoxLayout.X_AXIS, 10));

            p.add(lightThemeRadioButton, JideBoxLayout.FLEXIBLE);
            p.add(darkThemeRadioButton, JideBoxLayout.FLEXIBLE);
            p.add(Box.createHorizontalGlue(), JideBoxLayout.VARY);

            builder.append(p, 5);
            builder.nextLine();

        }

        builder.append(""); //$NON-NLS-1$

        add(builder.getPanel(), BorderLayout.CENTER);

        // Initialise components

        folderChooserExComboBox.setEditable(false);
        // A missing key falls back to Prefs.defaultDataFolder, the same default OKAction compares
        // against when deciding whether the folder changed.
        folderChooserExComboBox.setSelectedItem(preferences.get(Prefs.dataFolder, Prefs.defaultDataFolder));

        // The first item added becomes the initial selection of each box.
        dateFormatComboBox.addItem("dd/MM/yyyy"); //$NON-NLS-1$
        dateFormatComboBox.addItem("dd/MM/yy"); //$NON-NLS-1$
        dateFormatComboBox.addItem("MM/dd/yyyy"); //$NON-NLS-1$
        dateFormatComboBox.addItem("MM/dd/yy"); //$NON-NLS-1$
        dateFormatComboBox.addItem("yyyy/MM/dd"); //$NON-NLS-1$

        timeFormatComboBox.addItem("h:mm:ss a"); //$NON-NLS-1$
        timeFormatComboBox.addItem("hh:mm:ss a"); //$NON-NLS-1$
        timeFormatComboBox.addItem("HH:mm:ss"); //$NON-NLS-1$

        durationFormatComboBox.addItem("h:mm:ss"); //$NON-NLS-1$
        durationFormatComboBox.addItem("h:mm"); //$NON-NLS-1$
        durationFormatComboBox.addItem("h"); //$NON-NLS-1$

        costFormatComboBox.addItem("#,##0.00"); //$NON-NLS-1$
        costFormatComboBox.addItem("#,##0"); //$NON-NLS-1$

        // JSpinner's default model is a SpinnerNumberModel, which is why these casts hold;
        // autosave is bounded to 0 to 300 and idle time to 1 to 300.
        SpinnerNumberModel autoSaveSpinnerModel = (SpinnerNumberModel) autoSaveSpinner.getModel();
        autoSaveSpinnerModel.setMinimum(0);
        autoSaveSpinnerModel.setMaximum(300);

        SpinnerNumberModel idleTimeSpinnerModel = (SpinnerNumberModel) idleTimeSpinner.getModel();
        idleTimeSpinnerModel.setMinimum(1);
        idleTimeSpinnerModel.setMaximum(300);

        // The date and time boxes accept typed patterns, which may be invalid and so need the
        // validity check; the duration and cost boxes allow only the listed items.
        dateFormatComboBox.setEditable(true);
        timeFormatComboBox.setEditable(true);
        durationFormatComboBox.setEditable(false);
        costFormatComboBox.setEditable(false);

        // Added before the stored value is selected: setSelectedItem fires an action event even
        // when the item does not change, so this listener fills the sample label and runs
        // updateActions when the dialog opens.
        dateFormatComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    // An invalid typed pattern throws here, and the catch shows the exception
                    // message in the sample label instead of an example.
                    dateFormat.applyPattern((String) dateFormatComboBox.getSelectedItem());
                    sampleDateLabel.setText(Messages.getString("OptionsDialog.egLabel") //$NON-NLS-1$
                            + dateFormat.format(sampleCal.getTime()));
                } catch (Exception e1) {
                    sampleDateLabel.setText(e1.getMessage());
                }

                // Rechecks both patterns, since a change here can make OK valid or invalid
                // whatever the time box holds.
                updateActions();

            }

        });

        // Because the box is editable, a stored pattern that is not in the list is still shown as
        // the selection.
        dateFormatComboBox.setSelectedItem(preferences.get(Prefs.dateFormatKey, Prefs.dateFormatDefault));

        timeFormatComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    // Reuses the shared formatter, so the date pattern applied by the other
                    // listener is replaced before the time sample is formatted.
                    dateFormat.applyPattern((String) timeFormatComboBox.getSelectedItem());
                    sampleTimeLabel.setText(Messages.getString("OptionsDialog.egLabel") //$NON-NLS-1$
                            + dateFormat.format(sampleCal.getTime()));
                } catch (Exception e1) {
                    sampleTimeLabel.setText(e1.getMessage());
                }

                updateActions();

            }

        });

        timeFormatComboBox.setSelectedItem(preferences.get(Prefs.timeFormatKey, Prefs.timeFormatDefault));

        durationFormatComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Needs no updateActions call: the box is not editable, so only listed patterns
                // reach DurationTool.
                sampleDurationLabel.setText(Messages.getString("OptionsDialog.egLabel") //$NON-NLS-1$
                        + durationTool.format((String) durationFormatComboBox.getSelectedItem(), 12010000l));
            }

        });

        // On this non-editable box, a stored value missing from the list is ignored and the first
        // item stays selected.
        durationFormatComboBox.setSelectedItem(preferences.get(Prefs.durationFormatKey, Prefs.durationFormatDefault));

        costFormatComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Like the duration box, this box is not editable, so no validity check follows;
                // the fixed amount 1234.56 is passed to CostTool with the chosen pattern.
                sampleCostLabel.setText(Messages.getString("OptionsDialog.egLabel") //$NON-NLS-1$
                        + costTool.format((String) costFormatComboBox.getSelectedItem(), 1234.56));
            }

        });

        costFormatComboBox.setSelectedItem(preferences.get(Prefs.costFormatKey, Prefs.costFormatDefault));

        // Defaults when keys are absent: backup on, autosave 30, idle check off, idle time 15.
        createBackupCheckBox.setSelected(preferences.getBoolean(Prefs.createBackupKey, Prefs.createBackupDefault));
        createBackupCheckBox.setMnemonic('P');

        autoSaveSpinner.setValue(preferences.getInt(Prefs.autoSaveKey, Prefs.autoSaveDefault));

        idleTimeCheckBox.setMnemonic('W');
        // Keeps the idle time spinner usable only while idle detection is ticked.
        idleTimeCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                idleTimeSpinner.setEnabled(idleTimeCheckBox.isSelected());
            }

        });

        // setSelected fires no action event, so the listener above does not run here; the next
        // line syncs the spinner's enabled state by hand.
        idleTimeCheckBox.setSelected(preferences.getBoolean(Prefs.idleTimeCheckKey, Prefs.idleTimeCheckDefault));
        idleTimeSpinner.setEnabled(idleTimeCheckBox.isSelected());

        idleTimeSpinner.setValue(preferences.getInt(Prefs.idleTimeKey, Prefs.idleTimeDefault));

        minimizeToTrayOnCloseRadioButton.setMnemonic('C');
        minimizeToTrayOnCloseRadioButton.setActionCommand(Prefs.minimizeToTrayOnClose);

        minimizeToTrayInsteadOfTaskBarRadioButton.setMnemonic('B');
        minimizeToTrayInsteadOfTaskBarRadioButton.setActionCommand(Prefs.minimizeToTrayInsteadOfTaskBar);

        trayButtonGroup.add(minimizeToTrayOnCloseRadioButton);
        trayButtonGroup.add(minimizeToTrayInsteadOfTaskBarRadioButton);

        // Selects the button whose action command equals the stored value, defaulting to
        // insteadOfTaskBar; a stored value that matches neither leaves the group with no
        // selection.
        Enumeration<AbstractButton> enumeration = trayButtonGroup.getElements();

        while (enumeration.hasMoreElements()) {

            JRadioButton radioButton = (JRadioButton) enumeration.nextElement();

            if (radioButton.getActionCommand().equals(
                    preferences.get(Prefs.minimizeToTrayKey, Prefs.minimizeToTrayDefault))) {
                radioButton.setSelected(true);
            }

        }

        lightThemeRadioButton.setActionCommand(Prefs.themeLight);
        darkThemeRadioButton.setActionCommand(Prefs.themeDark);

        themeButtonGroup.add(lightThemeRadioButton);
        themeButtonGroup.add(darkThemeRadioButton);

        enumeration = themeButtonGroup.getElements();

        while (enumeration.hasMoreElements()) {

            JRadioButton radioButton = (JRadioButton) enumeration.nextElement();

            // Same matching for the theme, defaulting to light.
            if (radioButton.getActionCommand().equals(preferences.get(Prefs.theme, Prefs.themeDefault))) {
                radioButton.setSelected(true);
            }

        }

        return builder.getPanel();

    }

    /**
     * Enables OK only if SimpleDateFormat accepts both the date and the time pattern. The
     * formatter serves only as a validator here, and each listener reapplies its own pattern
     * before its next use.
     */
    private void updateActions() {

        try {
            dateFormat.applyPattern((String) dateFormatComboBox.getSelectedItem());
            dateFormat.applyPattern((String) timeFormatComboBox.getSelectedItem());
            okAction.setEnabled(true);
        } catch (Exception e1) {
            okAction.setEnabled(false);

        }

    }

    /**
     * Saves every control to the preferences node, handles a changed data folder, flushes,
     * refreshes the frame and closes the dialog.
     */
    class OKAction extends AbstractAction {

        public OKAction() {
            putValue(Action.NAME, Messages.getString("OptionsDialog.okActionName")); //$NON-NLS-1$
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            try {

                preferences.put(Prefs.dateFormatKey, (String) dateFormatComboBox.getSelectedItem());
                preferences.put(Prefs.timeFormatKey, (String) timeFormatComboBox.getSelectedItem());
                preferences.put(Prefs.durationFormatKey, (String) durationFormatComboBox.getSelectedItem());
                preferences.put(Prefs.costFormatKey, (String) costFormatComboBox.getSelectedItem());
                preferences.putBoolean(Prefs.createBackupKey, createBackupCheckBox.isSelected());
                preferences.putInt(Prefs.autoSaveKey, (Integer) autoSaveSpinner.getValue());
                preferences.putBoolean(Prefs.idleTimeCheckKey, idleTimeCheckBox.isSelected());
                preferences.putInt(Prefs.idleTimeKey, (Integer) idleTimeSpinner.getValue());
                // Stores the selected button's action command, onClose or insteadOfTaskBar; the
                // next line stores light or dark for the theme in the same way.
                preferences.put(Prefs.minimizeToTrayKey, trayButtonGroup.getSelection().getActionCommand());
                preferences.put(Prefs.theme, themeButtonGroup.getSelection().getActionCommand());

                // Compares against the stored folder, not against the folder shown when the dialog
                // opened.
                String oldDataFolderPath = preferences.get(Prefs.dataFolder, Prefs.defaultDataFolder);
                String newDataFolderPath = folderChooserExComboBox.getSelectedItem().toString();

                // On a change, the data and license files that exist are passed to
                // FileUtils.copyFile with targets in the new folder under fixed names; a missing
                // source is skipped, and nothing here removes the old files.
                if (! oldDataFolderPath.equals(newDataFolderPath)) {

                    File source;

                    source = new File(Application.getAppDataFilename());

                    if (source.exists()) {

                        FileUtils.copyFile(Application.getAppDataFilename(), newDataFolderPath +
                                File.separator + "data.xml"); //$NON-NLS-1$
                    }

                    source = new File(Application.getLicDataFilename());

                    if (source.exists()) {
                        FileUtils.copyFile(Application.getLicDataFilename(), newDataFolderPath +
                                File.separator + "license.dat"); //$NON-NLS-1$
                    }

                    // Stored only after both copies. If a copy throws, the catch shows the error,
                    // the folder key stays unchanged, nothing is flushed or refreshed and the
                    // dialog stays open, though the option values put above are already on the
                    // node.
                    preferences.put(Prefs.dataFolder, newDataFolderPath);

                }

                // Forces the puts to the backing store before the frame rereads them.
                preferences.flush();

                appFrame.updateWithPreferences();

                dispose();

            } catch (Exception e1) {
                // Any failure is shown to the user, with this dialog as parent, instead of
                // propagating out of the event handler.
                ExceptionDialog.showDialog(OptionsDialog.this, e1);
            }

        }
    }

    /**
     * Closes without writing anything; the Escape key and the window close button also use it.
     */
    class CancelAction extends AbstractAction {

        public CancelAction() {
            putValue(Action.NAME, Messages.getString("OptionsDialog.cancelActionName")); //$NON-NLS-1$
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            dispose();

        }
    }

}
