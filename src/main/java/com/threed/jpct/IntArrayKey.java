/*
 * Stores a growable sequence of ints, with floats kept as their raw bit patterns, as a key for
 * hash maps and sorted collections. add and addFloat append values and keep a running hash up to
 * date, so hashCode is a field read. clear resets the key for reuse while keeping its array.
 */
package com.threed.jpct;

class IntArrayKey implements Comparable<IntArrayKey> {

	private int[] values = null;
	private int size = 0;
	private int hash = 0;

	public IntArrayKey() {
		values = new int[4];
	}

	public void addFloat(float val) {
		add(Float.floatToRawIntBits(val));
	}

	/**
	 * Equal contents always give equal hashes, so checking size and hash first rejects most
	 * mismatches before the element loop runs.
	 */
	public boolean equals(Object entry) {
		if (entry instanceof IntArrayKey) {
			IntArrayKey ak = (IntArrayKey) entry;
			if (size == ak.size && hash == ak.hash) {
				for (int i = 0; i < size; i++) {
					if (values[i] != ak.values[i]) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	public int hashCode() {
		return hash;
	}

	public String toString() {
		return String.valueOf(hashCode());
	}

	public void clear() {
		size = 0;
		hash = 0;
	}

	public IntArrayKey(int size) {
		values = new int[size];
	}

	public void add(int val) {
		if (size == values.length) {
			int[] h = new int[values.length * 2];
			for (int i = 0; i < size; i++) {
				h[i] = values[i];
			}
			values = h;
		}

		values[size] = val;
		size++;

		// Odd positions add and even positions subtract, so order matters: adding 5 then 3 gives
		// hash 2, while adding 3 then 5 gives -2.
		if ((size & 1) == 1) {
			hash += val;
		} else {
			hash -= val;
		}
	}

	/**
	 * Shorter keys sort first; keys of equal length are ordered by their first differing element.
	 */
	public int compareTo(IntArrayKey key) {
		int size2 = key.size;
		if (size != size2) {
			return size - size2;
		}
		int[] val2 = key.values;
		for (int i = 0; i < size; i++) {
			// The values are compared directly, so values far apart still give the right sign.
			int dc = values[i] < val2[i] ? -1 : (values[i] > val2[i] ? 1 : 0);
			if (dc != 0) {
				return dc;
			}
		}
		return 0;
	}

}
