// Stand-in for the Baidu navigation SDK's BNRouteGuideManager: the guide view shows the planned route, a customized layer and a button that ends the guidance.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {

	public interface OnNavigationListener {
		void onNaviGuideEnd();

		void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
	}

	/** A mark put on the guide view's customized layer. */
	public static class CustomizedLayerItem {
		public static final int ALIGN_CENTER = 0;
		final double longitude;
		final double latitude;

		public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType type,
				android.graphics.drawable.Drawable icon, int align) {
			// The coordinate type, icon and align are ignored: the stub lists items as text, not
			// as icons on a map.
			this.longitude = longitude;
			this.latitude = latitude;
		}
	}

	private static BNRouteGuideManager instance;
	/** Marks the end of the route on the guide view. */
	private TextView customizedLayer;

	public static synchronized BNRouteGuideManager getInstance() {
		if (instance == null) {
			instance = new BNRouteGuideManager();
		}
		return instance;
	}

	/** Makes the guide view of the route planned last. */
	public View onCreate(Activity activity, OnNavigationListener listener) {
		List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().route;
		BNRoutePlanNode start = route.get(0);
		BNRoutePlanNode end = route.get(route.size() - 1);

		// Unlike the SDK's guide view, this one shows no map or turn-by-turn guidance, only text
		// and an end button.
		LinearLayout guideView = new LinearLayout(activity);
		guideView.setOrientation(LinearLayout.VERTICAL);

		TextView routeText = new TextView(activity);
		routeText.setText(start.getName() + " → " + end.getName());
		guideView.addView(routeText);

		customizedLayer = new TextView(activity);
		customizedLayer.setText(end.getName() + " (" + end.getLatitude() + ", " + end.getLongitude() + ")");
		customizedLayer.setVisibility(View.GONE);
		guideView.addView(customizedLayer);

		Button endButton = new Button(activity);
		endButton.setText("退出导航");
		endButton.setOnClickListener(v -> listener.onNaviGuideEnd());
		guideView.addView(endButton);
		return guideView;
	}

	public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
		StringBuilder marks = new StringBuilder();
		for (CustomizedLayerItem item : items) {
			marks.append("● (").append(item.latitude).append(", ").append(item.longitude).append(")\n");
		}
		customizedLayer.setText(marks.toString().trim());
	}

	public void showCustomizedLayer(boolean show) {
		customizedLayer.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The stand-in's guide view draws nothing of its own, so resuming and pausing have nothing to do. */
	public void onResume() {
	}

	public void onPause() {
	}

	/** Ends the guidance and lets go of its view. */
	public void onDestroy() {
		customizedLayer = null;
	}
}
