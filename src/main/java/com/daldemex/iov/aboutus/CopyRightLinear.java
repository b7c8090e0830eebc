package com.daldemex.iov.aboutus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldemex.iov.R;
import com.daldemex.iov.webview.WebViewActivity;

public class CopyRightLinear extends LinearLayout implements View.OnClickListener {
	
	private Context context;
	private TextView protocolLink;

	public CopyRightLinear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.copyrigth_layout, this);
        protocolLink=(TextView) findViewById(R.id.copyright_protocol);
        if(protocolLink!=null){
            protocolLink.setOnClickListener(this);
        }
	}
	
	public CopyRightLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.copyrigth_layout, this);
        protocolLink=(TextView) findViewById(R.id.copyright_protocol);
        if(protocolLink!=null){
            protocolLink.setOnClickListener(this);
        }
	}
	
	public CopyRightLinear(Context context) {
		super(context);
		this.context=context;
		LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.copyrigth_layout, this);
        protocolLink=(TextView) findViewById(R.id.copyright_protocol);
        if(protocolLink!=null){
            protocolLink.setOnClickListener(this);
        }
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		// WebViewActivity receives a title and a url extra; the url points into the APK's own
		// assets folder.
		bundle.putString("title", "使用协议和隐私政策");
		bundle.putString("url", "file:///android_asset/protocole.htm");
		intent.putExtras(bundle);
		intent.setClass(this.context, WebViewActivity.class);
		// NEW_TASK is required because the start goes through the application context, which is
		// not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(intent);
	}

}
