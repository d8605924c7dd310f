package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the UC game SDK (sign-in, pay, float button, user center, exit). It answers at once:
 * login succeeds with a session id that it makes; pay answers -500, unpaid, unless a test sets paid;
 * exitSDK answers -703, the player stays, unless a test sets exitCode to -702. What the game hands
 * it is kept in the public fields, where a test can read it or fire the logout listener.
 */
public class UCGameSDK {
	private static final UCGameSDK sInstance = new UCGameSDK();
	private String mSid;
	private int mOrderCount;
	public boolean paid;
	public int exitCode = -703;
	public PaymentInfo payment;
	public boolean floatButtonShown;
	public boolean inUserCenter;
	public String extendDataType;
	public JSONObject extendData;
	public UCCallbackListener<String> logoutListener;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	public void initSDK(Context context, UCLogLevel logLevel, boolean debugMode, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener).callback(0, "init ok");
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		logoutListener = need(listener);
	}

	public void setOrientation(UCOrientation orientation) {
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		mSid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() {
		return mSid;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		floatButtonShown = visible;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonShown = false;
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		payment = info;
		if (paid) {
			listener.callback(0, new OrderInfo("UC" + (++mOrderCount), info.getAmount(), 1, "stand-in"));
		} else {
			listener.callback(-500, null);
		}
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		inUserCenter = true;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(exitCode, "exit");
	}

	private static <T> UCCallbackListener<T> need(UCCallbackListener<T> listener)
			throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		return listener;
	}
}
