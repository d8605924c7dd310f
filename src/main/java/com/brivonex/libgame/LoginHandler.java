package com.brivonex.libgame;

import android.os.Handler;
import android.os.Message;

/**
 * Leads a player whom the SDK logged out back to the login. init must run on the main thread.
 */
public class LoginHandler {
	private static final int EXIT = 1;

	private static Handler myHandler;

	public static void init() {
		myHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == EXIT) {
					GameHelper.getInstance().getJni().doSdkLogin();
				}
			}
		};
	}

	public static void exit() {
		myHandler.sendEmptyMessage(EXIT);
	}
}
