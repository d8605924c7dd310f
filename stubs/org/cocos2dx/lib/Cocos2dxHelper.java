package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's helper: only the writable path, which is the app's files
 * folder with a trailing "/", set when the engine's activity is created.
 */
public class Cocos2dxHelper {
	private static String sWritablePath;

	static void init(Activity activity) {
		sWritablePath = activity.getFilesDir().getAbsolutePath() + "/";
	}

	public static String getCocos2dxWritablePath() {
		return sWritablePath;
	}
}
