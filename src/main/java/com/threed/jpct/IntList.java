/*
 * Append-only list of primitive ints. Capacity starts at 10 and grows by the current count, capped
 * at 32768 per step, so 10 becomes 20, then 40.
 */
package com.threed.jpct;

public class IntList {

	private int[] values = new int[10];
	private int count = 0;

	public void add(int value) {
		if (count >= values.length) {
			int[] tmp = new int[count + Math.min(32768, count)];
			System.arraycopy(values, 0, tmp, 0, count);
			values = tmp;
		}
		values[count] = value;
		count++;
	}

	public int get(int index) {
		if (index >= count) {
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return values[index];
	}

	public int size() {
		return count;
	}

}
