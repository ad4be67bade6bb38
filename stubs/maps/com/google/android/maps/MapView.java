// Stand-in for Google's maps library (com.google.android.maps), which the device provides and no
// registry serves. It draws no tiles: a plain backdrop on which the children the app adds are
// placed at their GeoPoints, in Web Mercator pixels around the centre at the current zoom.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	int zoom = 1;
	GeoPoint center = new GeoPoint(0, 0);
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFD8E4C8);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = 0, y = 0;
			if (child.getLayoutParams() instanceof LayoutParams) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				x = (r - l) / 2 + (int) (worldX(lp.point) - worldX(center));
				y = (b - t) / 2 + (int) (worldY(lp.point) - worldY(center));
				if (lp.alignment == LayoutParams.BOTTOM_CENTER) {
					x -= w / 2;
					y -= h;
				}
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	private double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360 * (256 << zoom);
	}

	private double worldY(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (256 << zoom);
	}

	/** Places a child at a GeoPoint; BOTTOM_CENTER puts the middle of its bottom edge there. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = 81;
		GeoPoint point;
		int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
