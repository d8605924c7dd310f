package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK: initialize only notes the Context that it was given.
 */
public class PushManager {
	private static final PushManager sInstance = new PushManager();
	public Context initializedWith;

	public static PushManager getInstance() {
		return sInstance;
	}

	public void initialize(Context context) {
		initializedWith = context;
	}
}
