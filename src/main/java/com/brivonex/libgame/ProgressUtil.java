/*
 * Shows and hides a single shared progress dialog through a static handler. Both calls use
 * dispatchMessage, which runs handleMessage at once on the calling thread, so callers must already
 * be on the UI thread.
 */
package com.brivonex.libgame;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 弹出进度条
 * 
 */
public class ProgressUtil {
    public static final int SHOW = 1;
    public static final int DISMISS = 2;
    private static ProgressDialog pd;
    
    public static void show(Context context, String message) {
    	Message msg = new Message(); 
		msg.what = SHOW; 
		msg.obj = new MessageObject(context, message);
		myHandler.dispatchMessage(msg);
    }
    
    public static void dismiss() {
    	Message msg = new Message(); 
		msg.what = DISMISS; 
		myHandler.dispatchMessage(msg);
    }
    
    private static Handler myHandler = new Handler()  { 
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHOW:
            	MessageObject mo = (MessageObject)msg.obj;
            	// Empty title, indeterminate and not cancelable, so only dismiss closes it.
            	pd = ProgressDialog.show(mo.context, "", mo.msg, true, false);
                break;
            case DISMISS:
                // Makes dismiss without a prior show, or a repeated dismiss, do nothing.
                if (pd != null) {
                	pd.dismiss();
                	pd = null;
                }
                break;
            default:
                break;
            }
			super.handleMessage(msg);
		}
	};
}
