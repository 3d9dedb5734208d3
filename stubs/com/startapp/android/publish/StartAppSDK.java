// Stand-in for the StartApp ad SDK's StartAppSDK, which is not to be had here: it starts nothing
// and only logs the call.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK
{
	public static void init(Context context, String appId, boolean returnAds)
	{
		Log.i(StartAppAd.TAG, "init " + appId);
	}
}
