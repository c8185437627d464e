/*
 * Builds and shows a two-button alert from the given context. The positive button dismisses it and
 * opens the system wireless-settings screen; the negative button only dismisses it.
 */
package org.vv.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class DialogUtils {

	/** Asks the user to open the system's network settings. */
	public static void showConfirmWebDialog(final Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The intent is started from the context passed in, and OvenAppTest reads it back
				// as that activity's next started intent.
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
