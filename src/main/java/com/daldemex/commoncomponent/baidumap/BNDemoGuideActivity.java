/*
 * Hosts the navigation SDK's route guidance view and forwards each lifecycle callback to
 * BNRouteGuideManager. The route plan node comes from the launching intent's extras, and
 * updateGuide puts it on the SDK's customized layer. A GuideHandler on the main looper gets
 * message 1 two seconds after every resume, and onPause drops all its pending messages, so nothing
 * stays queued while the screen is in the background.
 */
package com.daldemex.commoncomponent.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.daldemex.iov.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The route guidance screen of the navigation SDK. The route plan node it is started with is
 * marked on a customized layer, which GuideHandler shows and hides every 5 seconds.
 */
public class BNDemoGuideActivity extends Activity {

	Handler handler;
	private BNRoutePlanNode routePlanNode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new GuideHandler(this, getMainLooper());

		View view = BNRouteGuideManager.getInstance().onCreate(this, new NavigationEndListener(this));
		// The SDK may return no view; the activity is then left without content instead of
		// failing.
		if (view != null) {
			setContentView(view);
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Stays null when there are no extras or no node under the key; updateGuide then only
			// shows the layer.
			routePlanNode = (BNRoutePlanNode) bundle.getSerializable(NavigationHelper.ROUTE_PLAN_NODE_KEY);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		BNRouteGuideManager.getInstance().onResume();
		// Scheduled again on every resume; onPause removes it if it has not fired yet.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BNRouteGuideManager.getInstance().onPause();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}

	/**
	 * Puts the route plan node on the customized layer and shows the layer.
	 */
	final void updateGuide() {
		// Without a node no items are set, but the layer is still shown below.
		if (routePlanNode != null) {
			List<BNRouteGuideManager.CustomizedLayerItem> items = new ArrayList<BNRouteGuideManager.CustomizedLayerItem>();
			items.add(new BNRouteGuideManager.CustomizedLayerItem(routePlanNode.getLongitude(),
					routePlanNode.getLatitude(), routePlanNode.getCoordinateType(),
					getResources().getDrawable(R.drawable.ic_launcher),
					BNRouteGuideManager.CustomizedLayerItem.ALIGN_CENTER));
			BNRouteGuideManager.getInstance().setCustomizedLayerItems(items);
		}
		BNRouteGuideManager.getInstance().showCustomizedLayer(true);
	}
}
