/*
 * Under Robolectric, each method here replaces a JniHelper native and only records its name and
 * arguments in calls, then prints them.
 */
package com.brivonex.nativegame;

import com.brivonex.storm.JniHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: a Robolectric shadow that implements JniHelper's native
 * methods. Each prints "native name(args)" and keeps the call as "name(args)" in calls.
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {
	/**
	 * Copy-on-write lets a test read calls while other threads still add.
	 */
	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void call(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		calls.add(call.append(')').toString());
		System.out.println("native " + call);
	}

	@Implementation
	protected static void updateCallBack(String result) { call("updateCallBack", result); }

	@Implementation
	protected static void payCallBack(String result, String orderId, String stone) {
		call("payCallBack", result, orderId, stone);
	}

	@Implementation
	protected static void setUserInfo(String memberId, String nickname, String extra, String token) {
		call("setUserInfo", memberId, nickname, extra, token);
	}

	@Implementation
	protected static void httpUtilsProgressHandler(int progress) { call("httpUtilsProgressHandler", progress); }

	@Implementation
	protected static void httpUtilsCompleteHandler(int code) { call("httpUtilsCompleteHandler", code); }

	@Implementation
	protected static void unZipProgressHandler(int progress) { call("unZipProgressHandler", progress); }

	@Implementation
	protected static void unZipCompleteHandler(int code) { call("unZipCompleteHandler", code); }

	@Implementation
	protected static void setRemoteServerUrl(String url) { call("setRemoteServerUrl", url); }

	@Implementation
	protected static void setCDN(String cdn, String platform) { call("setCDN", cdn, platform); }

	@Implementation
	protected static void setVersionCode(int versionCode, String patchCode) {
		call("setVersionCode", versionCode, patchCode);
	}

	@Implementation
	protected static void setPhoneState(String phoneNumber, String imei) {
		call("setPhoneState", phoneNumber, imei);
	}
}
