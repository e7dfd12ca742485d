package stopwatch.util;

import com.jidesoft.grid.ExpandableRow;

/**
 * An expandable tree table row that holds a user object, such as a
 * project or a task.
 */
public abstract class GenericExpandableRow extends ExpandableRow {

	private Object userObject;

	public GenericExpandableRow(Object userObject) {
		this.userObject = userObject;
	}

	public Object getUserObject() {
		return userObject;
	}

	/**
	 * Finds the child row holding the user object, or null if there is none.
	 */
	public GenericExpandableRow findChild(Object userObject) {
		for (ExpandableRow child : getChildren()) {
			if (ObjectUtils.equals(((GenericExpandableRow) child).getUserObject(), userObject)) {
				return (GenericExpandableRow) child;
			}
		}
		return null;
	}
}
