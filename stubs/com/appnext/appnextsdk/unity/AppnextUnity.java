// Stand-in for the Appnext SDK, an ad service that no registry serves and that is not rebuilt: just
// what RalbeVia.ads.appnext calls. The bubble is a small dialog on the activity that names the app id.
package com.appnext.appnextsdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class AppnextUnity {
	private static final String TAG = "Appnext";
	private final String fAppId;
	private final AlertDialog fBubble;

	public AppnextUnity(Activity activity, String appId) {
		fAppId = appId;
		fBubble = new AlertDialog.Builder(activity).setMessage("Appnext " + appId).create();
	}

	public void showBubble() {
		Log.i(TAG, "showBubble " + fAppId);
		fBubble.show();
	}

	public void hideBubble() {
		Log.i(TAG, "hideBubble " + fAppId);
		fBubble.dismiss();
	}
}
