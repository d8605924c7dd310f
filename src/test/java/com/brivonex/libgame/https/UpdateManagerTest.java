/*
 * Runs update checks against LocalServer from the test thread, then clicks through the dialog and
 * waits for the install intent that the finished download starts.
 */
package com.brivonex.libgame.https;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.brivonex.LocalServer;
import com.brivonex.libgame.R;
import com.brivonex.storm.JniHelper;
import com.brivonex.storm.Storm;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Test
	public void newerVersionOffersTheApkAndInstallsIt() throws Exception {
		Storm storm = Robolectric.buildActivity(Storm.class).setup().get();
		JniHelper.getInstance().luaCallInit();
		shadowOf(getMainLooper()).idle();
		LocalServer server = new LocalServer();
		byte[] apk = "the new apk".getBytes();
		server.bodies.put("/storm-2.apk", apk);
		// The JSON's url points back at the same server's APK path.
		server.bodies.put("/update", ("{\"versionCode\":2,\"url\":\"" + server.url("/storm-2.apk") + "\"}").getBytes());

		// An equal versionCode counts as not newer, so the answer is false and no dialog is
		// posted.
		assertFalse(UpdateManager.getInstance().checkUpdate(server.url("/update"), 2));
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertTrue(UpdateManager.getInstance().checkUpdate(server.url("/update"), 1));
		shadowOf(getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(storm.getString(R.string.soft_update_title), shadowOf(dialog).getTitle());
		// The download runs off the main thread; the loop idles the main looper every 20 ms, for
		// up to about 10 s, so the posted completion can start the installer.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = null;
		for (int i = 0; i < 500 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
			install = shadowOf(storm).getNextStartedActivity();
		}
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's file, named after the URL's last segment, holds the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));

		server.stop();
		// With the server stopped the request fails and checkUpdate gives false.
		assertFalse(UpdateManager.getInstance().checkUpdate(server.url("/update"), 1));
	}
}
