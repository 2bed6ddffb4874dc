/*
 * Keeps the application Context, plus weak references to an activity and fragment so it never
 * keeps them alive. setActivity swaps in a new activity, clears the fragment reference, and
 * returns this so calls can be chained.
 */
package com.wm.priberix.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class ContextProcessor {
	private Context context;
	private WeakReference<Activity> activityRef;
	private WeakReference<Fragment> fragmentRef;

	public ContextProcessor(Context context) {
		// Any other Context, such as an Activity, is rejected with IllegalArgumentException, so
		// the stored context never holds an activity.
		if (context instanceof Application) {
			this.context = context;
			this.activityRef = new WeakReference<>(null);
			this.fragmentRef = new WeakReference<>(null);
		} else {
			throw new IllegalArgumentException("ContextProcessor can only be initialized with Application!");
		}
	}

	public ContextProcessor setActivity(Activity activity) {
		activityRef = new WeakReference<>(activity);
		fragmentRef = new WeakReference<>(null);
		return this;
	}

	public Context getContext() {
		return context;
	}
}
