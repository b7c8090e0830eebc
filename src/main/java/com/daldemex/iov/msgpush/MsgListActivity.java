/*
 * Message inbox screen with four tabs, each with its own cached message list and adapter, all
 * sharing one swipe-to-delete list view. A tab's list is fetched from the server the first time it
 * is shown, or whenever it is empty, and is then cached; switching to a cached tab only swaps the
 * adapter. Menu clicks stay disabled from a tab click until the reply or the failure arrives, so a
 * new tab cannot be chosen while a list request is pending. Deletes and read marks are applied to
 * every cached list so that the tabs stay in step.
 */
package com.daldemex.iov.msgpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.MsgDelRequest;
import com.daldemex.iov.dataparse.datatype.MsgDelRequestResult;
import com.daldemex.iov.dataparse.datatype.MsgListRequest;
import com.daldemex.iov.dataparse.datatype.MsgListRequestResult;
import com.daldemex.iov.dataparse.datatype.MsgListRequestResult.MsgContent;
import com.daldemex.iov.views.GeneralProgressDialog;
import com.daldemex.networkcommunication.CommonUtils;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MsgListActivity extends Activity implements View.OnClickListener, SlideDelListView.RemoveListener, RequestCallback{
	
	private TextView					allMenu;
	private TextView					alertMenu;
	private TextView					sysMenu;
	private TextView					favMenu;
	private TextView					emptyText;
	
	private SlideDelListView			listView;

	private List<MsgContent>			allMsgs;
	private MsgAdapter					allAdapter;
	
	/**
	 * Stays null, as do alertMsgs and favMsgs and their adapters, until this tab is first opened
	 * in switchTab; the null checks on these lists exist for that reason.
	 */
	private List<MsgContent>			sysMsgs;
	private MsgAdapter					sysAdapter;
	
	private List<MsgContent>			alertMsgs;
	private MsgAdapter					alertAdapter;
	
	private List<MsgContent>			favMsgs;
	private MsgAdapter					favAdapter;
	
	// Tabs: -1 all, 0 system, 1 alert, 2 favorite
	private TabState				tabState	= new TabState();
	/**
	 * Shown before each server request and dismissed in all three callbacks.
	 */
	GeneralProgressDialog				progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.msglistactivity_layout);
		super.onCreate(savedInstanceState);
		initViews();
		// The first list request uses whatever tab TabState starts with; the menus get their
		// listeners only after this request answers.
		requestList(tabState.getTab());
	}

	private void initViews() {
		initTitleBar();
		listView 		= (SlideDelListView) findViewById(R.id.slideDelListView);
		listView.setRemoveListener(this);
		progressDialog	= new GeneralProgressDialog(this);
		allMsgs 		= new ArrayList<MsgContent>();
		allAdapter		= new MsgAdapter(this, allMsgs);
		listView.setAdapter(allAdapter);
		listView.setItemClickListener(new MsgItemClickListener(this));
		alertMenu		= (TextView)findViewById(R.id.msg_menu_alert);
		allMenu			= (TextView)findViewById(R.id.msg_menu_all);
		favMenu			= (TextView)findViewById(R.id.msg_menu_fav);
		sysMenu			= (TextView)findViewById(R.id.msg_menu_sys);
		emptyText		= (TextView)findViewById(R.id.nomsg_text);
	}
	
	private void setMenuListeners() {
		alertMenu.setOnClickListener(this);
		allMenu.setOnClickListener(this);
		favMenu.setOnClickListener(this);
		sysMenu.setOnClickListener(this);
	}
	
	/**
	 * Called on each tab click so that further taps are ignored until the tab is ready;
	 * setMenuListeners restores them from switchTab or from a request callback.
	 */
	private void clearMenuListeners() {
		alertMenu.setOnClickListener(null);
		allMenu.setOnClickListener(null);
		favMenu.setOnClickListener(null);
		sysMenu.setOnClickListener(null);
	}
	
	private void requestList(int state) {
		progressDialog.show();
		LoginInfo loginInfo		   = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The tab value goes into the request along with the access token and a fresh timestamp;
		// the reply arrives in onReplyValidData or in one of the failure callbacks.
		MsgListRequest listRequest = new MsgListRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "message", "lists", CommonUtils.getTimestamp(), 1, 100, state);
		MsgListRequestResult listResult = new MsgListRequestResult();
		ServerRequest serverRequest = new ServerRequest(listRequest, listResult, this);
		ServerRequestManager.getServerRequestManager().requestData(this.getApplicationContext(), serverRequest);
	}

	private void requestDelete(int msgId) {
		progressDialog.show();
		LoginInfo loginInfo		   = ServerRequestManager.getServerRequestManager().getLoginInfo();
		// The message id is sent as a string; a delete reply does nothing in onReplyValidData,
		// while a delete failure goes through onReplyFailedResult just like a list failure.
		MsgDelRequest delRequest   = new MsgDelRequest(loginInfo.getToken().access_token, "YOUR_APP_ID", "message", "delete", CommonUtils.getTimestamp(), String.valueOf(msgId));
		ServerRequest serverRequest = new ServerRequest(delRequest, new MsgDelRequestResult(), this);
		ServerRequestManager.getServerRequestManager().requestData(this.getApplicationContext(), serverRequest);
	}

	private void initTitleBar() {
		ImageView leftView = (ImageView) findViewById(R.id.iov_top_title_left_img);
		leftView.setImageResource(R.drawable.iov_top_back_icon);
		leftView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		ImageView rightView = (ImageView) findViewById(R.id.iov_top_title_right_img);
		rightView.setVisibility(View.INVISIBLE);
		TextView titleView = (TextView) findViewById(R.id.iov_top_title);
		titleView.setText("消息");
	}
	
	@Override
	public void onReplyValidData(RequestResult result) {
		progressDialog.dismiss();
		// A list reply fills the current tab's cached list and turns the menus back on.
		if (result instanceof MsgListRequestResult) {
			showResult((MsgListRequestResult)result);
			setMenuListeners();
		} else if (result instanceof MsgDelRequestResult) {
			
		}
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {		
		RequestFailResult rfr = (RequestFailResult)result;
		progressDialog.dismiss();
		setMenuListeners();
		// Error code 3 shows the empty notice only when the current tab has nothing cached; any
		// other code keeps the list on screen and shows a failure toast.
		if (rfr.error_code == 3) {
			if (!hasMessages()) {
				emptyText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
			}
		} else {
			Toast.makeText(this.getApplication(), "操作失败", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Reports whether the current tab's cached list holds any message; a null list counts as
	 * empty.
	 */
	private boolean hasMessages() {
		int menuItem = tabState.getTab();
		switch (menuItem) {
		case -1 :
			return allMsgs != null && allMsgs.size() > 0;
		case 0 :
			return sysMsgs != null && sysMsgs.size() > 0;
		case 1 :
			return alertMsgs != null && alertMsgs.size() > 0;
		case 2 :
			return favMsgs != null && favMsgs.size() > 0;		
		default :
			return false;
		}
	}

	private void showList() {
		emptyText.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed requestFailed) {
		Toast.makeText(this.getApplication(), "获取数据失败", Toast.LENGTH_LONG).show();
		progressDialog.dismiss();
		setMenuListeners();
	}

	@Override
	public void onItemRemove(SlideDelListView.SlideDirection slideDirection, final int position) {
		new AlertDialog.Builder(this)
		  .setMessage(getString(R.string.msg_item_pic_remove_warning))
		  .setPositiveButton(getString(R.string.msg_item_remove_confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The id is looked up when the user confirms, using whichever tab is current
					// then; the server deletes it while the lists drop it at once.
					int msgId = getMessageIdAt(position);
					requestDelete(msgId);
					removeMessage(msgId);
				}
			})
		  .setNegativeButton(getString(R.string.msg_item_remove_cancel), new DialogInterface.OnClickListener() {
				// Cancelling keeps the row in every list, because nothing was removed before the
				// dialog opened.
				public void onClick(DialogInterface dialog, int which) {
					return;
				}
			})
		  .setCancelable(false)
		  .show();
	}

	@Override
	public void onClick(View v) {	
		// The menus stay disabled until switchTab finishes for a cached tab, or until the list
		// request for a new tab answers.
		clearMenuListeners();
		switch (v.getId()) {
			case R.id.msg_menu_all :
				setMenuStyle(allMenu, true);
				setMenuStyle(alertMenu, false);
				setMenuStyle(favMenu, false);
				setMenuStyle(sysMenu, false);
				tabState.setTab(-1);
				break;
			case R.id.msg_menu_alert :
				setMenuStyle(allMenu, false);
				setMenuStyle(alertMenu, true);
				setMenuStyle(favMenu, false);
				setMenuStyle(sysMenu, false);
				tabState.setTab(1);
				break;
			case R.id.msg_menu_fav :
				setMenuStyle(allMenu, false);
				setMenuStyle(alertMenu, false);
				setMenuStyle(favMenu, true);
				setMenuStyle(sysMenu, false);
				tabState.setTab(2);
				break;
			case R.id.msg_menu_sys :
				setMenuStyle(allMenu, false);
				setMenuStyle(alertMenu, false);
				setMenuStyle(favMenu, false);
				setMenuStyle(sysMenu, true);
				tabState.setTab(0);
				break;
			default :
				break;
		}
		// An unknown view id leaves tabState unchanged, so switchTab shows the current tab again.
		switchTab(tabState);
	}
	
	private void clearAllMessages() {
		allMsgs.clear();
		allAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Removes the first entry with this id from each cached list, because the same message can
	 * appear in several tabs.
	 */
	final void removeMessage(int msgId) {
		removeFromList(alertMsgs, 	msgId);
		removeFromList(allMsgs, 	msgId);
		removeFromList(favMsgs, 	msgId);
		removeFromList(sysMsgs, 	msgId);
		notifyAdapterChanged();
	}
	
	/**
	 * Sets read_status to 1 on the first matching entry in each cached list, so the adapter draws
	 * it in the read color in any tab.
	 */
	final void markRead(int msgId) {
		setReadStatus(alertMsgs, 	msgId, 1);
		setReadStatus(allMsgs, 		msgId, 1);
		setReadStatus(favMsgs, 		msgId, 1);
		setReadStatus(sysMsgs, 		msgId, 1);
		notifyAdapterChanged();
	}
	
	private void setReadStatus(List<MsgContent> list, int msgId, int status) {
		if (null != list) {
			for (MsgContent content : list) {
				if (content.message_id == msgId) {
					content.read_status	= status;
					return;
				}
			}
		}
	}
	
	/**
	 * Maps a row position in the shown tab to its message id; it returns -1 for an out-of-range
	 * position or an unknown tab.
	 */
	final int getMessageIdAt (int position) {
		int msgId = -1;
		switch (tabState.getTab()) {
			case -1 :
				msgId = getMessageId(allAdapter, position);
				break;
			case 1 :
				msgId = getMessageId(alertAdapter, position);
				break;
			case 0 :
				msgId = getMessageId(sysAdapter, position);
				break;
			case 2 :
				msgId = getMessageId(favAdapter, position);
				break;
			default :
				break;
		}
		return msgId;
	}

	/**
	 * Relies on MsgAdapter.getItem returning null for an out-of-range position.
	 */
	private int getMessageId(MsgAdapter adp, int position) {
		Object obj = adp.getItem(position);
		if (null != obj && obj instanceof MsgContent) {
			return ((MsgContent)obj).message_id;
		}
		return -1;
	}
	
	/**
	 * Only the adapter on screen is notified; the other tabs' adapters are notified when switchTab
	 * selects them.
	 */
	private void notifyAdapterChanged() {
		switch (tabState.getTab()) {
		case -1 :
			allAdapter.notifyDataSetChanged();
			break;
		case 1 :
			alertAdapter.notifyDataSetChanged();
			break;
		case 0 :
			sysAdapter.notifyDataSetChanged();
			break;
		case 2 :
			favAdapter.notifyDataSetChanged();
			break;
		default :
			break;
		}
	}
	
	/**
	 * Stops at the first match, so a list that holds the id twice keeps the second copy; it
	 * returns whether anything was removed.
	 */
	private boolean removeFromList(List<MsgContent> list, int msgId) {
		if (null == list) {
			return false;
		}
		
		for (int i = 0; i < list.size(); i++) {
			MsgContent c = list.get(i);
			if (c.message_id == msgId) {	
				list.remove(i);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * An empty or missing cached list is treated as not loaded: a fresh list and adapter are
	 * attached and a request is sent, and the menus stay disabled until it answers. A non-empty
	 * list is attached again at once and the menus are turned back on. For example, opening the
	 * alert tab for the first time creates alertMsgs, requests tab 1, and showResult later fills
	 * alertMsgs.
	 */
	private void switchTab(TabState tabState) {
		switch (tabState.getTab()) {
			case -1 : {
				// The size check also catches a tab whose messages were all deleted, so that tab
				// is fetched again on the next visit.
				if (null == allMsgs || allMsgs.size() <= 0) {
					allMsgs 	= new ArrayList<MsgContent>();
					allAdapter 	= new MsgAdapter(this, allMsgs);
					requestList(tabState.getTab());
					listView.setAdapter(allAdapter);
					allAdapter.notifyDataSetChanged();
				} else {
					showList();
					setMenuListeners();
					listView.setAdapter(allAdapter);
					allAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 1 : {
				if (null == alertMsgs || alertMsgs.size() <= 0) {
					alertMsgs 	= new ArrayList<MsgContent>();
					alertAdapter 	= new MsgAdapter(this, alertMsgs);
					requestList(tabState.getTab());
					listView.setAdapter(alertAdapter);
					alertAdapter.notifyDataSetChanged();
				} else {
					showList();
					setMenuListeners();
					listView.setAdapter(alertAdapter);
					alertAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 0 : {
				if (null == sysMsgs || sysMsgs.size() <= 0) {
					sysMsgs 	= new ArrayList<MsgContent>();
					sysAdapter 	= new MsgAdapter(this, sysMsgs);
					requestList(tabState.getTab());
					listView.setAdapter(sysAdapter);
					sysAdapter.notifyDataSetChanged();
				} else {
					showList();
					setMenuListeners();
					listView.setAdapter(sysAdapter);
					sysAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 2 : {
				if (null == favMsgs || favMsgs.size() <= 0) {
					favMsgs 	= new ArrayList<MsgContent>();
					favAdapter 	= new MsgAdapter(this, favMsgs);
					requestList(tabState.getTab());
					listView.setAdapter(favAdapter);
					favAdapter.notifyDataSetChanged();
				} else {
					showList();
					setMenuListeners();
					listView.setAdapter(favAdapter);
					favAdapter.notifyDataSetChanged();
				}
				break;
			}
			default : 
				break;
		}
	}

	/**
	 * Replaces, rather than appends to, the current tab's cached list with result.data. The list
	 * must already exist, created by switchTab or, for the all tab, by initViews. The tab cannot
	 * change while the request is pending because the menus are blocked.
	 */
	private void showResult(MsgListRequestResult result) {
		emptyText.setVisibility(View.INVISIBLE);
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		switch(tabState.getTab()) {
			case -1 :
				allMsgs.clear();
				allMsgs.addAll(result.data);
				allAdapter.notifyDataSetChanged();
				break;
			case 1 :
				alertMsgs.clear();
				alertMsgs.addAll(result.data);
				alertAdapter.notifyDataSetChanged();
				break;
			case 0 :
				sysMsgs.clear();
				sysMsgs.addAll(result.data);
				sysAdapter.notifyDataSetChanged();
				break;
			case 2 :
				favMsgs.clear();
				favMsgs.addAll(result.data);
				favAdapter.notifyDataSetChanged();
				break;	
			default :
				break;
		}
	}

	private void setMenuStyle(TextView menuView, boolean isSelected) {
		if (isSelected) {
			menuView.setTextColor(getResources().getColor(R.color.iov_bottom_text_color_2));
			menuView.setBackgroundResource(R.color.iov_text_bg_select);
		} else {
			menuView.setTextColor(getResources().getColor(R.color.iov_bottom_text_color_1));
			menuView.setBackgroundResource(R.color.iov_text_bg_unselect);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking follows the activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
