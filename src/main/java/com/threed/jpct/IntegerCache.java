package com.threed.jpct;

/**
 * Shared boxed Integers for -2000..1999, so that map lookups in hot paths avoid new allocations.
 */
class IntegerCache {

	private static final Integer[] cache = new Integer[4000];

	static {
		for (int i = 0; i < cache.length; i++) {
			cache[i] = Integer.valueOf(i - 2000);
		}
	}

	/**
	 * Returns an Integer representing the specified int value. Values from
	 * -2000 to 1999 are taken from a preallocated table.
	 * 
	 * @param i The value for which to return an Integer object.
	 * @return An Integer representing the value supplied.
	 */
	public static Integer box(int i) {
		// Out-of-range values fall back to Integer.valueOf, which is not guaranteed to return the
		// same instance each time.
		return (i < -2000 || i > 1999) ? Integer.valueOf(i) : cache[i + 2000];
	}

}
