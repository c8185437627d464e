/*
 * Asks the ConnectivityManager for the active network and reports whether it exists and is
 * connected; a null network gives false.
 */
package org.vv.business;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetector {

	/** Returns true when the system's active network is connected. */
	public static boolean detect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
