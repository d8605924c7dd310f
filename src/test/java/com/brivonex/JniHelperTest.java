/*
 * Drives JniHelper through the calls the native game makes and checks the outcome through two
 * shared singletons: ShadowJniHelper.calls, which records each native callback, and the UCGameSDK
 * stub, whose public fields show what the game handed it. Both outlive a single test, so start
 * resets the stub's answers and clears calls after Storm is set up. Work posted to the main looper
 * runs only when a test idles it, while downloads and unzipping report from other threads, which
 * await polls for.
 */
package com.brivonex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.UCGameSDK;

import com.brivonex.libgame.orders.MuaiOrderInfo;
import com.brivonex.nativegame.ShadowJniHelper;
import com.brivonex.storm.JniHelper;
import com.brivonex.storm.Storm;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs the native game asks of JniHelper, after the start, with the UC and native stand-ins read back. */
@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
	private final List<String> calls = ShadowJniHelper.calls;
	private final UCGameSDK uc = UCGameSDK.defaultSDK();
	private Storm storm;
	private JniHelper jni;

	@Before
	public void start() {
		// The stub is one instance for the whole run, so a test that set paid or exitCode would
		// otherwise change the next one.
		uc.paid = false;
		uc.exitCode = -703;
		// setup takes Storm through create, start and resume, so onCreate has already handed it to
		// JniHelper.
		storm = Robolectric.buildActivity(Storm.class).setup().get();
		jni = (JniHelper) JniHelper.jniHelperGetInstance();
		calls.clear();
	}

	private void init() {
		// luaCallInit must answer 1; idling runs the work it posted, and the calls that work makes
		// are dropped so each test checks only its own.
		assertEquals(1, jni.luaCallInit());
		shadowOf(getMainLooper()).idle();
		calls.clear();
	}

	private String last() {
		return calls.get(calls.size() - 1);
	}

	private void await(String name) throws InterruptedException {
		// Polls at most 500 times 20 ms, about 10 s, for a call whose text starts with name; on a
		// timeout it returns quietly and the assertions that follow fail instead.
		for (int i = 0; i < 500 && calls.stream().noneMatch(c -> c.startsWith(name)); i++) {
			Thread.sleep(20);
		}
	}

	@Test
	public void startAndInitTellTheNativeGame() {
		shadowOf(storm.getSystemService(TelephonyManager.class)).setLine1Number("13800000000");
		shadowOf(storm.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		assertEquals(1, jni.luaCallInit());
		shadowOf(getMainLooper()).idle();
		// The native game is told server, CDN, phone state and version in this order, with the
		// phone values set on the telephony shadow above.
		assertEquals(Arrays.asList("setRemoteServerUrl(http://localhost:8080/server)",
				"setCDN(http://localhost:8080/cdn/, uc)", "setPhoneState(13800000000, 860000000000001)",
				"setVersionCode(1, 0)"), calls);
		assertSame(storm, PushManager.getInstance().initializedWith);
	}

	@Test
	public void loginSetsUserInfoAndShowsFloatButton() {
		init();
		jni.doSdkLogin();
		shadowOf(getMainLooper()).idle();
		// Member id 1, empty nickname and extra, and the session id that the stub's login made.
		assertEquals(Arrays.asList("setUserInfo(1, , , " + uc.getSid() + ")"), calls);
		assertTrue(uc.floatButtonShown);
	}

	@Test
	public void logoutNoticeLogsInAgainButNotOnMinus2() {
		init();
		// Code -2 leads to no new login; another code, as -10 here, logs in again and reports the
		// user anew.
		uc.logoutListener.callback(-2, "");
		shadowOf(getMainLooper()).idle();
		assertTrue(calls.isEmpty());
		uc.logoutListener.callback(-10, "logout");
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList("setUserInfo(1, , , " + uc.getSid() + ")"), calls);
	}

	@Test
	public void payReportsUnpaidDropsASecondPayAndReportsPaid() {
		init();
		jni.doSdkPay(42, 6, 60, 4096, 7, "127.0.0.1", "sign", "stone", 1);
		// The second pay comes before the first one's answer is handled and yields no second
		// callback; the stub's -500 is reported as result 1 with no order id and 0.
		jni.doSdkPay(43, 6, 60, 4096, 7, "127.0.0.1", "sign", "stone", 1);
		shadowOf(getMainLooper()).idle();
		assertEquals(Arrays.asList("payCallBack(1, , 0)"), calls);
		uc.paid = true;
		jni.doSdkPay(42, 6, 60, 4096, 7, "127.0.0.1", "sign", "stone", 1);
		shadowOf(getMainLooper()).idle();
		assertEquals("payCallBack(0, 42, 60)", last());
		// The expected custom info is built with doSdkPay's second and third numbers swapped and
		// empty strings in the three text fields.
		assertEquals(new MuaiOrderInfo(42, 60, 6, 4096, 7, "", "", "", 1).getExtraInfo(),
				uc.payment.getCustomInfo());
	}

	@Test
	public void userCenterIsEntered() {
		uc.inUserCenter = false;
		jni.doSdkUserCenter();
		assertTrue(uc.inUserCenter);
	}

	@Test
	public void roleDataIsSubmittedUnlessAKeyIsMissing() {
		jni.doSdkLoginGameRole("{\"guid\":5,\"char_name\":\"Li\",\"level\":12,\"serverId\":3,\"serverName\":\"S3\"}");
		assertEquals("loginGameRole", uc.extendDataType);
		// guid and level become strings, serverId stays a number, and the keys are renamed for the
		// SDK.
		assertEquals("{\"roleId\":\"5\",\"roleName\":\"Li\",\"roleLevel\":\"12\",\"zoneId\":3,\"zoneName\":\"S3\"}",
				uc.extendData.toString());
		uc.extendData = null;
		// Without serverName nothing is submitted, so the field stays null.
		jni.doSdkLoginGameRole("{\"guid\":5,\"char_name\":\"Li\",\"level\":12,\"serverId\":3}");
		assertNull(uc.extendData);
	}

	@Test
	public void shareSendsTheText() {
		jni.doShowShare("come and play");
		shadowOf(getMainLooper()).idle();
		Intent share = shadowOf(storm).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("come and play", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void deleteAssetsRemovesNestedFolders() throws Exception {
		File assets = new File(Cocos2dxHelper.getCocos2dxWritablePath() + "assets/");
		new File(assets, "a/b").mkdirs();
		new File(assets, "a/b/c.txt").createNewFile();
		new File(assets, "d.txt").createNewFile();
		// The assets folder itself is removed along with its nested folders and files.
		jni.doDeleteAssets();
		assertFalse(assets.exists());
	}

	@Test
	public void vibrateForTheGivenTime() {
		init();
		jni.doVibrator(300);
		assertEquals(300, shadowOf(storm.getSystemService(Vibrator.class)).getMilliseconds());
	}

	@Test
	public void exitStaysOnMinus703AndEndsOnMinus702() {
		init();
		jni.doSdkLogin();
		// With exit code -703 neither logout nor the exit window ends the app or hides the float
		// button.
		jni.doLogOut();
		jni.showExitConfirmWindow("bye");
		shadowOf(getMainLooper()).idle();
		assertTrue(uc.floatButtonShown);
		uc.exitCode = -702;
		// The security manager turns System.exit into a SecurityException carrying the status and
		// allows every other permission, including putting the default back in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// doLogOut reaches exit within the call, having removed the float button first.
			assertThrows(SecurityException.class, () -> jni.doLogOut());
			assertFalse(uc.floatButtonShown);
			jni.doSdkLogin();
			shadowOf(getMainLooper()).idle();
			jni.showExitConfirmWindow("bye");
			// The exit window's work is posted, so exit happens, and throws, only when the looper
			// is idled.
			assertThrows(SecurityException.class, () -> shadowOf(getMainLooper()).idle());
			assertFalse(uc.floatButtonShown);
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void downloadSavesResumesAndReportsToTheNativeGame() throws Exception {
		LocalServer server = new LocalServer();
		byte[] body = new byte[5000];
		Arrays.fill(body, (byte) 7);
		server.bodies.put("/res.zip", body);
		File file = new File(Cocos2dxHelper.getCocos2dxWritablePath() + "assets/up/res.zip");
		jni.doHttpUtilsDownload(server.url("/res.zip"), "res.zip", "up");
		shadowOf(getMainLooper()).idle();
		await("httpUtilsCompleteHandler");
		// The 5000 bytes land at assets/up/res.zip under the writable path, and progress ends at
		// 100 before the success code 0.
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertEquals(Arrays.asList("httpUtilsProgressHandler(100)", "httpUtilsCompleteHandler(0)"),
				calls.subList(calls.size() - 2, calls.size()));

		Files.write(file.toPath(), Arrays.copyOf(body, 1000));
		calls.clear();
		jni.doHttpUtilsDownload(server.url("/res.zip"), "res.zip", "up");
		shadowOf(getMainLooper()).idle();
		await("httpUtilsCompleteHandler");
		// A 1000-byte partial file makes the download ask only for the rest, from byte 1000, and
		// complete the file.
		assertEquals("bytes=1000-", server.lastRange);
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));

		server.ignoreRange = true;
		// The server now sends the whole body with 200 despite the range; the file must still
		// equal the body, not 1000 stale bytes followed by 5000.
		Files.write(file.toPath(), new byte[1000]);
		calls.clear();
		jni.doHttpUtilsDownload(server.url("/res.zip"), "res.zip", "up");
		shadowOf(getMainLooper()).idle();
		await("httpUtilsCompleteHandler");
		assertArrayEquals(body, Files.readAllBytes(file.toPath()));
		assertEquals("httpUtilsProgressHandler(100)", calls.get(calls.size() - 2));

		server.stop();
		calls.clear();
		jni.doHttpUtilsDownload(server.url("/res.zip"), "other.zip", "up");
		shadowOf(getMainLooper()).idle();
		await("httpUtilsCompleteHandler");
		// With the server down the download reports code 1.
		assertEquals("httpUtilsCompleteHandler(1)", last());
	}

	@Test
	public void unzipWritesNestedFilesOrReportsABadArchive() throws Exception {
		File folder = new File(Cocos2dxHelper.getCocos2dxWritablePath() + "assets/up");
		folder.mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "pack.zip")));
		zip.putNextEntry(new ZipEntry("dir/sub/a.txt"));
		zip.write("nested".getBytes());
		zip.putNextEntry(new ZipEntry("b.txt"));
		zip.write("top".getBytes());
		zip.close();
		// doUnZipAssets answers 0 at once and unpacks on another thread.
		assertEquals(0, jni.doUnZipAssets("pack.zip", "up"));
		await("unZipCompleteHandler");
		// Progress counts entries: 50 after the first of two, 100 after the second.
		assertEquals(Arrays.asList("unZipProgressHandler(50)", "unZipProgressHandler(100)", "unZipCompleteHandler(0)"),
				calls);
		assertEquals("nested", new String(Files.readAllBytes(new File(folder, "dir/sub/a.txt").toPath())));
		assertEquals("top", new String(Files.readAllBytes(new File(folder, "b.txt").toPath())));

		Files.write(new File(folder, "bad.zip").toPath(), "not a zip".getBytes());
		calls.clear();
		jni.doUnZipAssets("bad.zip", "up");
		await("unZipCompleteHandler");
		// A file that is not a zip gives code 1 and no progress.
		assertEquals(Arrays.asList("unZipCompleteHandler(1)"), calls);
	}
}
