/*
 * Shows one maintenance order as a four-stage timeline (commit, reply, confirm, finish), with the
 * merchant and suggestion details, and lets the user act on it. onCreate builds the views, then
 * either fetches a given order number or sends a one-key maintenance request. Both requests, and
 * the confirm/cancel request, go through the shared ServerRequestManager with this activity as the
 * RequestCallback. Each successful reply reaches onReplyValidData, which passes it to renderOrder;
 * renderOrder switches on order_status to set texts, icons, arrows and buttons. The progress
 * dialog is shown before every request and dismissed by whichever callback arrives.
 */
package com.daldemex.iov.findings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.DateUtils;
import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.ConfirmOrCancelMaintainOrderRequest;
import com.daldemex.iov.dataparse.datatype.FetchMaintainOrderRequest;
import com.daldemex.iov.dataparse.datatype.OneKeyMaintainRequest;
import com.daldemex.iov.dataparse.datatype.OneKeyMaintainRequestResult;
import com.daldemex.iov.usersettings.CustomProgressDialog;
import com.daldemex.iov.views.TouchWebView;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.Request;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.text.SimpleDateFormat;

public class MaintainOrderActivity extends Activity implements RequestCallback {

	private static final String logTag = "MaintainOrderActivity";

	private TextView costText;
	private TextView recommendMerchantTip;
	private LinearLayout merchantContactInfo;
	private LinearLayout merchantContactService;
	private LinearLayout merchantContactTel;

	private ImageView merchantIcon;
	private TextView merchantName;
	private ImageView merchantStarLevel;
	private TextView merchantServiceTime;
	private TextView quitButton;
	private TextView confirmButton;
	private CustomProgressDialog progressDialog;
	/**
	 * Last order_status passed to renderOrder; the switch there handles 1 to 6, and any other
	 * value leaves the timeline widgets as they were.
	 */
	private int orderStatus;
	/**
	 * Set only when the shop_tel of a rendered order passes the numeric check in renderOrder. It
	 * stays null until then. Unlike most fields it is package-private, so other classes in this
	 * package can read it.
	 */
	String shopTel;
	ScrollView scrollView;

	private TextView commentEdit;

	private ImageButton titleBackButton; // 返回按钮

	private LinearLayout tipsLayout;

	private ImageView tipsIcon;

	private TextView tipsText;

	private ImageView commitStateIcon;

	private TextView commitStateText;

	private TextView commitTimeText;

	private ImageView replyStateIcon;

	private TextView replyStateText;

	private TextView replyTimeText;

	private ImageView confirmStateIcon;

	private TextView confirmStateText;

	private TextView confirmTimeText;

	private ImageView finishStateIcon;

	private TextView finishStateText;

	private TextView finishTimeText;

	/**
	 * The three arrows between the four stages take drawableProcessed, drawableProcessing or
	 * drawableUnprocess to show how far the order has moved.
	 */
	private ImageView commitToReplyArrow;

	private ImageView replyToConfirmArrow;

	private ImageView confirmToFinishArrow;

	private RelativeLayout orderNumLayout;

	TextView orderNumText;

	private LinearLayout itemMerchantLayout; // 商家和服务项目

	private TextView suggestionTip;

	private LinearLayout suggestionLayout;

	private TouchWebView suggestionWebView;

	private final int colorOrange = 0xFFFD3F3F;

	private final int colorBlack = 0xFF000000;

	private final int colorGray = 0xFF777777;
	
	private final int drawableProcessed = R.drawable.oder_processed;
	
	private final int drawableProcessing = R.drawable.oder_processing;
	
	private final int drawableUnprocess = R.drawable.oder_unprocess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.maintain_order);

		initViews();

		// The order number extra decides the request path, so a caller that wants a specific order
		// must put it under "service_order_no".
		Intent intent = getIntent();

		/**
		 * 如果这个值不为空，则说明是传递进来的订单请求， 去请求具体的订单信息，如果为空则是一键保养请求
		 */
		String orderNo = intent.getStringExtra("service_order_no");
		// initViews must run first, because both request methods call progressDialog.show() on the
		// dialog it creates.
		if (orderNo != null) {
			fetchOrder(orderNo);
		} else {
			requestOneKeyMaintain();
		}

	}

	private void initViews() {
		// The dialog is created before any request is sent; every request method shows it, and all
		// three callbacks dismiss it.
		progressDialog = new CustomProgressDialog(this);

		titleBackButton = (ImageButton) findViewById(R.id.maintain_order_title_back);
		titleBackButton
				.setOnClickListener(new MaintainOrderCloseListener(this));

		tipsLayout = (LinearLayout) findViewById(R.id.maintain_order_tips);

		tipsText = (TextView) findViewById(R.id.maintain_order_tips_text);

		tipsIcon = (ImageView) findViewById(R.id.maintain_order_tips_icon);

		commitStateIcon = (ImageView) findViewById(R.id.maintain_order_state_commit);

		commitStateText = (TextView) findViewById(R.id.maintain_order_state_commit_text);

		commitTimeText = (TextView) findViewById(R.id.maintain_order_state_commit_time);

		replyStateIcon = (ImageView) findViewById(R.id.maintain_order_state_reply);

		replyStateText = (TextView) findViewById(R.id.maintain_order_state_reply_text);

		replyTimeText = (TextView) findViewById(R.id.maintain_order_state_reply_time);

		confirmStateIcon = (ImageView) findViewById(R.id.maintain_order_state_confirm);

		confirmStateText = (TextView) findViewById(R.id.maintain_order_state_confirm_text);

		confirmTimeText = (TextView) findViewById(R.id.maintain_order_state_confirm_time);

		finishStateIcon = (ImageView) findViewById(R.id.maintain_order_state_finish);

		finishStateText = (TextView) findViewById(R.id.maintain_order_state_finish_text);

		finishTimeText = (TextView) findViewById(R.id.maintain_order_state_finish_time);

		commitToReplyArrow = (ImageView) findViewById(R.id.maintain_order_commit_to_reply);

		replyToConfirmArrow = (ImageView) findViewById(R.id.maintain_order_reply_to_confirm);

		confirmToFinishArrow = (ImageView) findViewById(R.id.maintain_order_confirm_to_finish);

		itemMerchantLayout = (LinearLayout) findViewById(R.id.maintain_item_and_merchant_info);

		orderNumLayout = (RelativeLayout) findViewById(R.id.maintain_order_num);

		orderNumText = (TextView) findViewById(R.id.maintain_order_num_content);

		suggestionTip = (TextView) findViewById(R.id.maintain_suggestion_tip);

		suggestionLayout = (LinearLayout) findViewById(R.id.maintain_suggestion);

		suggestionWebView = (TouchWebView) findViewById(R.id.maintain_suggestion_content);

		// The suggestion web view has its touch delegate removed and is not focusable in touch
		// mode. Its touches then go to MaintainOrderTouchListener, which holds this activity.
		suggestionWebView
				.setTouchDelegate(null);
		suggestionWebView.setFocusableInTouchMode(false);
		suggestionWebView
				.setFilterTouchesWhenObscured(false);
		suggestionWebView
				.setOnTouchListener(null);
		suggestionWebView
				.setOnTouchListener(
						new MaintainOrderTouchListener(this));
		
		scrollView = (ScrollView) findViewById(R.id.maintain_order_scrollview);

		costText = (TextView) findViewById(R.id.maintain_suggestion_content_cost);

		recommendMerchantTip = (TextView) findViewById(R.id.maintain_recommend_merchant_tip);

		merchantContactInfo = (LinearLayout) findViewById(R.id.maintain_merchant_contact_info);

		merchantContactService = (LinearLayout) findViewById(R.id.maintain_merchant_contact_service);
		// The contact and action listeners each get this activity, so they can call back into it,
		// for example to reach shopTel or submitConfirmation.
		merchantContactService.setOnClickListener(new ServiceClickListener(this));

		merchantContactTel = (LinearLayout) findViewById(R.id.maintain_merchant_contact_tel);
		merchantContactTel.setOnClickListener(new TelClickListener(this));

		merchantIcon = (ImageView) findViewById(R.id.maintain_merchant_icon);

		merchantName = (TextView) findViewById(R.id.maintain_merchant_name);

		merchantStarLevel = (ImageView) findViewById(R.id.maintain_merchant_starlevel);

		merchantServiceTime = (TextView) findViewById(R.id.maintain_merchant_service_time);

		quitButton = (TextView) findViewById(R.id.maintain_order_quit);
		quitButton.setOnClickListener(new MaintainOrderAbandonDialogListener(
				this));

		confirmButton = (TextView) findViewById(R.id.maintain_order_confirm);
		// The confirm button is hidden or shown by renderOrder; only status 2 shows it.
		confirmButton
				.setOnClickListener(new MaintainOrderRefreshClickListener(this));

		commentEdit = (TextView) findViewById(R.id.parking_comment_edit);
		commentEdit
				.setOnClickListener(new MaintainOrderCommentClickListener(this));
		// Starts hidden; only status 4 (finished) in renderOrder makes the comment entry visible.
		commentEdit.setVisibility(View.GONE);

	}

	/**
	 * 展示订单的具体信息，如果订单状态为待确认，则还要显示额外的确认或者取消按钮
	 */
	private void renderOrder(OneKeyMaintainRequestResult result) {
		// Widgets that a case does not touch keep whatever the layout or an earlier render gave
		// them, so a second render builds on the first rather than resetting it.
		orderStatus = result.data.order_status;

		// Long.parseLong throws NumberFormatException on null, on text with other characters and
		// on values too large for a long. A value such as "12345" is stored, while "123-45" is
		// only logged and shopTel keeps its previous value.
		try {
			// only numbers made of digits; the string keeps the area code's leading zero
			Long.parseLong(result.data.shop_tel);
			shopTel = result.data.shop_tel;
		} catch (NumberFormatException e) {
			Log.w(logTag, "shop_tel is " + result.data.shop_tel);
		}

		// Tips and the order number are shown for every status, before the switch; some cases then
		// hide the tips or change what they show.
		tipsLayout.setVisibility(View.VISIBLE);

		orderNumLayout.setVisibility(View.VISIBLE);

		orderNumText.setText(result.data.service_order_no);

		commitStateIcon.setBackgroundResource(R.drawable.maintain_order_state_commit);

		// Copied to locals for the debug logs and for the offer_time and confirm_offer_time checks
		// in cases 5 and 6.
		long add_time = result.data.add_time;
		long offer_time = result.data.offer_time;
		long confirm_offer_time = result.data.confirm_offer_time;
		long done_time = result.data.done_time;
					
		Log.d(logTag, "add_time: "  + add_time);
		Log.d(logTag, "offer_time: "  + offer_time);
		Log.d(logTag, "confirm_offer_time: "  + confirm_offer_time);
		Log.d(logTag, "done_time: "  + done_time);

		// Statuses 1 to 4 move forward through the timeline. Status 5 (abandoned) and 6 (expired)
		// share one branch that shows only the stages the timestamps prove were reached.
		switch (orderStatus) {
		case 1:
			commitToReplyArrow.setBackgroundResource(drawableProcessing);

			commitStateText.setText("已提交");
			commitStateText.setTextColor(colorBlack);

			// Server times are in seconds and are multiplied to milliseconds; for example,
			// add_time 1500000000 becomes 1500000000000 ms. The L suffix keeps the product in long
			// arithmetic.
			commitTimeText.setText(DateUtils.formatTime(result.data.add_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm") ));
			commitTimeText.setVisibility(View.VISIBLE);
			replyStateText.setText("未回复");
			replyStateText.setTextColor(colorOrange);

			quitButton.setEnabled(true);
			confirmButton.setVisibility(View.GONE);

			tipsLayout.setVisibility(View.VISIBLE);
			tipsIcon.setBackgroundResource(R.drawable.maintain_order_tips_wait);
			tipsText.setText("亲,小蓝团队将在1个工作日内给你答复，请等待");

			break;
		// Status 2 is the state that waits for the user. It is the only case that shows the
		// confirm button and loads the offered services, price and merchant while the confirm
		// stage is still open.
		case 2:
			itemMerchantLayout.setVisibility(View.VISIBLE);

			commitToReplyArrow.setBackgroundResource(drawableProcessed);
			replyToConfirmArrow.setBackgroundResource(drawableProcessing);

			commitStateText.setText("已提交");
			commitStateText.setTextColor(colorBlack);
			commitTimeText.setText(DateUtils.formatTime(result.data.add_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm") ));
			commitTimeText.setVisibility(View.VISIBLE);

			replyStateText.setText("已回复");
			replyStateText.setTextColor(colorBlack);
			replyTimeText.setText(DateUtils.formatTime(result.data.offer_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			replyTimeText.setVisibility(View.VISIBLE);
			confirmStateText.setText("未确认");
			confirmStateText.setTextColor(colorOrange);
			
			replyStateIcon.setBackgroundResource(R.drawable.maintain_order_state_reply);

			quitButton.setEnabled(true);

			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setBackgroundColor(0xFFFF6C00);

			tipsIcon.setBackgroundResource(R.drawable.maintain_order_tips_ok);
			tipsText.setText("亲,您的专属保养建议如下，等您确认哦!");

			suggestionWebView.loadData(result.data.services,
					"text/html; charset=UTF-8", null);

			costText.setText("预计价格：" + result.data.offer_price + "元");

			merchantName.setText(result.data.shop_name);
			merchantServiceTime.setText(""
					+ DateUtils.formatTime(result.data.order_time * 1000L,new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			// The rating is floored to pick a drawable, so 4.7 shows as 4.
			merchantStarLevel.setImageDrawable(ParkingCostIcons.getCostDrawable(this,(int)Math.floor(result.data.overall_rating)));
			
			// Tips, set visible above, end up hidden for this status.
			tipsLayout.setVisibility(View.GONE);
			
			break;
		case 3:
			itemMerchantLayout.setVisibility(View.VISIBLE);

			commitToReplyArrow.setBackgroundResource(drawableProcessed);
			replyToConfirmArrow.setBackgroundResource(drawableProcessed);
			confirmToFinishArrow.setBackgroundResource(drawableProcessing);

			commitStateText.setText("已提交");
			commitStateText.setTextColor(colorBlack);
			commitTimeText.setVisibility(View.VISIBLE);
			commitTimeText.setText(DateUtils.formatTime(result.data.add_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm") ));

			replyStateText.setText("已回复");
			replyStateText.setTextColor(colorBlack);
			replyTimeText.setVisibility(View.VISIBLE);
			replyTimeText.setText(DateUtils.formatTime(result.data.offer_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));

			confirmStateText.setText("已确认");
			confirmStateText.setTextColor(colorBlack);
			confirmTimeText.setVisibility(View.VISIBLE);
			confirmTimeText.setText(DateUtils.formatTime(result.data.confirm_offer_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));

			finishStateText.setText("未完成");
			finishStateText.setTextColor(colorOrange);

			replyStateIcon.setBackgroundResource(R.drawable.maintain_order_state_reply);
			confirmStateIcon.setBackgroundResource(R.drawable.maintain_order_state_confirm);
			
			quitButton.setEnabled(true);
			
			confirmButton.setVisibility(View.GONE);
			
			tipsLayout.setVisibility(View.VISIBLE);
			tipsIcon.setBackgroundResource(R.drawable.maintain_order_tips_ok);
			tipsText.setText("亲，请在预约时间内到店服务哦！");
			
			suggestionWebView.loadData(result.data.services,
					"text/html; charset=UTF-8", null);

			costText.setText("预计价格：" + result.data.offer_price + "元");

			merchantName.setText(result.data.shop_name);
			merchantServiceTime.setText(""
					+ DateUtils.formatTime(result.data.order_time * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			merchantStarLevel.setImageDrawable(ParkingCostIcons.getCostDrawable(this,(int)Math.floor(result.data.overall_rating)));
			
			break;
		// Finished order: all arrows are processed, every stage has a time, both action buttons
		// are hidden and the comment entry appears.
		case 4:

			itemMerchantLayout.setVisibility(View.VISIBLE);

			commitToReplyArrow.setBackgroundResource(drawableProcessed);
			replyToConfirmArrow.setBackgroundResource(drawableProcessed);
			confirmToFinishArrow.setBackgroundResource(drawableProcessed);

			commitStateText.setText("已提交");
			commitStateText.setTextColor(colorBlack);
			commitTimeText.setText(DateUtils.formatTime(result.data.add_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			commitTimeText.setVisibility(View.VISIBLE);

			replyStateText.setText("已回复");
			replyStateText.setTextColor(colorBlack);
			replyTimeText.setText(DateUtils.formatTime(result.data.offer_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			replyTimeText.setVisibility(View.VISIBLE);

			confirmStateText.setText("已确认");
			confirmStateText.setTextColor(colorBlack);
			confirmTimeText.setText(DateUtils.formatTime(result.data.confirm_offer_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			confirmTimeText.setVisibility(View.VISIBLE);

			finishStateText.setText("已完成");
			finishStateText.setTextColor(colorBlack);
			finishTimeText.setText(DateUtils.formatTime(result.data.done_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm") ));
			finishTimeText.setVisibility(View.VISIBLE);
			
			replyStateIcon.setBackgroundResource(R.drawable.maintain_order_state_reply);
			confirmStateIcon.setBackgroundResource(R.drawable.maintain_order_state_confirm);
			finishStateIcon.setBackgroundResource(R.drawable.maintain_order_state_finish);

			quitButton.setEnabled(false);
			confirmButton.setVisibility(View.GONE);
			quitButton.setVisibility(View.GONE);

			// This INVISIBLE is overridden further down in the same case, so the tips end up
			// visible with the completed message.
			tipsLayout.setVisibility(View.INVISIBLE);

			suggestionWebView.loadData(result.data.services,
					"text/html; charset=UTF-8", null);

			costText.setText("预计价格：" + result.data.offer_price + "元");

			merchantName.setText(result.data.shop_name);
			merchantServiceTime.setText(DateUtils.formatTime(result.data.order_time * 1000L,
					new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			merchantStarLevel.setImageDrawable(ParkingCostIcons.getCostDrawable(this,
					(int) Math.floor(result.data.overall_rating)));
			

			tipsLayout.setVisibility(View.VISIBLE);
			tipsIcon.setBackgroundResource(R.drawable.maintain_order_tips_ok);
			tipsText.setText("亲，您的订单已完成");

			commentEdit.setVisibility(View.VISIBLE);// 显示订单评论

			break;
		// The confirm stage is only marked done when the reply stage is, because the
		// confirm_offer_time check is nested inside the offer_time check. A zero offer_time means
		// no reply and hides the merchant section.
		case 5:
		case 6:

			tipsLayout.setVisibility(View.GONE);

			commitStateText.setText("已提交");
			commitStateText.setTextColor(colorBlack);
			commitTimeText.setText(DateUtils.formatTime(result.data.add_time * 1000L,new SimpleDateFormat("yyyy.MM.dd HH:mm")));
			commitTimeText.setVisibility(View.VISIBLE);

			if (offer_time > 0) {

				itemMerchantLayout.setVisibility(View.VISIBLE);

				replyStateText.setText("已回复");
				replyStateText.setTextColor(colorBlack);
				replyTimeText.setText(DateUtils.formatTime(result.data.offer_time * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
				replyTimeText.setVisibility(View.VISIBLE);
				replyStateIcon.setBackgroundResource(R.drawable.maintain_order_state_reply);
				commitToReplyArrow.setBackgroundResource(drawableProcessed);

				suggestionWebView.loadData(result.data.services,
						"text/html; charset=UTF-8", null);

				costText.setText("预计价格：" + result.data.offer_price + "元");

				merchantName.setText(result.data.shop_name);
				merchantServiceTime.setText(DateUtils.formatTime(result.data.order_time * 1000L,new SimpleDateFormat("yyyy.MM.dd HH:mm")));
				merchantStarLevel.setImageDrawable(ParkingCostIcons.getCostDrawable(this,
						(int) Math.floor(result.data.overall_rating)));

				if (confirm_offer_time > 0) {
					replyToConfirmArrow.setBackgroundResource(drawableProcessed);

					confirmStateText.setText("已确认");
					confirmStateText.setTextColor(colorBlack);
					confirmTimeText.setText(DateUtils.formatTime(result.data.confirm_offer_time * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
					confirmTimeText.setVisibility(View.VISIBLE);

					confirmStateIcon
							.setBackgroundResource(R.drawable.maintain_order_state_confirm);
					confirmToFinishArrow.setBackgroundResource(drawableProcessing);
				} else {
					confirmStateText.setText("未确认");
					confirmStateText.setTextColor(colorGray);
				
					replyToConfirmArrow.setBackgroundResource(drawableProcessing);
					// With a reply but no confirmation, the arrow into the finish stage is shown
					// as not yet processed.
					confirmToFinishArrow.setBackgroundResource(drawableUnprocess);
				}

			} else {

				replyStateText.setText("未回复");
				replyStateText.setTextColor(colorGray);

				confirmStateText.setText("未确认");
				confirmStateText.setTextColor(colorGray);

				commitToReplyArrow.setBackgroundResource(drawableProcessing);
			}
				
			// For both closed statuses the quit button is invisible but still takes its space,
			// while the confirm button is removed from the layout.
			quitButton.setVisibility(View.INVISIBLE);
			confirmButton.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
			tipsIcon.setBackgroundResource(R.drawable.maintain_order_tips_wait);

			// Only an abandoned order shows a finish time; for an expired one done_time is not
			// displayed.
			if (orderStatus == 5) {

				tipsText.setText("亲，您已放弃该订单！");

				finishStateText.setText("已放弃");
				finishStateText.setTextColor(colorOrange);
				
				finishTimeText.setText(DateUtils.formatTime(result.data.done_time * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
				finishTimeText.setVisibility(View.VISIBLE);

			} else {
				finishStateText.setText("已过期");
				finishStateText.setTextColor(colorBlack);
				tipsText.setText("亲，您的订单已过期！");

			}

			break;
		// Unknown statuses still show the tips area and order number set before the switch, but no
		// stage changes.
		default:
			break;
		}
	}

	/**
	 * 获取订单数据
	 */
	private void requestOneKeyMaintain() {
		progressDialog.show();
		
		// Expects a logged-in user; the token, user id and car id come from the shared login info.
		LoginInfo loginInfo = ServerRequestManager
				.getServerRequestManager().getLoginInfo();
		OneKeyMaintainRequest oneKeyMaintainRequest = new OneKeyMaintainRequest(
				loginInfo.getToken().access_token,
				"YOUR_APP_ID", 
				"find", 
				"AutoMaintenance", 
				CommonUtils.getTimestamp(), loginInfo.getUserId(),
				loginInfo.getCar_id());
		// An empty result object that the request manager fills in; the same result type is used
		// for all three requests, so onReplyValidData can always cast to it.
		OneKeyMaintainRequestResult oneKeyMaintainRequestResult = new OneKeyMaintainRequestResult();
		ServerRequest serverRequest = new ServerRequest(oneKeyMaintainRequest,
				oneKeyMaintainRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * 获取订单数据
	 */
	private void fetchOrder(String serivce_order_no) {
		// Same flow as requestOneKeyMaintain, but asks for one existing order by its number.
		progressDialog.show();
		
		LoginInfo loginInfo = ServerRequestManager
				.getServerRequestManager().getLoginInfo();
		FetchMaintainOrderRequest getAutoMaintenanceInfoRequest = new FetchMaintainOrderRequest(
				loginInfo.getToken().access_token,
				"YOUR_APP_ID",
				"find",
				"GetAutoMaintenanceInfo",
				CommonUtils.getTimestamp(), loginInfo.getUserId(),
				loginInfo.getCar_id(), serivce_order_no);
		OneKeyMaintainRequestResult getAutoMaintenanceInfoRequestResult = new OneKeyMaintainRequestResult();
		ServerRequest serverRequest = new ServerRequest(getAutoMaintenanceInfoRequest,
				getAutoMaintenanceInfoRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
	}

	/**
	 * Sends the user's decision on the current order. onReplyValidData reads user_confirm back
	 * from the request to choose the message.
	 */
	void submitConfirmation(boolean confirm) {
		progressDialog.show();
		
		int user_confirm;
		
		// The server code is 1 for confirm and 2 for cancel; onReplyValidData treats any value
		// other than 1 as a cancel.
		if (confirm) {
			user_confirm = 1;
		} else {
			user_confirm = 2;
		}

		LoginInfo loginInfo = ServerRequestManager
				.getServerRequestManager().getLoginInfo();
		ConfirmOrCancelMaintainOrderRequest confirmAutoMaintenanceRequest = new ConfirmOrCancelMaintainOrderRequest(
				loginInfo.getToken().access_token,
				"YOUR_APP_ID",
				"find",
				"ConfirmAutoMaintenance",
				CommonUtils.getTimestamp(), loginInfo.getUserId(),
				loginInfo.getCar_id(),user_confirm);
		OneKeyMaintainRequestResult confirmAutoMaintenanceRequestResult = new OneKeyMaintainRequestResult();
		ServerRequest serverRequest = new ServerRequest(confirmAutoMaintenanceRequest,
				confirmAutoMaintenanceRequestResult, this);
		ServerRequestManager.getServerRequestManager().requestData(getApplicationContext(), serverRequest);
		
	}

	@Override
	public void onReplyValidData(RequestResult result) {

		// Each request shows the dialog, so each kind of reply must dismiss it.
		progressDialog.dismiss();
		
		Request request = result.request;
		Log.i(logTag, "onReplyValidData " + request);
		if(request instanceof ConfirmOrCancelMaintainOrderRequest){
			//通知订单成功与否
			ConfirmOrCancelMaintainOrderRequest confirmAutoMaintenanceRequest = (ConfirmOrCancelMaintainOrderRequest)request;
			Log.d(logTag, "cancle or confirm order success " + confirmAutoMaintenanceRequest.user_confirm);
			// user_confirm 1 means the order was confirmed and the activity stays open. Any other
			// value is taken as a cancel and closes the activity.
			if(confirmAutoMaintenanceRequest.user_confirm == 1){
				Toast.makeText(this, "保养订单成功确认成功!", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "保养订单成功已成功取消!", Toast.LENGTH_SHORT).show();
				
				// finish() only schedules the activity to close; the method goes on and still
				// renders the returned order below.
				finish();
			}
			
		}
		// Every request in this class is built with a OneKeyMaintainRequestResult, which is what
		// makes this cast hold.
		renderOrder((OneKeyMaintainRequestResult) result);
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		progressDialog.dismiss();

		// Server-side failures arrive as RequestFailResult, and their message is shown to the user
		// as it is.
		RequestFailResult result2 = (RequestFailResult) result;

		Toast.makeText(this, result2.error_msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {

		// A failure in the request itself only closes the dialog and shows no message.
		progressDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause are paired so the analytics agent can track the time the user
		// spends on this screen.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

}
