/*
 * Reads the subscriber id (IMSI) that AdLoadTask and AdBase add to their requests.
 */
package com.talrelor.ad;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	final Context context;

	public DeviceInfo(Context ctx) {
		context = ctx;
	}

	// Empty without a SIM card.
	public String getImsi() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// This is null when there is no SIM or it can't be read, and it is then mapped to "".
		String imsi = tm.getSubscriberId();
		return imsi == null ? "" : imsi;
	}
}
