/*
 * Holds a per-frame list of visible entries in parallel arrays, with one slot each for the object,
 * its id, tag, depth and count, and sorts them by ascending depth. add fills slots from index 0,
 * with count pointing at the last used slot, and reset empties the list again. sort reorders a
 * slot range and moves every array together, so each entry stays intact. Small ranges use a
 * recursive partition sort; large ones use a bucket sort followed by an insertion pass.
 * Separately, addObject collects distinct objects, and flushObjects runs their pending updates and
 * then forgets them.
 */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;

final class VisibleList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The parallel arrays are sized capacity + 1, because add can fill indices 0 through capacity
	 * inclusive.
	 */
	Object3D[] objects = null;
	int[] ids = null;
	int[] tags = null;
	float[] depths = null;
	int[] counts = null;

	long stamp = -1;

	/**
	 * Set by findPivot and read by sortRange; -1 means the range holds only equal depths.
	 */
	private int pivotIndex = 0;
	int capacity = 0;
	int count = 0;
	/**
	 * Counts adds rejected once the list is full. Only the first rejection logs a warning, and
	 * reset leaves this count as it is.
	 */
	private int overflowCount = 0;
	/**
	 * Tracks the largest count value added since the last reset.
	 */
	private int maxSortIndex = 0;

	private ArrayList<Object3D> visibleObjects = new ArrayList<Object3D>();

	// Used for the bucket sort algorithm
	private int[] bucketCounts = new int[30];
	
	VisibleList(int capacity) {
		objects = new Object3D[capacity + 1];
		ids = new int[capacity + 1];
		tags = new int[capacity + 1];
		depths = new float[capacity + 1];
		counts = new int[capacity + 1];
		this.capacity = capacity;
		// A count of -1 marks an empty list.
		count = -1;
	}

	/**
	 * Picks as pivot the larger of the first two distinct depths in the range. With depths 4, 4, 2
	 * it scans past the second 4, finds 2 is smaller and picks index left (depth 4). If all depths
	 * are equal, pivotIndex stays -1.
	 */
	private void findPivot(int left, int right) {
		pivotIndex = -1;
		float firstKey = depths[left];
		int i = left;
		while (pivotIndex == -1 && i <= right) {
			if (depths[i] > firstKey) {
				pivotIndex = i;
			} else if (depths[i] < firstKey) {
				pivotIndex = left;
			}
			i++;
		}
	}

	/**
	 * The pivot is larger than at least one depth in the range, so partition leaves both halves
	 * non-empty and each recursion shrinks. A range of equal depths ends the recursion.
	 */
	private void sortRange(int left, int right) {
		findPivot(left, right);
		if (pivotIndex != -1) {
			int partIndex = partition(left, right, depths[pivotIndex]);
			sortRange(left, partIndex - 1);
			sortRange(partIndex, right);
		}
	}

	synchronized void addObject(Object3D mesh) {
		// Synchronized with flushObjects. The contains check keeps each object only once, at
		// linear cost per call.
		if (!visibleObjects.contains(mesh)) {
			visibleObjects.add(mesh);
		}
	}

	/**
	 * Besides resetting, drops the object references in slots below capacity so the list no longer
	 * holds those meshes.
	 */
	void clearEntries() {
		reset();
		for (int i = 0; i < capacity; i++) {
			objects[i] = null;
		}
	}

	synchronized void flushObjects() {
		int ll = visibleObjects.size();
		for (int i = 0; i < ll; i++) {
			Object3D obj = visibleObjects.get(i);
			// Each pending update is processed in list order, then the flag is cleared; the update
			// list itself is not emptied here.
			if (obj.hasPendingUpdates) {
				int pl = obj.pendingUpdates.size();
				for (int j = 0; j < pl; j++) {
					obj.pendingUpdates.get(j).process();
				}
				obj.hasPendingUpdates = false;
			}
		}
		visibleObjects.clear();
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * Backward insertion pass used to finish the rough bucket sort. It starts at r-2 with r
	 * exclusive, and the inner loop stops before r.
	 */
	private boolean insertionSort(int l, int r) {
		boolean shifted = false;
		// Walks from the right end downward, so everything to the right of i is already sorted. An
		// out-of-order entry is carried right past every smaller depth, and the displaced entries
		// shift left by one.
		for (int i = r - 2; i >= l; i--) {
			if (depths[i + 1] < depths[i]) {
				float key = depths[i];
				Object3D motmp = objects[i];
				int idtmp = ids[i];
				int coutmp = counts[i];
				int mctmp = tags[i];
				int j = i;
				while (j + 1 < r && depths[j + 1] < key) {
					depths[j] = depths[j + 1];
					objects[j] = objects[j + 1];
					ids[j] = ids[j + 1];
					counts[j] = counts[j + 1];
					tags[j] = tags[j + 1];
					j++;
				}
				depths[j] = key;
				objects[j] = motmp;
				ids[j] = idtmp;
				counts[j] = coutmp;
				tags[j] = mctmp;
				shifted = true;
			}
		}
		return shifted;
	}

	private void swap(int a, int b) {
		float dtmp = depths[b];
		depths[b] = depths[a];
		depths[a] = dtmp;
		Object3D ottmp = objects[b];
		objects[b] = objects[a];
		objects[a] = ottmp;
		int idtmp = ids[b];
		ids[b] = ids[a];
		ids[a] = idtmp;
		int coutmp = counts[b];
		counts[b] = counts[a];
		counts[a] = coutmp;
		int mctmp = tags[b];
		tags[b] = tags[a];
		tags[a] = mctmp;
	}

	void reset() {
		count = -1;
		maxSortIndex = 0;
	}

	/**
	 * Appends at count + 1 while fewer than capacity + 1 entries exist; otherwise the entry is
	 * dropped and counted.
	 */
	void add(Object3D mesh, float depth, int mctag, StoreCache cache) {
		if (count < capacity) {
			int objectId = cache.getId();
			int objectCount = cache.getCount() - 1;

			count++;
			if (objectCount > maxSortIndex) {
				maxSortIndex = objectCount;
			}
			counts[count] = objectCount;

			objects[count] = mesh;
			ids[count] = objectId;
			// sortOffset shifts the depth. For sortReversed meshes the stored value is 1000000
			// minus it, so a larger depth sorts earlier: 10 becomes 999990.
			float d1 = depth + mesh.sortOffset;
			if (mesh.sortReversed) {
				depths[count] = 1000000 - d1;
			} else {
				depths[count] = d1;
			}
			tags[count] = mctag;
		} else {
			if (overflowCount == 0) {
				Logger.log("You've exceeded the configured instance limit for the visibility list. Consider adjusting Config.maxPolysVisible!", 1);
			}
			overflowCount++;
		}
	}

	/**
	 * Distributes entries into lp buckets, where lp is toExclusive / 20 but at least 30, by
	 * scaling each depth linearly between the minimum and the maximum. It then permutes the arrays
	 * in place so each bucket's entries sit in that bucket's slot range; order within a bucket is
	 * left to the insertion pass that follows.
	 */
	private void bucketSort(int fromInclusive, int toExclusive) {
		int a = 0, bucketIndex = 0;
		int maxIndex = 0;
		float scaleIndex;
		float mini = depths[0];

		int lp = toExclusive / 20;
		if (lp < 30) {
			lp = 30;
		}

		if (lp > bucketCounts.length) {
			bucketCounts = new int[lp];
		}
		int[] buckets = bucketCounts;
		
		int p = buckets.length;
		for (int i = 0; i < p; i++) {
			buckets[i] = 0;
		}

		for (int i = 1; i < toExclusive; i++) {
			if (depths[i] < mini)
				mini = depths[i];
			if (depths[i] > depths[maxIndex])
				maxIndex = i;
		}

		float k = depths[maxIndex];

		// All depths are equal, so the range is already sorted, and the scale below would divide
		// by zero.
		if (mini == k)
			return;

		// Maps the minimum to bucket 0 and the maximum to lp - 1. With depths from 0 to 10 and lp
		// 30, the scale is 2.9 and depth 5 goes to bucket 14.
		scaleIndex = (lp - 1.0f) / (k - mini);

		for (int i = 0; i < toExclusive; i++) {
			bucketIndex = (int) ((depths[i] - mini) * scaleIndex);
			buckets[bucketIndex]++;
		}

		// Prefix sums turn the counts into each bucket's exclusive end position; the cycle loop
		// below decrements these as it fills each bucket from the top.
		for (int i = 1; i < lp; i++) {
			buckets[i] += buckets[i - 1];
		}

		// The maximum goes to index 0 so the cycle walk starts there with the top bucket, whose
		// end is the end of the range.
		swap(maxIndex, 0);
		bucketIndex = lp - 1;

		for (int i = 0, j = 0; i < toExclusive - 1;) {
			while (j > (buckets[bucketIndex] - 1)) {
				bucketIndex = (int) ((depths[++j] - mini) * scaleIndex);
			}

			float flash = depths[j];
			int id = ids[j];
			int count = counts[j];
			int mc = tags[j];
			Object3D flashmo = objects[j];

			// Follows one cycle: the held entry is dropped into the last free slot of its bucket,
			// and the entry found there is carried on, until the cycle closes at slot j.
			while (!(j == (buckets[bucketIndex]))) {
				bucketIndex = (int) ((flash - mini) * scaleIndex);
				a = --buckets[bucketIndex];

				float dtmp = depths[a];
				depths[a] = flash;
				flash = dtmp;

				int idtmp = ids[a];
				ids[a] = id;
				id = idtmp;

				int coutmp = counts[a];
				counts[a] = count;
				count = coutmp;

				int mctmp = tags[a];
				tags[a] = mc;
				mc = mctmp;

				Object3D ottmp = objects[a];
				objects[a] = flashmo;
				flashmo = ottmp;

				i++; // number sorted
			}
		}
	}

	void sort(int l, int r) {
		// l and r are inclusive; ranges spanning at least the configured threshold take the bucket
		// path.
		if ((r - l) >= SortSettings.bucketSortThreshold) {
			bucketSort(l, r + 1);
			insertionSort(l, r + 1);
		} else {
			sortRange(l, r);
		}
	}

	private int partition(int left, int right, float pivot) {
		int leftNdx = left;
		int rightNdx = right;
		while (leftNdx <= rightNdx) {
			if (depths[leftNdx] < pivot) {
				leftNdx++;
				continue;
			}
			if (depths[rightNdx] < pivot) {
				float dtmp = depths[rightNdx];
				depths[rightNdx] = depths[leftNdx];
				depths[leftNdx] = dtmp;
				Object3D ottmp = objects[rightNdx];
				objects[rightNdx] = objects[leftNdx];
				objects[leftNdx] = ottmp;
				int idtmp = ids[rightNdx];
				ids[rightNdx] = ids[leftNdx];
				ids[leftNdx] = idtmp;
				int mctmp = tags[rightNdx];
				tags[rightNdx] = tags[leftNdx];
				tags[leftNdx] = mctmp;
				int coutmp = counts[rightNdx];
				counts[rightNdx] = counts[leftNdx];
				counts[leftNdx] = coutmp;
				leftNdx++;
			}
			rightNdx--;
		}
		return leftNdx;
	}

}
