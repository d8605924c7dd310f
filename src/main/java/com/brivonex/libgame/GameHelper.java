/*
 * Keeps one shared helper, built by the static init, holding an application context, a weak link
 * to the current activity and the JNI callback; getInstance returns null until init runs. Device
 * queries read telephony, Wi-Fi and network-interface data and turn a null answer into an empty
 * string. getPatchCode reads the first line of the patch.txt asset and falls back to "0" when the
 * asset cannot be opened. Methods that reach the activity need it still reachable, since the weak
 * reference yields null once it is collected; getPhoneNumber and the MAC lookup use the stored
 * context instead.
 */
package com.brivonex.libgame;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.brivonex.libgame.activity.GameNoticeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class GameHelper {
	private Context mContext;

	/**
	 * Weak, so the helper does not keep a finished activity in memory.
	 */
	private WeakReference<Activity> mActivity;

	private JniHelperInterface mJni;
	
	private static GameHelper mInstance;

	/**
	 * Each call builds a new instance, so getInstance callers see the latest arguments and the
	 * earlier fields are dropped.
	 */
	public static void init(Activity activity, Context pContext, JniHelperInterface jni) {
		mInstance = new GameHelper();
		mInstance.mContext = pContext;
		mInstance.mActivity = new WeakReference<Activity>(activity);
		mInstance.mJni = jni;
	}
	
	public static GameHelper getInstance() {
		return mInstance;
	}
	
	public Context getContext() {
		return mContext;
	}

	public Activity getActivity() {
		return mActivity.get();
	}

	public JniHelperInterface getJni() {
		return mJni;
	}

	/**
	 * 显示公告
	 */
	public void showNotice() {
		GameNoticeActivity.show(mActivity.get());
	}

	public String getImei() {
		// Goes through the activity, not mContext, so this call needs the activity still alive.
		TelephonyManager tm = (TelephonyManager) mActivity.get().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null) {
			imei = "";
		}
		return imei;
	}
	
	public String getPhoneNumber() {
		TelephonyManager tm = (TelephonyManager) this.mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String phonenumber = tm.getLine1Number();
		if (phonenumber == null) {
			phonenumber = "";
		}
		return phonenumber;
	}
	
	public String getPatchCode() {
		Resources res=mActivity.get().getResources();
		AssetManager assetManager = res.getAssets();
		String patchCode = "0";
		try {
			InputStream is = assetManager.open("patch.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			// readLine gives null for an empty asset, so the result is then null rather than "0".
			patchCode = reader.readLine();
			reader.close();
			System.out.println(patchCode);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        return patchCode;
    }
	
	/**
	 * 添加震动接口；需要在AndroidManifest.xml中
	 * 添加 <uses-permission android:name="android.permission.VIBRATE" />权限
	 * 
	 * @param vibratorTime
	 *            - 震动的时长单位为毫秒
	 */
	public void Vibrator(int vibratorTime) {
		Vibrator vib = (Vibrator) this.mActivity.get().getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(vibratorTime);
	}

	/**
	 * 根据wifi获取本地Mac
	 * 
	 * @return 本地mac地址
	 */
	public String getLocalMacAddressFromWifiInfo() {
		WifiManager wifi = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		if (mac == null) {
			mac = "";
		}
		return mac;
	}

	/**
	 * 获取本地IPv4地址，不含回环地址
	 */
	public String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {

		}
		// Reached when no interface has such an address or listing them threw.
		return "";
	}
}
