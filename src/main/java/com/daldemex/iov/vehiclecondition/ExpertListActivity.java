/*
 * Shows a paged list of expert recommendations for the logged-in car. onCreate asks for page 1,
 * ten items per page. onReplyValidData either replaces the list and builds the adapter (page 1) or
 * appends rows to the shared list (later pages). Scrolling to the end while no list request is
 * pending moves currentPage forward and fetches the next page, and the wateing flag gates this.
 * Tapping a row sends a read request, marks the row read locally and opens the detail screen with
 * that item.
 */
package com.daldemex.iov.vehiclecondition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.CarRecommendListRequest;
import com.daldemex.iov.dataparse.datatype.CarRecommendListRequestResult;
import com.daldemex.iov.dataparse.datatype.CarRecommendReadRequest;
import com.daldemex.iov.dataparse.datatype.CarRecommendReadRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @ClassName:ExpertListActivity
 *
 * @Description:专家建议列表
 *
 */
public class ExpertListActivity extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * Page 1 replaces this reference with the server's list, and the adapter is built on that same
	 * object, so rows appended here for later pages show after notifyDataSetChanged.
	 */
	private List<ExpertData> expertDataList = new ArrayList<ExpertData>();

	private ListView expert_list;
	private ExpertListAdapter expertListAdapter;
	private View moreView;

	private TextView nomsg_text;
	private CarRecommendListRequestResult.CarRecommendListRequestResultData data;

	/**
	 * One-based page number, increased just before each next-page fetch.
	 */
	private int currentPage = 1;
	/**
	 * One past the index of the last visible row, kept by onScroll for the end-of-list check.
	 */
	private int lastItem;

	/**
	 * True while a list request is outstanding, which blocks further page loads. It starts true
	 * because onCreate fetches at once.
	 */
	private boolean wateing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set after requestWindowFeature, since Android requires window features to
		// be requested before content is added.
		setContentView(R.layout.iov_expert_list);
		super.onCreate(savedInstanceState);

		fetchRecommend(currentPage);
	}

	/**
	 *
	 * @Title: initTitle
	 *
	 * @Description: 初始化标题
	 *
	 */
	@Override
	public void initTitle() {
		ImageView arrow = (ImageView) findViewById(R.id.iov_top_title_left_img);
		arrow.setImageResource(R.drawable.iov_top_back_icon);
		arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExpertListActivity.this.finish();
			}
		});
		ImageView right = (ImageView) findViewById(R.id.iov_top_title_right_img);
		right.setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.iov_top_title);
		title.setText("专家建议");
	}

	@Override
	public void initViews() {
		expert_list = (ListView) findViewById(R.id.expert_list);
		moreView = getLayoutInflater().inflate(R.layout.loadmore, null);

		nomsg_text = (TextView) findViewById(R.id.nomsg_text);
	}

	private void testData() {
		expertListAdapter = new ExpertListAdapter(expertDataList, R.layout.iov_expert_item, ExpertListActivity.this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The server is told the item was read, and is_read is set locally so the redrawn row
		// loses its unread colour without waiting for a reply.
		carRecommendReadRequest(expertDataList.get(position).submit_id);
		expertDataList.get(position).is_read = 1;
		expertListAdapter.notifyDataSetChanged();

		Intent intent = new Intent();
		// putExtra accepts this only because ExpertData is Serializable or Parcelable, so the
		// detail screen receives a copy of the item.
		intent.putExtra("expertdata", expertDataList.get(position));
		intent.setClass(ExpertListActivity.this, ExpertDetailActivity.class);
		startActivity(intent);

	}

	@Override
	public void onReplyValidData(RequestResult result) {
		// Replies to the read request also arrive here, and this check ignores them.
		if (result instanceof CarRecommendListRequestResult) {
			// Clearing the flag lets the next scroll to the bottom request another page.
			wateing = false;
			data = ((CarRecommendListRequestResult) result).data;
			if (data != null) {
				if (currentPage == 1) {
					expertDataList = data.recommends;

					expertListAdapter = new ExpertListAdapter(expertDataList, R.layout.iov_expert_item,
							ExpertListActivity.this);
					expert_list.setAdapter(expertListAdapter);
					expertListAdapter.notifyDataSetChanged();
					// Click and scroll listeners are attached only once page 1 has arrived, so
					// paging and clicks never run against a null adapter.
					expert_list.setOnItemClickListener(this);
					expert_list.setOnScrollListener(this);
				} else {
					// Rows from later pages are appended in the order the server sent them.
					for (int i = 0; i < data.recommends.size(); i++) {
						expertDataList.add(data.recommends.get(i));

					}
					expertListAdapter.notifyDataSetChanged();
				}

			}
		}

	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// Cleared for any failed reply, including one for a read request, so paging can resume.
		wateing = false;
		if (result instanceof RequestFailResult) {
			RequestFailResult requestFailResult = (RequestFailResult) result;
			int errorCode = requestFailResult.error_code;
			switch (errorCode) {
			// Error code 3 on the first page shows the no-message text; on a later page it is the
			// end of the list. Other codes are ignored.
			case 3:
				if (currentPage == 1) {
					setNoMSG(false);
				}
				break;
			default:
				break;
			}
		} else {
			super.onReplyFailedResult(result);
		}

	}

	/**
	 * isAddMSg true hides the no-message text and false shows it. Nothing happens if the view was
	 * not found.
	 */
	private void setNoMSG(boolean isAddMSg) {
		if (nomsg_text != null) {
			if (isAddMSg) {
				nomsg_text.setVisibility(View.GONE);
			} else {
				nomsg_text.setVisibility(View.VISIBLE);
			}

		}
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
		super.onRequestFailed(requestFailed);
		wateing = false;
	}

	private void fetchRecommend(int page) {
		wateing = true;
		// The list is keyed by the car id from the login info, with a page size of 10.
		CarRecommendListRequest request = new CarRecommendListRequest(ServerRequestManager.getServerRequestManager()
				.getLoginInfo().getCar_id(), page, 10);
		CarRecommendListRequestResult result = new CarRecommendListRequestResult();
		ServerRequest sr = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), sr);
	}

	private void carRecommendReadRequest(int submit_id) {
		CarRecommendReadRequest request = new CarRecommendReadRequest(submit_id);
		CarRecommendReadRequestResult result = new CarRecommendReadRequestResult();
		ServerRequest sr = new ServerRequest(request, result, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), sr);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部并停止时加载下一页
		if (wateing == false && lastItem == expertListAdapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
			// For example, with 10 rows loaded and rows 0–9 visible, onScroll gives lastItem 0 +
			// 10 = 10, which equals getCount, so when scrolling stops page 2 is requested.
			currentPage++;
			fetchRecommend(currentPage);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, firstVisibleItem 5 with 5 rows visible gives 10.
		lastItem = firstVisibleItem + visibleItemCount;

	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
