package com.brivonex.libgame.https;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.brivonex.libgame.GameHelper;
import com.brivonex.libgame.R;

import java.io.File;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 软件更新. The server answers {"versionCode": N, "url": "<address of the new APK>"}; a newer N
 * offers the player to download that APK and install it.
 */
public class UpdateManager {

	private static UpdateManager mInstance;
	private String mApkUrl;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private boolean mCancelled;

	public static UpdateManager getInstance() {
		if ( mInstance == null ) {
			mInstance = new UpdateManager();
		}
		return mInstance;
	}

	/**
	 * Reads the url on the caller's thread. True, with the update dialog posted to the main thread,
	 * when the server has a version newer than versionCode; false when it has not, cannot be
	 * reached or does not answer that JSON.
	 */
	public Boolean checkUpdate(String url, int versionCode) {
		try {
			Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
			JSONObject json = new JSONObject(scanner.next());
			scanner.close();
			if (json.getInt("versionCode") <= versionCode) {
				return false;
			}
			mApkUrl = json.getString("url");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				showNoticeDialog();
			}
		});
		return true;
	}

	private void showNoticeDialog() {
		Activity activity = GameHelper.getInstance().getActivity();
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		boolean wifi = network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
		new AlertDialog.Builder(activity)
				.setTitle(R.string.soft_update_title)
				.setMessage(wifi ? R.string.soft_update_info : R.string.soft_update_info_no_wifi)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				})
				.setNegativeButton(R.string.soft_update_later, null)
				.show();
	}

	/**
	 * Downloads the APK into the external cache folder with HttpUtils, moving the progress bar, and
	 * starts the installer once it is complete. Cancel or a failed download installs nothing.
	 */
	private void showDownloadDialog() {
		final Activity activity = GameHelper.getInstance().getActivity();
		View view = LayoutInflater.from(activity).inflate(R.layout.softupdate_progress, null);
		mProgress = view.findViewById(R.id.update_progress);
		mCancelled = false;
		mDownloadDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.soft_updating)
				.setView(view)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mCancelled = true;
					}
				})
				.show();
		final File apk = new File(activity.getExternalCacheDir(), Uri.parse(mApkUrl).getLastPathSegment());
		new HttpUtils().download(mApkUrl, apk.getName(), apk.getParent(), new HttpUtils.HttpUtilsListener() {
			public void onProgressHandler(int percent) {
				mProgress.setProgress(percent);
			}

			public void onCompletedHandler(final int status) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						mDownloadDialog.dismiss();
						if (status == 0 && !mCancelled) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(install);
						}
					}
				});
			}
		});
	}
}
