// Stand-in for the StartApp ad SDK's StartAppAd, which is not to be had here: it shows no ad and
// loads none, and only logs each call.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class StartAppAd
{
	static final String TAG = "StartAppStandIn";

	public StartAppAd(Context context)
	{
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState)
	{
		Log.i(TAG, "showSplash");
	}

	public void showAd()
	{
		Log.i(TAG, "showAd");
	}

	public void loadAd()
	{
		Log.i(TAG, "loadAd");
	}
}
