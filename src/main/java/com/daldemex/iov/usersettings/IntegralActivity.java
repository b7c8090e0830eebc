/*
 * Shows the user's point total and a paged history of point changes under three tabs (all, gained,
 * spent), each with its own list, adapter and page counter. onCreate asks the server for the total
 * and for the first page of the all tab, and both replies come back through onReplyValidData,
 * which tells them apart by result type. A list reply is kept only if its request's box still
 * equals currentType; that tab's page counter is then raised and the rows are appended to its
 * list. onLoadMore asks for the page held by the current tab's counter, and onClick switches tabs,
 * reusing rows already fetched.
 */
package com.daldemex.iov.usersettings;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.GetIntegralRequest;
import com.daldemex.iov.dataparse.datatype.GetIntegralResult;
import com.daldemex.iov.dataparse.datatype.IntegrallistRequest;
import com.daldemex.iov.dataparse.datatype.IntegrallistResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.iov.xlistview.XListView;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;

import java.util.ArrayList;
import java.util.List;

public class IntegralActivity extends BaseActivity implements View.OnClickListener, XListView.XListViewListener
{
    private TextView titleText;
    private Button allButton;
    private Button getButton;
    private Button costButton;
    private XListView listView;
    private TextView integralText;
    private View allLine;
    private View getLine;
    private View costLine;
    private IntegralAdapter allAdapter;
    private IntegralAdapter getAdapter;
    private IntegralAdapter costAdapter;
    private TextView integralTypeText;
    private ProgressDialog progressDialog;
    /**
     * Rows asked for per page; sent with every list request.
     */
    private int pageSize = 20;
    /**
     * Tab codes; currentType holds one of them, it is the type passed to every list request, and
     * list replies are matched against it through the request's box.
     */
    private final int typeAll = 0;
    private final int typeGet = 1;
    private final int typeCost = 2;
    /**
     * Next page to request for each tab. Each starts at 1 and goes up by one only when a page for
     * that tab is appended, e.g. after the first all-tab page arrives allPage is 2 and the next
     * load-more asks for page 2 of 20 rows.
     */
    private int allPage = 1;
    private int getPage = 1;
    private int costPage = 1;
    private int currentType = typeAll;
    private TextView noMsgText;
    /**
     * Page asked for in onCreate; it equals allPage's start value, so the first reply raises
     * allPage to the page that follows it.
     */
    private int startPage = 1;
    /**
     * Rows fetched so far per tab; each adapter wraps one of these lists, so appending to a list
     * and notifying its adapter is what makes new rows appear.
     */
    private List<IntegrallistResult.IntegrallistResultData> allList = new ArrayList<IntegrallistResult.IntegrallistResultData>();
    private List<IntegrallistResult.IntegrallistResultData> getList = new ArrayList<IntegrallistResult.IntegrallistResultData>();
    private List<IntegrallistResult.IntegrallistResultData> costList = new ArrayList<IntegrallistResult.IntegrallistResultData>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature must come before setContentView; Android rejects it once content
        // has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.integral_layout);

        // The lines below use listView, which is assigned only in initViews, so the view lookups
        // must have run by the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        // Not cancelable, so the back key cannot close it; only the reply, failure, resume and tab
        // handlers dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        progressDialog.show();

        // Two separate requests, the total and page 1 of the all tab; each reply goes to
        // onReplyValidData or to one of the failure callbacks.
        requestIntegral();

        requestList(currentType, startPage);

        // The adapter wraps allList itself, so rows appended later by appendAllData show up after
        // notifyDataSetChanged.
        allAdapter = new IntegralAdapter(allList, IntegralActivity.this);

        listView.setAdapter(allAdapter);

        // Marks the all tab as selected to match currentType's starting value.
        updateAllTab(true);
    }

    @Override
    protected void onResume()
    {
        // Runs on every return to the foreground: dismisses the dialog and ends the footer's
        // loading state, each guarded against null.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        if (listView != null)
        {
            listView.stopLoadMore();
        }
        super.onResume();
        // Reports the resume to the Umeng analytics agent; onPause makes the matching call.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void initTitle()
    {
        RelativeLayout backLayou = (RelativeLayout) findViewById(R.id.iov_title_left_re);
        RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.iov_title_right_re);
        ImageView rightImage = (ImageView) findViewById(R.id.iov_top_title_right_img);
        ImageView backImage = (ImageView) findViewById(R.id.iov_top_title_left_img);
        TextView backText = (TextView) findViewById(R.id.iov_top_title_left_txt);
        TextView leftMsgText = (TextView) findViewById(R.id.iov_top_title_left_msg_txt);
        TextView rightText = (TextView) findViewById(R.id.iov_top_title_right_txt);
        titleText = (TextView) findViewById(R.id.iov_top_title);

        titleText.setText("我的积分");
        backLayou.setOnClickListener(new IntegralCloseListener(this));

        backImage.setImageResource(R.drawable.iov_top_back_icon);
        // INVISIBLE hides the right-side image but keeps its space in the title bar.
        rightImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initViews()
    {
        listView = (XListView) findViewById(R.id.integral_list);
        // Turns on the pull-up footer; pulling it calls this activity's onLoadMore.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        integralText = (TextView) findViewById(R.id.integral);
        integralTypeText = (TextView) findViewById(R.id.integral_type);

        allButton = (Button) findViewById(R.id.all);
        getButton = (Button) findViewById(R.id.get);
        costButton = (Button) findViewById(R.id.cost);

        allButton.setOnClickListener(this);
        getButton.setOnClickListener(this);
        costButton.setOnClickListener(this);

        allLine = findViewById(R.id.view1);
        getLine = findViewById(R.id.view2);
        costLine = findViewById(R.id.view3);

        noMsgText = (TextView) findViewById(R.id.nomsg_text);
    }

    @Override
    public void onReplyValidData(RequestResult result)
    {
        if (result instanceof GetIntegralResult)
        {
            if (((GetIntegralResult) result).data != null)
            {
                // The total is shown as plain digits; a reply with null data leaves the previous
                // text in place.
                integralText.setText(String.valueOf(((GetIntegralResult) result).data.integral));
            }
        }
        else if (result instanceof IntegrallistResult)
        {
            // The footer is reset for every list reply, including one that is then dropped, so the
            // user can pull again.
            listView.stopLoadMore();
            // A reply for a tab the user has since left is dropped; that tab's counter is not
            // raised, so it asks for the same page again.
            if (((IntegrallistResult) result).data != null
                    && ((IntegrallistRequest) result.request).box == currentType)
            {
                // INVISIBLE followed by GONE ends at GONE, so the empty message takes no space
                // while the list is shown.
                noMsgText.setVisibility(View.INVISIBLE);
                noMsgText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Raises only the current tab's counter, which the check above has matched to the
                // reply's tab, and does so before the rows are appended.
                increasePage();
                dispatchData(((IntegrallistResult) result).data);
            }

        }
        // Dismissed for every valid reply of either kind, so whichever of the two startup replies
        // comes first removes the dialog.
        progressDialog.dismiss();
    }

    /**
     * Routes a page to the list of the tab selected now; the caller has already checked that this
     * tab is the one the reply was for.
     */
    private void dispatchData(List<IntegrallistResult.IntegrallistResultData> data)
    {
        switch (currentType)
        {
            case typeAll:
                appendAllData(data);
                break;
            case typeGet:
                appendGetData(data);
                break;
            case typeCost:
                appendCostData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the page after the rows already held and redraws, so pages build up in the order they
     * arrive.
     */
    private void appendAllData(List<IntegrallistResult.IntegrallistResultData> data)
    {
        allList.addAll(data);
        allAdapter.notifyDataSetChanged();
    }

    private void appendGetData(List<IntegrallistResult.IntegrallistResultData> data)
    {
        getList.addAll(data);
        getAdapter.notifyDataSetChanged();
    }

    private void appendCostData(List<IntegrallistResult.IntegrallistResultData> data)
    {
        costList.addAll(data);
        costAdapter.notifyDataSetChanged();
    }

    /**
     * Failure before any server reply: clears the footer and dialog, then passes the failure on to
     * BaseActivity.
     */
    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed)
    {
        if (listView != null)
        {
            listView.stopLoadMore();
        }
        progressDialog.dismiss();
        super.onRequestFailed(failed);
    }

    @Override
    public void onReplyFailedResult(RequestResult result)
    {
        if (listView != null)
        {
            listView.stopLoadMore();
        }
        progressDialog.dismiss();
        // Error code 3 while the current tab has no rows shows the empty message in place of the
        // list. With rows already shown, or with any other error, BaseActivity handles it, so a
        // failed later page leaves the earlier rows on screen.
        if (result instanceof RequestFailResult && ((RequestFailResult) result).error_code == 3 && !hasData())
        {
            noMsgText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        else
        {
            super.onReplyFailedResult(result);
        }
    }

    private void requestIntegral()
    {
        // Fires the total request; a new GetIntegralResult goes with it as the result object, and
        // the reply comes back through this activity's callbacks.
        GetIntegralRequest request = new GetIntegralRequest();
        GetIntegralResult reponse = new GetIntegralResult();
        ServerRequest serverRequest = new ServerRequest(request, reponse, this);
        ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
    }

    private void requestList(int type, int pageNum)
    {
        // type is one of the tab codes and pageNum a 1-based page of pageSize rows;
        // onReplyValidData later compares the request's box with currentType.
        IntegrallistRequest request = new IntegrallistRequest(type, pageSize, pageNum);
        IntegrallistResult reponse = new IntegrallistResult();
        ServerRequest serverRequest = new ServerRequest(request, reponse, this);
        ServerRequestManager.getServerRequestManager().requestData(this, serverRequest);
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onLoadMore()
    {
        // Asks for the page the current tab's counter points at. The counter moves only when that
        // page arrives, so a failed or dropped page is asked for again on the next pull.
        switch (currentType)
        {
            case typeAll:
                requestList(currentType, allPage);
                break;
            case typeGet:
                requestList(currentType, getPage);
                break;
            case typeCost:
                requestList(currentType, costPage);
                break;
            default:
                break;
        }
    }

    private void increasePage()
    {
        switch (currentType)
        {
            case typeAll:
                allPage++;
                break;
            case typeGet:
                getPage++;
                break;
            case typeCost:
                costPage++;
                break;
            default:
                break;
        }
    }


    /**
     * Tells whether the current tab already has rows; onReplyFailedResult uses it to choose
     * between the empty message and BaseActivity's handling. An unknown type gives false.
     */
    public boolean hasData()
    {
        switch (currentType)
        {
            case typeAll:
                if (allList != null && allList.size() > 0)
                {
                    return true;
                }
                break;
            case typeGet:
                if (getList != null && getList.size() > 0)
                {
                    return true;
                }
                break;
            case typeCost:
                if (costList != null && costList.size() > 0)
                {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        if (listView != null)
        {
            // Stops any pending footer load before switching, since its reply may belong to the
            // tab being left.
            listView.stopLoadMore();
        }
        switch (v.getId())
        {
            // Each tab case runs the same steps: show the dialog, set currentType, restyle all
            // three tabs, then either reattach an adapter that already has rows or fetch.
            case R.id.all:
                progressDialog.show();
                currentType = typeAll;
                updateAllTab(true);
                updateGetTab(false);
                updateCostTab(false);
                // Rows already fetched: the adapter is reattached with no request, the empty
                // message is hidden and the dialog is dismissed at once.
                if (allAdapter != null && allAdapter.getCount() > 0)
                {
                    listView.setAdapter(allAdapter);
                    noMsgText.setVisibility(View.INVISIBLE);
                    noMsgText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
                else
                {
                    // A request for the tab's current page is made only when its list is empty;
                    // otherwise the dialog is dismissed. Either way a new adapter over the same
                    // list is attached, so rows from the reply appear once they are appended.
                    if (allList.size() < 1)
                    {
                        requestList(currentType, allPage);
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                    allAdapter = new IntegralAdapter(allList, this);
                    listView.setAdapter(allAdapter);
                }
                allAdapter.notifyDataSetChanged();
                break;
            case R.id.get:
                progressDialog.show();
                currentType = typeGet;
                updateAllTab(false);
                updateGetTab(true);
                updateCostTab(false);
                if (getAdapter != null && getAdapter.getCount() > 0)
                {
                    listView.setAdapter(getAdapter);
                    noMsgText.setVisibility(View.INVISIBLE);
                    noMsgText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
                else
                {
                    if (getList.size() < 1)
                    {
                        requestList(currentType, getPage);
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                    getAdapter = new IntegralAdapter(getList, this);
                    listView.setAdapter(getAdapter);
                }

                getAdapter.notifyDataSetChanged();
                break;
            case R.id.cost:
                progressDialog.show();
                currentType = typeCost;
                updateAllTab(false);
                updateGetTab(false);
                updateCostTab(true);
                if (costAdapter != null && costAdapter.getCount() > 0)
                {
                    listView.setAdapter(costAdapter);
                    noMsgText.setVisibility(View.INVISIBLE);
                    noMsgText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    progressDialog.dismiss();
                }
                else
                {
                    if (costList.size() < 1)
                    {
                        requestList(currentType, costPage);
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                    costAdapter = new IntegralAdapter(costList, this);
                    listView.setAdapter(costAdapter);
                }

                costAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * TargetApi covers setCompoundDrawablesRelativeWithIntrinsicBounds, which needs API 17. The
     * icon goes in the start slot, and the text and underline take the select or the plain colour.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateAllTab(boolean isSelect)
    {
        if (isSelect)
        {
            allButton.setTextColor(getResources().getColor(R.color.statbutton_select));
            allButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.integral_all_2), null, null, null);
            allLine.setBackgroundResource(R.color.statbutton_select);
        }
        else
        {
            allButton.setTextColor(getResources().getColor(R.color.statbutton_no));
            allButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.integral_all_1), null, null, null);
            allLine.setBackgroundResource(R.color.statbutton_no);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateGetTab(boolean isSelect)
    {
        if (isSelect)
        {
            getButton.setTextColor(getResources().getColor(R.color.statbutton_select));
            getButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.integral_fetch_2), null, null, null);
            getLine.setBackgroundResource(R.color.statbutton_select);
        }
        else
        {
            getButton.setTextColor(getResources().getColor(R.color.statbutton_no));
            getButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.integral_fetch_1), null, null, null);
            getLine.setBackgroundResource(R.color.statbutton_no);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void updateCostTab(boolean isSelect)
    {
        if (isSelect)
        {
            costButton.setTextColor(getResources().getColor(R.color.statbutton_select));
            costButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.integral_total_2), null, null, null);
            costLine.setBackgroundResource(R.color.statbutton_select);
        }
        else
        {
            costButton.setTextColor(getResources().getColor(R.color.statbutton_no));
            costButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.integral_total_1), null, null, null);
            costLine.setBackgroundResource(R.color.statbutton_no);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The analytics pause call that matches the resume reported in onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }
}
