/*
 * Shows the notice asset as text: show starts this activity from any running activity. onCreate
 * reads the whole asset before setting a scrolling TextView as the only view, so the text is fixed
 * for the activity's life.
 */
package com.brivonex.libgame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 公告: shows the text of the notice.txt asset in a scrolling TextView. Back closes it.
 */
public class GameNoticeActivity extends Activity {

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, GameNoticeActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder notice = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(getResources().getAssets().open("notice.txt"), "UTF-8"));
			// Each line gets '\n' after it, the last one too, so the shown text ends with a
			// newline whether or not the file does.
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				notice.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		TextView text = new TextView(this);
		text.setMovementMethod(new ScrollingMovementMethod());
		text.setText(notice);
		setContentView(text);
	}
}
