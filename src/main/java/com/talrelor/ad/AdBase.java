package com.talrelor.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdBase {

	// The ad's address carrying who clicked, so the server can count the click.
	protected String buildClickUrl(AdResponse resp, Context ctx) {
		return Uri.parse(resp.getUrl()).buildUpon()
				.appendQueryParameter("advertId", resp.getAdvertId())
				.appendQueryParameter("appKey", AdApplication.appKey)
				.appendQueryParameter("imsi", new DeviceInfo(ctx).getImsi())
				.build().toString();
	}

	// A tap on a shown ad: its page in OfferWebView, the click reported, the listener told.
	void openClick(AdResponse resp, Context ctx, OTOAdListener listener) {
		Intent intent = new Intent(ctx, OfferWebView.class);
		intent.putExtra("url", buildClickUrl(resp, ctx));
		intent.putExtra("type", resp.offerType);
		intent.putExtra("advertId", resp.getAdvertId());
		intent.putExtra("iswebview", true);
		ctx.startActivity(intent);
		new AdEventReporter(0, resp.getAdvertId(), ctx);
		if (listener != null) {
			listener.onClick();
		}
	}
}
