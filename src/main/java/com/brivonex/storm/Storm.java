package com.brivonex.storm;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher: loads the game's native library and hands itself to JniHelper, then forwards its
 * lifecycle to it.
 */
public class Storm extends Cocos2dxActivity {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JniHelper.init(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JniHelper.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniHelper.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		JniHelper.getInstance().onDestroy();
		super.onDestroy();
	}
}
