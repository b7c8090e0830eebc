/*
 * Runs a paged merchant search for the word passed in the intent and shows the results in a
 * load-more list. Each search call sends a query with the device location and a page number. A
 * valid reply appends its merchants, advances pageIndex and turns off load-more once a page comes
 * back short. A failed first page shows a no-results message instead. Tapping the search box goes
 * back to the search screen, and tapping a result opens its detail screen.
 */
package com.daldemex.iov.searchactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequest;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;
import com.daldemex.iov.findings.FindingCommonItemAdapter;
import com.daldemex.iov.findings.FindingCommonItemDetailActivity;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.vib.LocationProvider;
import com.daldemex.iov.xlistview.XListView;
import com.daldemex.iov.xlistview.XListViewFooter;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;

public class SearchResultAc extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	TextView searchBox;
	private TextView noResultText;
	XListView listView;
	private FindingCommonItemAdapter adapter;
	private LinearLayout noResultLayout;
	/**
	 * Holds every page loaded so far. The adapter reads this same list, so appending here and
	 * notifying the adapter refreshes the rows.
	 */
	private ArrayList<ParkWashingQueryRequestResult.MerchantInfo> merchants = new ArrayList<ParkWashingQueryRequestResult.MerchantInfo>();
	/**
	 * Page length sent with each request. A reply shorter than this marks the last page.
	 */
	private int pageSize = 10;
	/**
	 * Number of the next page to request, starting at 1. It advances only after a valid reply.
	 */
	int pageIndex = 1;
	private String logTag = "search result";
	/**
	 * Set while a load-more request is running, so repeated load-more callbacks don't send
	 * duplicate requests. stopLoading clears it.
	 */
	boolean loading= false;
	public static final String DATA_EXTRA = "data";
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		setContentView(R.layout.searchresult_layout);
		super.onCreate(savedInstanceState);
		// initSearch writes to searchBox, so the views must already be bound by this point.
		initSearch();
	}

	private void initSearch() {
		String searchWord = getIntent().getStringExtra("searchword");
		if(searchWord!=null){
			searchBox.setText(searchWord);
			// pageIndex is still 1 here, so the first valid reply moves it to 2.
			search(searchWord,1);
		}
	}

	private ImageView backButton;
	private ImageView searchIcon;
	
	@Override
	public void initTitle() {
		backButton = (ImageView) findViewById(R.id.back_bt);
		backButton.setOnClickListener(this);
	    searchBox = (TextView) findViewById(R.id.search_ed);
		searchBox.setOnClickListener(this);
	}

	public void showNoResult(){
		noResultLayout.setVisibility(View.VISIBLE);
		noResultText.setText("啊哦！车小宝暂无  “"+searchBox.getText().toString()+"” 相关合作商户哦，换一家试试吧！");
	}
	
	@Override
	public void initViews() {
		listView = (XListView) findViewById(R.id.search_list);
		adapter = new FindingCommonItemAdapter(this, merchants, -1);
		adapter.setShowShopType(true);
		listView.setAdapter(adapter);
		// Only pull-up paging is used, and pull-to-refresh stays off.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.XListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				if(!loading){
					loading = true;
				listView.post(new Runnable() {
					@Override
					public void run() {
						// Requests pageIndex as it stands, which is the next unfetched page after
						// earlier valid replies.
						search(searchBox.getText().toString(), pageIndex);
					}
				});
				}
			}
		});
		noResultLayout = (LinearLayout)findViewById(R.id.search_no_result_li);
		// 设置底部“加载更多”页面
		XListViewFooter footerView = listView.getFooterView();
		if(footerView!=null){
			footerView.setHintText("向上滑动，加载更多商家...");	
		}
		noResultText = (TextView)findViewById(R.id.result_txt);
	}
	
	
	final void search(String searchStr,int pindex) {
		mProgressDialog.show();
		LocationProvider lp = LocationProvider.getInstance();
		LoginInfo info = ServerRequestManager.getServerRequestManager()
				.getLoginInfo();
		// long1 holds the longitude and long2 the latitude, and they are passed to the request in
		// that order.
		double long1 = lp.getLocation().getLongitude();
		double long2 = lp.getLocation().getLatitude();
		ParkWashingQueryRequest washinCarRequest = new ParkWashingQueryRequest(
				info.getToken().access_token, "YOUR_APP_ID", "find",
				"business", CommonUtils.getTimestamp(), long1, long2, null, 10000);
		// 搜索内容
		washinCarRequest.search = searchStr;
		washinCarRequest.setPandSize(pindex, pageSize);
		ParkWashingQueryRequestResult result = new ParkWashingQueryRequestResult();
		ServerRequest sreq = new ServerRequest(washinCarRequest, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), sreq);
	}
	
	@Override
	protected void onResume() {
		// Clears a stale loading flag and footer state whenever the screen comes back.
		stopLoading();
		super.onResume();
	}

	private void stopLoading(){
		loading = false;
		if(listView!=null){
			listView.stopLoadMore();
		}
	}
	
	@Override
	public void onReplyValidData(RequestResult result) {
		if (result instanceof ParkWashingQueryRequestResult) {
			merchants.addAll(((ParkWashingQueryRequestResult) result).data);
			adapter.notifyDataSetChanged();
			pageIndex++;
			// Example: a reply of 7 merchants against a pageSize of 10 means there are no further
			// pages, so load-more is switched off.
			if(((ParkWashingQueryRequestResult) result).data.size()<pageSize){
				listView.setPullLoadEnable(false);
			}
			stopLoading();
		}
		
		super.onReplyValidData(result);
	}	
	@Override
	public void onReplyFailedResult(RequestResult result) {
		stopLoading();
		// Only a failure on the first page shows the no-results view. Failures on later pages keep
		// the merchants already shown.
		if(pageIndex==1){
			showNoResult();
		}
		super.onReplyFailedResult(result);
	}	
	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {
		stopLoading();
		super.onRequestFailed(failed);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_ed:
			// Hands the current word back to SearchAc and closes this screen, so going back does
			// not return to these old results.
			openSearch(searchBox.getText().toString());
			break;
		case R.id.back_bt:
			finish();
			break;
		default:
			break;
		}
	}

	private void openSearch(String searchWords){
		
		Intent i = new Intent();
		i.putExtra("searchword", searchWords);
		i.setClass(this, SearchAc.class);
		startActivity(i);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicked positions run one ahead of merchants indices, so position 1 maps to merchants
		// index 0.
		ParkWashingQueryRequestResult.MerchantInfo minfo = merchants.get(position - 1);
		minfo.type = getServiceName(minfo.shop_type);
		Intent intent = new Intent();
		intent.setClass(this, FindingCommonItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(DATA_EXTRA, minfo);
		// data_type is zero-based, so a shop_type of 3 is sent as 2.
		bundle.putInt("data_type", minfo.shop_type - 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private String getServiceName(int shopType) {
		// Unknown shop types keep this default label and log an error.
		String desp = "停车场";
		switch (shopType) {
		case 1:
			desp = "停车场";
			break;
		case 2:
			desp = "加油站";
			break;
		case 3:
			desp = "洗车店";
			break;
		case 4:
			desp = "快修店";
			break;
		case 5:
			desp = "餐饮";
			break;
		case 6:
			desp = "娱乐";
			break;
		default:
			Log.e(logTag, "should set proper service type !");
			break;
		}
		return desp;
	}

}
