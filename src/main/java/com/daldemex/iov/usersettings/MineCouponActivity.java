/*
 * Shows a paged list of coupons under two tabs, usable and unusable, filtered by a shop type
 * chosen from a drop-down. The first screen and each tab click call requestCoupons, which sends a
 * page request through the shared ServerRequestManager with this activity as callback. The reply
 * then reaches onReplyValidData, which fills the list of whichever tab currentTab names at that
 * moment, so currentTab must be set before the request goes out. Each tab keeps its own row list
 * and page counter, and a new CouponItemAdapter is bound to the single XListView whenever the data
 * or the tab changes. Tapping a row opens VoucherActivity with that coupon's id and the last known
 * location, and the drop-down's chosen text in shopTypeText is what requestCoupons reads as the
 * filter.
 */
package com.daldemex.iov.usersettings;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MineCouponsRequest;
import com.daldemex.iov.dataparse.datatype.MineCouponsResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.vib.LocationProvider;
import com.daldemex.iov.voucher.VoucherActivity;
import com.daldemex.iov.xlistview.XListView;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class MineCouponActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private XListView couponListView;
	private TextView unusableTab;
	private TextView unusedTab;
	/**
	 * Sent as the page size in every MineCouponsRequest.
	 */
	private int pageSize = 20; // 每页的数据个数
	private CouponItemAdapter unusedAdapter;
	private CouponItemAdapter unusableAdapter;
	/**
	 * Rows for the usable tab; onItemClick reads this list at position - 1, so it must hold
	 * exactly what the list is showing.
	 */
	private List<MineCouponsResult.MineCouponsResultData> usableCoupons = new ArrayList<MineCouponsResult.MineCouponsResultData>();
	private List<MineCouponsResult.MineCouponsResultData> unusableCoupons = new ArrayList<MineCouponsResult.MineCouponsResultData>();
	// 当前标签内容页数
	int unusedPage = 1;
	int unusablePage = 1;
	/**
	 * Decides which list and page counter onReplyValidData fills; only TYPE_USABLE and
	 * TYPE_UNUSABLE match a case there, and any other value leaves the list untouched.
	 */
	int currentTab = 1;// 当前的标签，设定初始值为1
	private final int TYPE_USABLE = 1;
	private final int TYPE_UNUSABLE = 2;
	/**
	 * Filter sent with each request; it starts as the first shop type and is overwritten from
	 * shopTypeText before every request once that view exists.
	 */
	private String selectedShopType = "全部";
	
	private TextView noMsgText;
	private LocationProvider locationHelper;
	private BDLocation location;
	TextView shopTypeText;
	private List<String> shopTypes = new ArrayList<String>();
	/**
	 * State string handed to requestCoupons; the tab clicks switch it between "usable" and
	 * "unusable".
	 */
	String couponState = "usable";
	private RelativeLayout shopTypeLayout;
	PopupWindow popupWindow;
	/**
	 * Set by showDropDown and read by onClick to choose between opening the popup and dismissing
	 * it.
	 */
	boolean dropDownShowing = false;
	private ListDropDownItemAdapter dropDownAdapter;
	ImageView arrowImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, because the platform
		// rejects feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_coupons_layout);
		super.onCreate(savedInstanceState);
		initShopTypes();
		// Loads page 1 of usable coupons, matching currentTab's starting value of 1.
		requestCoupons(1, couponState);
		// These calls read unusableTab and unusedTab, so both fields must already be assigned
		// before this point.
		setTabSelected(unusableTab, false);
		setTabSelected(unusedTab, true);
		
		//位置获取，用于优惠券
		locationHelper = LocationProvider.getInstance();
		// Read once here; onItemClick sends this stored value, or zeros when it is null, so the
		// coordinates are not refreshed while the screen stays open.
		location = locationHelper.getLocation();
	}

	/**
	 * Fills the drop-down choices in display order and builds the adapter that showDropDown later
	 * binds; a second call would add every entry again.
	 */
	public void initShopTypes(){
		shopTypes.add("全部");
		shopTypes.add("停车场");
		shopTypes.add("加油站");
		shopTypes.add("洗车店");
		shopTypes.add("快修店");
		shopTypes.add("餐饮");
		shopTypes.add("娱乐");
		dropDownAdapter = new ListDropDownItemAdapter(shopTypes, R.layout.list_dropdown_item_layout, this);
	}
	/**
	 * 初始化title布局
	 */
	@Override
	public void initTitle() {
		RelativeLayout leftRlt = (RelativeLayout) this
				.findViewById(R.id.iov_title_left_re);
		RelativeLayout rightRlt = (RelativeLayout) this
				.findViewById(R.id.iov_title_right_re);
		ImageView rightImage = (ImageView) this
				.findViewById(R.id.iov_top_title_right_img);
		ImageView leftImage = (ImageView) this
				.findViewById(R.id.iov_top_title_left_img);
		TextView leftText = (TextView) this
				.findViewById(R.id.iov_top_title_left_txt);
		TextView msgLefText = (TextView) this
				.findViewById(R.id.iov_top_title_left_msg_txt);
		TextView rightText = (TextView) this
				.findViewById(R.id.iov_top_title_right_txt);

		TextView titleTxt = (TextView) this.findViewById(R.id.iov_top_title);
		titleTxt.setText("我的卡券");

		// Tapping the left title area hands control to MineCouponCloseListener with this activity.
		leftRlt.setOnClickListener(new MineCouponCloseListener(this));

		leftImage.setImageResource(R.drawable.iov_top_back_icon);
		rightImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		super.onReplyValidData(result);
		// Only coupon-list replies are handled past this point; other results go only to the base
		// class call above.
		if (result instanceof MineCouponsResult) {
			// A null data field shows the empty-state text instead of the list; an empty but
			// non-null list still takes this branch and shows no rows.
			if (((MineCouponsResult)result).data != null) {
				noMsgText.setVisibility(View.INVISIBLE);
				noMsgText.setVisibility(View.GONE);
				couponListView.setVisibility(View.VISIBLE);
				// The tab is taken from currentTab when the reply arrives, not from the state that
				// was requested.
				switch (currentTab) {
				case TYPE_USABLE:
					// Page 1 replaces the tab's rows, so a reply with 5 items leaves exactly those
					// 5; a later page appends, so 20 held plus 7 returned shows 27.
					if (unusedPage ==1 ) {
						//判断页码，如果是刷新，清空原数据
						usableCoupons.clear();
						usableCoupons.addAll(((MineCouponsResult) result).data);
						// A new adapter over the refilled list is bound to the shared XListView,
						// replacing whichever tab's rows were shown before.
						unusedAdapter = new CouponItemAdapter(usableCoupons, this);
						couponListView.setAdapter(unusedAdapter);
						unusedAdapter.notifyDataSetChanged();
					}else{ //不是刷新，接着添加
						usableCoupons.addAll(((MineCouponsResult) result).data);
						if(usableCoupons != null){
							unusedAdapter = new CouponItemAdapter(usableCoupons, this);
							couponListView.setAdapter(unusedAdapter);
							unusedAdapter.notifyDataSetChanged();
						}else{
							couponListView.setAdapter(unusedAdapter);
							unusedAdapter.notifyDataSetChanged();
						}
					}
					break;
				case TYPE_UNUSABLE:
					
					// Same replace-or-append rule as the usable tab, applied to the unusable list
					// and its own page counter.
					if (unusablePage ==1 ) {
						//判断页码，如果是刷新，清空原数据
						unusableCoupons.clear();
						unusableCoupons.addAll(((MineCouponsResult) result).data);
						unusableAdapter = new CouponItemAdapter(unusableCoupons, this);
						couponListView.setAdapter(unusableAdapter);
						unusableAdapter.notifyDataSetChanged();
					}else{ //不是刷新，接着添加
						unusableCoupons.addAll(((MineCouponsResult) result).data);
						if(unusableCoupons != null){
							unusableAdapter = new CouponItemAdapter(unusableCoupons, this);
							couponListView.setAdapter(unusableAdapter);
							unusableAdapter.notifyDataSetChanged();
						}else{
							couponListView.setAdapter(unusableAdapter);
							unusableAdapter.notifyDataSetChanged();
						}
					}
					break;
				}

			} else {//没有数据的情况
				noMsgText.setVisibility(View.VISIBLE);
				couponListView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public void onReplyFailedResult(RequestResult result){
		// Error code 3 is shown as the empty state instead of going to the base class; every other
		// failure, including results that are not a RequestFailResult, goes to super.
		if (result instanceof RequestFailResult
				&& ((RequestFailResult)result).error_code == 3) {
			noMsgText.setVisibility(View.VISIBLE);
			couponListView.setVisibility(View.INVISIBLE);
		}else {
			super.onReplyFailedResult(result);
		}
	}

	/**
	 * 初始化用户界面
	 */
	@Override
	public void initViews() {
		// Looks up every view field the later methods use; the two tabs and the shop-type row send
		// clicks to onClick, and list rows go to onItemClick.
		couponListView = (XListView) findViewById(R.id.coupons_list);
		couponListView.setOnItemClickListener(this);
		unusableTab = (TextView) findViewById(R.id.unusable);
		unusedTab = (TextView) findViewById(R.id.unused);
		unusableTab.setOnClickListener(this);
		unusedTab.setOnClickListener(this);
		noMsgText = (TextView) findViewById(R.id.nomsg_text);
		shopTypeText = (TextView) findViewById(R.id.shop_type_txt);
		shopTypeLayout = (RelativeLayout) findViewById(R.id.shop_type_re);
		shopTypeLayout.setOnClickListener(this);
		arrowImage = (ImageView) findViewById(R.id.arrow);
	}

	/**
	 * 请求指定页的卡券列表
	 * @param page
	 * @param state
	 */
	void requestCoupons(int page, String state) {
		// mProgressDialog is inherited and must exist before the first request is made.
		mProgressDialog.show();
		// When this runs before shopTypeText is assigned, the stored selectedShopType is sent
		// unchanged, which at first is the first shop type.
		if (shopTypeText != null) {
			selectedShopType = shopTypeText.getText().toString().trim();
		}
		MineCouponsRequest request = new MineCouponsRequest(page, pageSize,
				state, selectedShopType);
		MineCouponsResult resultData = new MineCouponsResult();
		// Passing this activity as the callback is what routes the reply to onReplyValidData or
		// onReplyFailedResult.
		ServerRequest requestData = new ServerRequest(request, resultData, this);
		ServerRequestManager.getServerRequestManager().requestData(this,
				requestData);
	}

	/**
	 * 列表项点击事件处理
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The two branches differ only in which tab's list is read.
		if(currentTab == TYPE_USABLE){
			// Position is 1-based because the list view puts a header row first, so index position
			// - 1 is read; the header row itself (position 0) opens nothing.
			if (position > 0 && position <= usableCoupons.size()) {
				intent.putExtra("cb_id", usableCoupons.get(position - 1).cb_id);
				// Without a location fix, the voucher screen gets 0 for both coordinates.
				if(location == null){
					intent.putExtra("lat", 0);
					intent.putExtra("lon", 0);
				}else{
					intent.putExtra("lat", location.getLatitude());
					intent.putExtra("lon", location.getLongitude());
				}
				intent.setClass(this, VoucherActivity.class);
				startActivity(intent);
			}
		}else{
			if (position > 0 && position <= unusableCoupons.size()) {
				intent.putExtra("cb_id", unusableCoupons.get(position - 1).cb_id);
				if(location == null){
					intent.putExtra("lat", 0);
					intent.putExtra("lon", 0);
				}else{
					intent.putExtra("lat", location.getLatitude());
					intent.putExtra("lon", location.getLongitude());
				}
				intent.setClass(this, VoucherActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * 按钮点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unused:
			// Switching tab resets that tab's page to 1 and shows at once the rows kept from its
			// last load, then asks for page 1 again so the reply replaces them.
			currentTab = 1;
			unusedPage = 1;
			unusedAdapter = new CouponItemAdapter(usableCoupons, this);
			couponListView.setAdapter(unusedAdapter);
			unusedAdapter.notifyDataSetChanged();
			// couponState is set before requestCoupons, and currentTab was set above, so the reply
			// lands in this tab's list.
			couponState = "usable";
			requestCoupons(1, couponState);
			setTabSelected(unusableTab, false);
			setTabSelected(unusedTab, true);
			break;
		case R.id.unusable:
			currentTab = 2;
			unusablePage = 1;
			unusableAdapter = new CouponItemAdapter(unusableCoupons, this);
			couponListView.setAdapter(unusableAdapter);
			unusableAdapter.notifyDataSetChanged();
			couponState = "unusable";
			requestCoupons(1, couponState);
			setTabSelected(unusableTab, true);
			setTabSelected(unusedTab, false);
			break;
		case R.id.shop_type_re:
			// The flag, not the popup's own showing state, decides whether this tap opens the
			// drop-down.
			if(dropDownShowing == false){
				showDropDown(shopTypeLayout, dropDownAdapter);
			}else {
				if (popupWindow!= null
						&&popupWindow.isShowing()) {
					dropDownShowing = false;
					popupWindow.dismiss();
				}
			}
			
		}
	}

	/**
	 * 标签被选中后的UI设置
	 * @param tab
	 * @param bSelcet
	 */
	private void setTabSelected(TextView tab, boolean bSelcet) {
		// Selected and unselected tabs differ only in background and text color; the callers set
		// both tabs on every switch so that exactly one looks selected.
		if (bSelcet) {
			tab.setBackgroundResource(R.drawable.iov_text_select_bg);
			tab.setTextColor(getResources().getColor(
					R.color.iov_bottom_text_color_2));
		} else {
			tab.setBackgroundResource(R.drawable.iov_text_unselect);
			tab.setTextColor(getResources().getColor(
					R.color.iov_bottom_text_color_1));
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	/**
	 * Marks the drop-down as open, turns the arrow up, and shows a list popup as wide as the
	 * anchor view, directly below it, with the current filter highlighted.
	 */
	public void showDropDown(View view, ListDropDownItemAdapter adapter) {
		dropDownShowing = true;
		arrowImage.setImageResource(R.drawable.arrow_up);
		// 下拉view
		LinearLayout convertView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.dropdown_list, null);
		ListView listView = (ListView) convertView
				.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		// Highlights the entry equal to the trimmed filter text, the same form requestCoupons
		// reads.
		adapter.setSelectedItem(shopTypeText.getText().toString().trim());
		// 将convertView放到下拉父容器
		popupWindow = new PopupWindow(view);
		popupWindow.setWidth(view.getWidth());

		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// 解决无法消取
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应返回键必须的语句。

		// 外部不可点击
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);// 加上后点击空白处才能消失。

		popupWindow.setContentView(convertView);

		popupWindow.showAsDropDown(view, 0, 0);
		// Dismissal and item picks are handed to separate listener classes that hold this
		// activity; both are attached after the popup is shown.
		popupWindow.setOnDismissListener(new CouponPopupDismissListener(this));
		listView.setOnItemClickListener(new CouponDropDownItemClickListener(this, adapter));
	}
}
