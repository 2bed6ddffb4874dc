/*
 * Holds a named copy of per-vertex float data with its stride, plus an enabled flag.
 */
package com.threed.jpct;

public class VertexData {

	boolean loaded = false;
	boolean enabled = false;
	float[] data = null;
	int stride = 0;
	String name = null;

	public VertexData(String name, float[] data, int stride) {
		this.data = new float[data.length];
		System.arraycopy(data, 0, this.data, 0, data.length);
		this.stride = stride;
		loaded = true;
		this.name = name;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Uses float division, so 12 values with stride 3 match a count of 4, while 10 values give
	 * 3.33 and match no count.
	 */
	public boolean hasElementCount(int count) {
		float va = data.length / (float) stride;
		return (va == count);
	}

}
