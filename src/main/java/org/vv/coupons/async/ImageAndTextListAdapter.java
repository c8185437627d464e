/*
 * Binds ImageAndText items to list rows, reusing recycled rows, and downloads each image once on
 * its own thread. The HashMap cache also records which URLs were already requested. A finished
 * download is posted back to the UI thread, which stores it and updates whichever visible row
 * still carries that URL as its tag.
 */
package org.vv.coupons.async;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.vv.menu.oven.R;

/**
 * Fills rows of layoutId with each item's text and its image, downloaded on a worker thread unless
 * networkState is false. The image view is tagged with its URL so that listView finds it again.
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {

	private Activity activity;
	private ListView listView;
	private boolean networkState;
	private int layoutId;
	private Map<String, Drawable> imageCache = new HashMap<String, Drawable>();

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, ListView listView,
			boolean networkState, int layoutId) {
		super(activity, 0, imageAndTexts);
		this.activity = activity;
		this.listView = listView;
		this.networkState = networkState;
		this.layoutId = layoutId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(layoutId, parent, false);
		}
		ImageAndText imageAndText = getItem(position);
		((TextView) row.findViewById(R.id.tv_title)).setText(imageAndText.getText());
		ImageView imageView = row.findViewById(R.id.iv_logo);
		String imageUrl = imageAndText.getImageUrl();
		imageView.setTag(imageUrl);
		// A URL that is missing or still pending yields null, which also clears an image left on a
		// recycled row.
		imageView.setImageDrawable(imageCache.get(imageUrl));
		if (networkState && !imageCache.containsKey(imageUrl)) {
			// The null entry marks the download as started, so later binds skip it; after a failed
			// download it stays null and is never retried.
			imageCache.put(imageUrl, null);
			loadImage(imageUrl);
		}
		return row;
	}

	private void loadImage(final String imageUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(imageUrl).openStream();
					final Drawable drawable = Drawable.createFromStream(in, imageUrl);
					in.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Cache writes happen on the UI thread, the same thread getView reads
							// from.
							imageCache.put(imageUrl, drawable);
							// Only a row whose tag still equals this URL is updated; a row
							// recycled for another item was retagged and is skipped.
							ImageView imageView = listView.findViewWithTag(imageUrl);
							if (imageView != null) {
								imageView.setImageDrawable(drawable);
							}
						}
					});
				} catch (Exception e) {
					// The row keeps its text and no image.
				}
			}
		}).start();
	}
}
