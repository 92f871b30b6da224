/*
 * AdLoadTask fills this from the server's adList object. The image urls keep the order of the JSON
 * images array.
 */
package com.talrelor.ad;

import java.util.ArrayList;

// The ad's timing and its images.
public class AdList {

	AdItem adItem;
	final ArrayList<String> imageUrls = new ArrayList<String>();

	public AdItem getAdItem() {
		return adItem;
	}

	public int getImageCount() {
		return imageUrls.size();
	}

	public String getImageUrl(int i) {
		return imageUrls.get(i);
	}
}
