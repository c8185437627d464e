/*
 * Immutable pair holding a row's image URL and caption, read by ImageAndTextListAdapter when it
 * fills each row.
 */
package org.vv.coupons.async;

/**
 * One list row: an image's URL and a text.
 */
public class ImageAndText {
	private String imageUrl;
	private String text;

	public ImageAndText(String imageUrl, String text) {
		this.imageUrl = imageUrl;
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getText() {
		return text;
	}
}
