/*
 * Holds the two timings parsed from the server's adItem object.
 */
package com.talrelor.ad;

// Times in seconds.
public class AdItem {

	long showInterval;
	long hideDelay;

	public long getShowInterval() {
		return showInterval;
	}

	public long getHideDelay() {
		return hideDelay;
	}
}
