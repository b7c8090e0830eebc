/*
 * Shows the fault scans of the car whose id is held in the login info. onCreate sets the layout
 * and sends a fault-list request. A valid reply replaces breakdownlist with the server's lists and
 * installs a new BreakDownListAdapter on the ListView. Tapping a row marks it read, redraws the
 * list and opens CodeList_detail with that scan's time and id. The nested BreakCode and Codes
 * types are Parcelable records for a scan and for a single code with its tip.
 */
package com.daldemex.iov.vehiclecondition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.dataparse.datatype.FaultListRequest;
import com.daldemex.iov.dataparse.datatype.FaultListRequestResult;
import com.daldemex.iov.registerlogin.BaseActivity;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.ServerRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class Carbreakdown extends BaseActivity {

    /**
     * One fault scan. BreakDownListAdapter colours is_read 0 differently from nonzero values, and
     * tapping the row sets it to 1.
     */
    public static class BreakCode implements Parcelable{
    	public String fault_title;
        public int scan_id;
        public String scan_time;
        public int is_read;

        /**
         * The arguments come in a different order from the fields, and type is stored as is_read.
         */
        public BreakCode(String fault_title, String scan_time, int scan_id, int type) {
            this.fault_title = fault_title;
            this.is_read = type;
            this.scan_time = scan_time;
            this.scan_id = scan_id;
        }
        
        /* 
         * 实现Parcelable接口所需要的方法 
         */  
        public int describeContents() {  
            return 0;  
        }  
      
		/**
		 * Writes title, time, id and read flag; BreakCode(Parcel) must read them back in exactly
		 * this order, or the strings and ints get mismatched.
		 */
		public void writeToParcel(Parcel dest, int flags) {
		    dest.writeString(fault_title);
		    dest.writeString(scan_time);
		    dest.writeInt(scan_id);
		    dest.writeInt(is_read);
		} 
		
		/**
		 * Required by Parcelable so Android can rebuild BreakCode objects and arrays from a
		 * Parcel.
		 */
		public static final Parcelable.Creator<BreakCode> CREATOR = 
		    new Parcelable.Creator<BreakCode>() {
		    public BreakCode createFromParcel(Parcel in) {
		        return new BreakCode(in);
		    }
		
		    public BreakCode[] newArray(int size) {
		        return new BreakCode[size];
		    }
		};
		
		BreakCode(Parcel in) {
		    fault_title = in.readString();
		    scan_time = in.readString();
		    scan_id = in.readInt();
		    is_read = in.readInt();
		}
    }

    /**
     * A single fault code and its tip, as shown by BreakCodeListAdapter.
     */
    public static class Codes implements  Parcelable{
    	public String code;
        public String tip;

        public Codes(String code, String tip) {
            this.code = code;
            this.tip = tip;
        }
        
        /* 
         * 实现Parcelable接口所需要的方法 
         */  
        public int describeContents() {  
            return 0;  
        }  
      
		/**
		 * The order, code then tip, must match the private Codes(Parcel) constructor.
		 */
		public void writeToParcel(Parcel dest, int flags) {
		    dest.writeString(code);
		    dest.writeString(tip);
		} 
		
		public static final Parcelable.Creator<Codes> CREATOR = 
		    new Parcelable.Creator<Codes>() {
		    public Codes createFromParcel(Parcel in) {
		        return new Codes(in);
		    }
		
		    public Codes[] newArray(int size) {
		        return new Codes[size];
		    }
		};
		
		private Codes(Parcel in) {
		    code = in.readString();
		    tip = in.readString();
		}
    }

    Context context;
    private ListView breakdownlv;
    /**
     * Starts empty and is replaced as a whole by the server list in onReplyValidData. The click
     * listener reads this field at click time, so clicks index the list the latest adapter was
     * built from.
     */
    List<BreakCode> breakdownlist = new ArrayList<BreakCode>();

    BreakDownListAdapter bdap;
    private TextView breakdowNum;
    private TextView nomsg_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.iov_break_code_activity);
        context = this;
        super.onCreate(savedInstanceState);
        // The request is sent at creation, and its outcome arrives later through onReplyValidData
        // or onReplyFailedResult.
        fetchFaultList(ServerRequestManager.getServerRequestManager().getLoginInfo().getCar_id());
    }

    private void initView() {
        breakdownlv = (ListView) findViewById(R.id.break_code_list);
        // bdap is whatever adapter exists at this point; onReplyValidData sets a new one later.
        breakdownlv.setAdapter(bdap);
        breakdownlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marking the entry read before notifyDataSetChanged lets BreakDownListAdapter
                // redraw the row in the read colour at once.
                breakdownlist.get(position).is_read = 1;
                bdap.notifyDataSetChanged();
                Intent intent = new Intent();
                // CodeList_detail receives the scan's time and id as the extras scan_time and
                // scan_id.
                intent.putExtra("scan_time", breakdownlist.get(position).scan_time);
                intent.putExtra("scan_id", breakdownlist.get(position).scan_id);
                intent.setClass(Carbreakdown.this, CodeList_detail.class);
                context.startActivity(intent);
            }
        });

        nomsg_text = (TextView) findViewById(R.id.nomsg_text);
    }

    private void initDate() {
        breakdownlist.add(new BreakCode("p10000", "2015-1-19 8:90", 22, 0));
        breakdownlist.add(new BreakCode("p10022", "2015-2-19 8:90", 22, 0));
        breakdownlist.add(new BreakCode("p10002", "2015-2-19 8:90", 22, 0));

        bdap = new BreakDownListAdapter(breakdownlist, R.layout.iov_breakcode_item, this);
    }

    @Override
    public void initTitle() {
        ImageView leftBtn = (ImageView) findViewById(R.id.iov_top_title_left_img);
        leftBtn.setImageResource(R.drawable.iov_top_back_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Carbreakdown.this.finish();
            }
        });
        ImageView rightBtn = (ImageView) findViewById(R.id.iov_top_title_right_img);
        rightBtn.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.iov_top_title);
        title.setText(R.string.carscan_breakdown_title);
    }

    @Override
    public void initViews() {
        initView();
    }

    private void fetchFaultList(int carID) {
        // onReplyValidData later recognises this FaultListRequestResult instance with instanceof.
        FaultListRequest requestData = new FaultListRequest(carID, 1, 100);
        FaultListRequestResult result = new FaultListRequestResult();
        ServerRequest request = new ServerRequest(requestData, result, this);
        ServerRequestManager.getServerRequestManager().requestData(this, request);
    }

    @Override
    public void onReplyValidData(RequestResult data) {
        if (data instanceof FaultListRequestResult) {
            FaultListRequestResult list = (FaultListRequestResult) data;
            // A reply with no data, or with null lists, leaves the current list and adapter
            // unchanged.
            if (list.data != null) {
                breakdownlist = list.data.lists;
                if (breakdownlist != null) {
                    // Needs breakdownlv to have been found by initView. A new adapter is built
                    // instead of refreshing the old one, because the list object itself was
                    // replaced.
                    bdap = new BreakDownListAdapter(breakdownlist, R.layout.iov_breakcode_item, this);
                    breakdownlv.setAdapter(bdap);
                    bdap.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onReplyFailedResult(RequestResult data) {
        if (data instanceof RequestFailResult) {
            RequestFailResult requestFailResult = (RequestFailResult) data;
            // Only error_code 3 is handled here, by showing the no-message text; every other
            // failure, including results that are not a RequestFailResult, goes to the base
            // handler.
            if (requestFailResult.error_code == 3) {
                setNoMSG(false);
            } else {
                super.onReplyFailedResult(data);
            }
        } else {
            super.onReplyFailedResult(data);
        }
    }

    // 隐藏当没有故障码状态下的信息文字
    private void setNoMSG(boolean isOn) {
        // Does nothing until initView has found the text view; true hides it and false shows it.
        if (nomsg_text != null) {
            if (isOn) {
                nomsg_text.setVisibility(TextView.GONE);
            } else {
                nomsg_text.setVisibility(TextView.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent is told of each resume here and of each pause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
