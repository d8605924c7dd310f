package com.brivonex.storm;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's example (mvn -B test -Dtest=GameHost): does the native game's part and no more. It
 * starts Storm and calls JniHelper as the game does on starting; the native stand-in prints what
 * the game hears.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

	@Test
	public void startTheGame() {
		Robolectric.buildActivity(Storm.class).setup();
		JniHelper jni = (JniHelper) JniHelper.jniHelperGetInstance();
		System.out.println("luaCallInit() = " + jni.luaCallInit());
		shadowOf(getMainLooper()).idle();
		System.out.println("doCheckUpdate() = " + jni.doCheckUpdate());
		shadowOf(getMainLooper()).idle();
		jni.doSdkLogin();
		shadowOf(getMainLooper()).idle();
	}
}
