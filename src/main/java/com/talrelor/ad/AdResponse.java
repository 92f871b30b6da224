package com.talrelor.ad;

public class AdResponse {

	String advertId;
	String url;
	int offerType;// the page type OfferWebView opens on a click
	AdList adList;

	public AdList getAdList() {
		return adList;
	}

	public String getAdvertId() {
		return advertId;
	}

	public String getUrl() {
		return url;
	}
}
