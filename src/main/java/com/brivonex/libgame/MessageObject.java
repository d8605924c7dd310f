/*
 * Pairs a context with text so ProgressUtil can pass both in one Message.obj.
 */
package com.brivonex.libgame;

import android.content.Context;

public class MessageObject {
	public Context context;
	public String msg;
	
	public MessageObject(Context _context, String _msg) {
		this.context = _context;
		this.msg = _msg;
	}
}
