/*
 * Checks GameHelper's notice, device info and ProgressUtil against a Storm that has been set up
 * and given the game's init, with the work it posted run before each test.
 */
package com.brivonex.libgame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivonex.libgame.activity.GameNoticeActivity;
import com.brivonex.storm.JniHelper;
import com.brivonex.storm.Storm;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.http.conn.util.InetAddressUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
	private Storm storm;

	@Before
	public void start() {
		storm = Robolectric.buildActivity(Storm.class).setup().get();
		JniHelper.getInstance().luaCallInit();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void noticeShowsTheNoticeAsset() throws Exception {
		GameHelper.getInstance().showNotice();
		Intent intent = shadowOf(storm).getNextStartedActivity();
		GameNoticeActivity notice = Robolectric.buildActivity(GameNoticeActivity.class, intent).setup().get();
		TextView text = (TextView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
		// Compared with the asset file in the source tree; since the activity adds '\n' after
		// every line, this holds only while the file ends with a newline.
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/notice.txt")), StandardCharsets.UTF_8),
				text.getText().toString());
	}

	@Test
	public void deviceInfoOrItsFallbacks() {
		GameHelper helper = GameHelper.getInstance();
		String ip = helper.getLocalIpAddress();
		// Either empty, or an IPv4 address outside 127.x; on failure the message shows the value.
		assertTrue(ip, ip.isEmpty() || InetAddressUtils.isIPv4Address(ip) && !ip.startsWith("127."));
		assertEquals(storm.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress(),
				helper.getLocalMacAddressFromWifiInfo());
		// No IMEI or number has been set on the telephony service here, so both come back empty.
		assertEquals("", helper.getImei());
		assertEquals("", helper.getPhoneNumber());
	}

	@Test
	public void progressDialogShowsOnceThenCloses() {
		ProgressUtil.show(storm, "loading");
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.isIndeterminate());
		// The dialog is indeterminate and carries the message; dismiss then closes it.
		assertEquals("loading", shadowOf(dialog).getMessage());
		ProgressUtil.dismiss();
		assertFalse(dialog.isShowing());
	}
}
