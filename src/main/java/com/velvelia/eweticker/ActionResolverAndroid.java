/*
 * Lets shared game code show short Android toasts; showToast posts each message through a Handler
 * rather than building the toast on the caller's thread.
 */
package com.velvelia.eweticker;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.velvelia.eweticker.Utils.System.ActionResolver;

public class ActionResolverAndroid implements ActionResolver {
	
	/**
	 * Created with the object, so it posts to the looper of whichever thread constructed this
	 * resolver.
	 */
	Handler handler = new Handler();
	
	Context context;
	
	public ActionResolverAndroid(Context _context) {
		context = _context;
	}

	@Override
	public void showToast(final CharSequence text) {
		handler.post(new Runnable() {
	        @Override
	        public void run() {
	            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	        }
	    });
	}

}
