package stopwatch.util;

import java.util.Objects;

public class ObjectUtils {

	/**
	 * True if both objects are null or equal.
	 */
	public static boolean equals(Object object1, Object object2) {
		return Objects.equals(object1, object2);
	}
}
