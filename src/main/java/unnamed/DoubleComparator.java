/*
 * Compares two doubles for descending order: -1 when a is larger, 0 when equal, otherwise 1.
 */
package unnamed;

public class DoubleComparator {

	protected int compareDoubles(double a, double b) {
		int result = 1;
		if (a == b) {
			result = 0;
		} else if (a > b){
			result = -1;
		}

		return result;
	}

}
