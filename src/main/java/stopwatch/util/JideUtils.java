package stopwatch.util;

import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jidesoft.combobox.FileChooserExComboBox;
import com.jidesoft.combobox.FileChooserPanel;
import com.jidesoft.combobox.PopupPanel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TreeTable;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.JideToggleButton;

import java.io.File;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.table.TableModel;

/**
 * This is a class that contains a set of static utility methods
 * for creating Swing objects formatted according to the style
 * expected by the application.
 */
public class JideUtils {

	@SuppressWarnings("serial")
	public static SortableTable createTable(TableModel model) {
		SortableTable table = new SortableTable(model) {
			public boolean getScrollableTracksViewportHeight() {
				// This fixes the problem where the enclosing viewport is larger
				// than the table and the table still grows to agree with that
				// viewport.
				if ((getParent() instanceof JViewport) && (getPreferredSize().height < getParent().getHeight())) {
					return true;
				}
				else {
					return false;
				}
			}};
		return table;
	}

	@SuppressWarnings("serial")
	public static TreeTable createTreeTable(TableModel model) {
		TreeTable table = new TreeTable(model) {
			public boolean getScrollableTracksViewportHeight() {
				// This fixes the problem where the enclosing viewport is larger
				// than the table and the table still grows to agree with that
				// viewport.
				if ((getParent() instanceof JViewport) && (getPreferredSize().height < getParent().getHeight())) {
					return true;
				}
				else {
					return false;
				}
			}};
		return table;
	}
	
	/**
	 * Creates a JideTabbedPane with a JGoodies look-n-feel.
	 * @return
	 *  The JideTabbedPane created.
	 */
	public static JideTabbedPane createJideTabbedPane() {
		JideTabbedPane tabbedPane = new JideTabbedPane();
		// Set the style of the tabs.
		tabbedPane.setTabShape(JideTabbedPane.SHAPE_DEFAULT);
		return tabbedPane;
	}
	
	/**
   * Creates a JMenuBar with a JGoodies look-n-feel.
   * @return
   *  The JMenuBar created.
   */
  public static JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    // Set the styles of the menubar.
    menuBar.putClientProperty("jgoodies.headerStyle", HeaderStyle.SINGLE);
    menuBar.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
    // Don't use 3D.
    menuBar.putClientProperty("Plastic.is3D", Boolean.FALSE);
    return menuBar;
  }
  
  /**
   * Creates a JToolBar with a JGoodies look-n-feel.
   * @return
   *  The JToolBar created.
   */
  public static JToolBar createToolBar() {
    // Create the toolbar.
    JToolBar toolBar = new JToolBar();
    // Set the style of the toolbar.
    toolBar.setRollover(true);
    toolBar.setFloatable(false);
    toolBar.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));
    return toolBar;
  }
  
  /**
   * Creates a JideButton with a JGoodies look-n-feel.
   * @return
   *  The JideButton created.
   */
  public static JideButton createToolBarButton(Action action) {
    // Create the button.
    JideButton button = new JideButton(action);
    // Set the style of the button.
    button.setText(null);
    button.setMnemonic(0);
    button.setFocusable(false);
    return button;
  }
  
  /**
   * Creates a JideButton with a JGoodies look-n-feel.
   * @return
   *  The JideButton created.
   */
  public static JideButton createToolBarButton(Icon icon) {
    // Create the button.
    JideButton button = new JideButton(icon);
    // Set the style of the button.
    button.setText(null);
    button.setMnemonic(0);
    button.setFocusable(false);
    return button;
  }
  
  /**
   * Creates a JideToggleButton with a JGoodies look-n-feel.
   * @return
   *  The JideToggleButton created.
   */
  public static JideToggleButton createToolBarToggleButton(Action action) {
    // Create the button.
    JideToggleButton button = new JideToggleButton(action);
    // Set the style of the button.
    button.setText(null);
    button.setMnemonic(0);
    button.setFocusable(false);
    return button;
  }
	
	/**
	 * Creates a FileChooserExComboBox with a JGoodies look-n-feel.
	 * @param fileSelectionMode
	 *  One of JFileChooser.FILES_ONLY, JFileChooser.DIRECTORIES_ONLY, or
	 *  JFileChooser.FILES_AND_DIRECTORIES indicating what should be included.
	 * @return
	 *  The FileChooserExComboBox created.
	 */
	@SuppressWarnings("serial")
	public static FileChooserExComboBox createFileChooserExComboBox(final int fileSelectionMode) {
		FileChooserExComboBox fileChooserExComboBox = new FileChooserExComboBox() {
			public PopupPanel createPopupComponent() {
				final FileChooserExComboBox comboBox = this;
				FileChooserPanel fileChooserPanel = new FileChooserPanel() {
					protected JFileChooser createFileChooser() {
						JFileChooser fileChooser = new JFileChooser();
						fileChooser.setFileHidingEnabled(false);
						if (fileSelectionMode == JFileChooser.DIRECTORIES_ONLY) {
							fileChooser.setDialogTitle("Select a Folder");
						}
						else if (fileSelectionMode == JFileChooser.FILES_ONLY) {
							fileChooser.setDialogTitle("Select a File");
						}
						else {
							fileChooser.setDialogTitle("Select a File or Folder");
						}
						fileChooser.setFileSelectionMode(fileSelectionMode);
						// Set folder and/or file to current selection.
						Object selectedItem = comboBox.getSelectedItem();
						if (selectedItem != null) {
							File selectedFile = new File(selectedItem.toString());
							fileChooser.setCurrentDirectory(selectedFile.getParentFile());
							fileChooser.setSelectedFile(selectedFile);
						}
						return fileChooser;
					}};
				return fileChooserPanel;
			}};
		return fileChooserExComboBox;
	}
}
