package com.talrelor.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

/**
 * Shows the seconds left before the full-screen image closes, in its top left corner.
 */
final class OfferProgressView extends View {

	final OfferWebView offerView;
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final int padding;
	long leftMs = -1;
	long lastDrawMs;

	OfferProgressView(Context context, OfferWebView offerView) {
		super(context);
		this.offerView = offerView;
		paint.setColor(Color.WHITE);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
		padding = (int) paint.getTextSize() / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) paint.measureText("00秒后关闭") + 2 * padding, (int) paint.getFontSpacing() + 2 * padding);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		if (leftMs < 0) {
			leftMs = offerView.displayTimeMs;
			lastDrawMs = now;
		}
		// The time only runs once the image is in place (the progress bar gone) and until the
		// timer is stopped.
		if (offerView.timerRunning && offerView.progressBar.getVisibility() == View.GONE) {
			leftMs = Math.max(0, leftMs - (now - lastDrawMs));
		}
		lastDrawMs = now;
		canvas.drawColor(0x80000000);
		canvas.drawText((leftMs + 999) / 1000 + "秒后关闭", padding, padding - paint.ascent(), paint);
		if (offerView.timerRunning) {
			postInvalidateDelayed(1000);
		}
	}
}
