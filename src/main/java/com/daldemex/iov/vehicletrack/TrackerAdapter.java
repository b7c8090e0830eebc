/*
 * Fills list rows from the trips list, which callers fill through getTrips and then refresh with
 * notifyDataSetChanged. getView reads the list view's openedPosition on every bind, so the swipe
 * state lives in TrackListView and the adapter only mirrors it. onRename and sendDeleteRequest
 * both act on selectedTrip, so it must be set before either runs. Each sends a request with this
 * adapter as the callback, and the reply is matched back to a trip by trip_id, not by position.
 */
package com.daldemex.iov.vehicletrack;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.PoiDelRequest;
import com.daldemex.iov.dataparse.datatype.PoiDelRequestResult;
import com.daldemex.iov.dataparse.datatype.PoiRenameRequest;
import com.daldemex.iov.dataparse.datatype.PoiRenameRequestResult;
import com.daldemex.iov.dataparse.datatype.VehicleTrackerRequestResult;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the trips of one day. A row opened in the list shows its rename and delete buttons; the
 * rename and delete replies of the server come back here and update the row.
 */
public class TrackerAdapter extends BaseAdapter implements ReNameDialog.RenameListener,
		RequestCallback {
	final Context context;
	final TrackListView listView;
	/**
	 * Final and handed out by getTrips, so callers change its contents in place; the list object
	 * itself is never replaced.
	 */
	final ArrayList<VehicleTrackerRequestResult.TripNodes> trips = new ArrayList<VehicleTrackerRequestResult.TripNodes>();
	/** The day of the trips as the title shows it, handed to the detail screen. */
	String query;
	/** The trip whose rename or delete button was pressed last. */
	VehicleTrackerRequestResult.TripNodes selectedTrip;

	/**
	 * The loader is a process-wide instance. Images are cached in memory and on disk and decoded
	 * as RGB_565, two bytes per pixel instead of four.
	 */
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public TrackerAdapter(Context context, TrackListView listView) {
		this.context = context;
		this.listView = listView;
	}

	public ArrayList<VehicleTrackerRequestResult.TripNodes> getTrips() {
		return trips;
	}

	@Override
	public int getCount() {
		return trips.size();
	}

	@Override
	public Object getItem(int position) {
		return trips.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a trip before them is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// No parent is passed, so the layout attributes of the row's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.iov_tracker_list_item, null);
			holder = new ViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.track_item_time);
			holder.tripIcon = (ImageView) convertView.findViewById(R.id.track_item_trip_icon);
			holder.statLayout = convertView.findViewById(R.id.track_item_stat);
			holder.mileageText = (TextView) convertView.findViewById(R.id.track_item_stat_mileage);
			holder.maxSpeedText = (TextView) convertView.findViewById(R.id.track_item_stat_maxspeed);
			holder.timecostText = (TextView) convertView.findViewById(R.id.track_item_stat_timecost);
			holder.viewButton = (ImageButton) convertView.findViewById(R.id.track_item_trip_view);
			holder.tripImage = (ImageView) convertView.findViewById(R.id.track_item_trip_img);
			holder.startText = (TextView) convertView.findViewById(R.id.track_item_trip_address_start);
			holder.endText = (TextView) convertView.findViewById(R.id.track_item_trip_address_end);
			holder.renameButton = (TextView) convertView.findViewById(R.id.rename);
			holder.deleteButton = (TextView) convertView.findViewById(R.id.delect);
			convertView.setTag(holder);
		} else {
			// A recycled row brings back its holder, so every view below is set again for the new
			// trip, including visibility in both trip_type branches.
			holder = (ViewHolder) convertView.getTag();
		}

		VehicleTrackerRequestResult.TripNodes trip = trips.get(position);
		// stime and etime are "date time"; the row shows the times only.
		String start = trip.stime.substring(trip.stime.lastIndexOf(" ") + 1);
		// lastIndexOf gives -1 when there is no space, so substring(0) keeps the whole value.
		String end = trip.etime.substring(trip.etime.lastIndexOf(" ") + 1);
		holder.timeText.setText(start + " - " + end);
		holder.startText.setText(trip.start_poi);
		// trip_type 1 is a stay point: one place and no driving figures.
		if (trip.trip_type == 1) {
			holder.tripIcon.setImageResource(R.drawable.track_item_trip_stay);
			holder.statLayout.setVisibility(View.GONE);
			holder.endText.setVisibility(View.GONE);
		} else {
			holder.tripIcon.setImageResource(R.drawable.track_item_trip_icon);
			holder.statLayout.setVisibility(View.VISIBLE);
			holder.endText.setVisibility(View.VISIBLE);
			holder.endText.setText(trip.end_poi);
			holder.mileageText.setText("里程：" + trip.mileage + " km");
			holder.maxSpeedText.setText("最高时速：" + trip.max_speed + " km/h");
			// The duration is end_time minus start_time, divided by 60 for the minutes label; e.g.
			// a difference of 1800 shows 30 min.
			holder.timecostText.setText("时长：" + (trip.end_time - trip.start_time) / 60 + " min");
		}
		// Runs on every bind so a recycled image view is pointed at this trip's image and not left
		// showing the previous row's.
		imageLoader.displayImage(trip.trip_img, holder.tripImage, options);

		// New listeners on every bind tie each button to this row's position or trip, as the views
		// are shared across positions.
		holder.viewButton.setOnClickListener(new TripItemClickListener(this, position));
		holder.tripImage.setOnClickListener(new ExpandClickListener(this, holder));
		holder.renameButton.setOnClickListener(new RenameClickListener(this, trip));
		holder.deleteButton.setOnClickListener(new ShareClickListener(this, trip));
		// Set on every bind, so a recycled row that was open does not keep its buttons shown at
		// another position.
		int actions = position == listView.openedPosition ? View.VISIBLE : View.GONE;
		holder.renameButton.setVisibility(actions);
		holder.deleteButton.setVisibility(actions);
		return convertView;
	}

	/**
	 * Sends the new names of the selected trip.
	 */
	@Override
	public void onRename(String startAddress, String endAddress) {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		PoiRenameRequest request = new PoiRenameRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "car", "tripRename", CommonUtils.getTimestamp(),
				loginInfo.getCar_id(), selectedTrip.trip_id, startAddress, endAddress);
		// This adapter is the callback, so the reply lands in onReplyValidData or one of the
		// failure methods below.
		ServerRequest serverRequest = new ServerRequest(request, new PoiRenameRequestResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(context.getApplicationContext(),
				serverRequest);
	}

	/**
	 * Asks the server to delete the selected trip.
	 */
	final void sendDeleteRequest() {
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// Beyond the common fields it carries only the trip id; the row stays in the list until
		// the server confirms.
		PoiDelRequest request = new PoiDelRequest(loginInfo.getToken().access_token,
				"YOUR_APP_ID", "car", "tripDelete", CommonUtils.getTimestamp(),
				loginInfo.getCar_id(), selectedTrip.trip_id);
		ServerRequest serverRequest = new ServerRequest(request, new PoiDelRequestResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(context.getApplicationContext(),
				serverRequest);
	}

	/**
	 * The trip of a reply is found by the trip_id its request carried.
	 */
	@Override
	public void onReplyValidData(RequestResult result) {
		for (VehicleTrackerRequestResult.TripNodes trip : trips) {
			if (result.request instanceof PoiRenameRequest
					&& trip.trip_id == ((PoiRenameRequest) result.request).trip_id) {
				// The new names come from the request that was sent, not from the reply body, so
				// the row shows exactly what was submitted.
				trip.start_poi = ((PoiRenameRequest) result.request).start_poi;
				trip.end_poi = ((PoiRenameRequest) result.request).end_poi;
				break;
			} else if (result.request instanceof PoiDelRequest
					&& trip.trip_id == ((PoiDelRequest) result.request).trip_id) {
				// The break right after removal keeps the for-each from advancing its iterator
				// over the changed list.
				trips.remove(trip);
				break;
			}
		}
		// Runs even when no trip matched, such as a reply for a trip already removed.
		notifyDataSetChanged();
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Replies the server marked as failed show the server's error_msg; transport failures
		// below show a fixed message instead.
		Toast.makeText(context, ((RequestFailResult) result).error_msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {
		Toast.makeText(context, "数据请求失败!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Caches the row's child views in the row's tag so binding skips the lookups.
	 */
	static class ViewHolder {
		TextView timeText;
		ImageView tripIcon;
		View statLayout;
		TextView mileageText;
		TextView maxSpeedText;
		TextView timecostText;
		ImageButton viewButton;
		ImageView tripImage;
		TextView startText;
		TextView endText;
		TextView renameButton;
		TextView deleteButton;
	}
}
