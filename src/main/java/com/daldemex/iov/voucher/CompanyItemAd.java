/*
 * Adapter that turns a list of Company entries into rows built from the layout id it is given,
 * showing each shop's name, distance, address and star rating. Every getView call inflates a fresh
 * row and leaves convertView unused. The view fields are overwritten on each call, so they hold
 * the most recently built row's views. A null list is reported as zero rows.
 */
package com.daldemex.iov.voucher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.List;

public class CompanyItemAd extends BaseAdapter {

    public int layoutId;
    public List<Company> companies;
    private LayoutInflater inflater;
    private Context context;
    
    private TextView nameView;  
    private TextView rangeView;  
    private TextView addressView;  
    private ImageView callView;  
    private RatingBar ratingView;
    
    public CompanyItemAd(List<Company> list, Context context,int layoutId) {  
        companies = list;  
        inflater = LayoutInflater.from(context);  
        this.context = context;
        this.layoutId = layoutId;
    }  
  
    @Override  
    public int getCount() {  
    	 // A null list counts as empty, so the list shows no rows instead of throwing.
    	 if(companies == null)  
             return 0; 
         
    	 return companies.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
    	 if(companies == null)  
    		 return null; 
         
        return companies.get(position);  
    }  

    @Override  
    public long getItemId(int position) {  
        return 0;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent){  
    	LinearLayout layout = null;  
        Company company = companies.get(position);  
        if(company != null){
        	// The layout must contain company_name, range, address, company_call and
        	// company_rating of the cast types, or the lookups below fail.
        	layout = (LinearLayout)inflater.inflate(layoutId,null);
        	
        	nameView = (TextView)layout.findViewById(R.id.company_name);  
    		rangeView = (TextView)layout.findViewById(R.id.range);  
    		addressView = (TextView)layout.findViewById(R.id.address);  
    		callView = (ImageView)layout.findViewById(R.id.company_call);  
    		ratingView =(RatingBar)layout.findViewById(R.id.company_rating);
    		 
    		nameView.setText(company.shop_name); 
    		rangeView.setText("距离："+company.distance); 
    		// Numeric text such as "3.5" shows three and a half stars. Float.parseFloat throws on
    		// null or non-numeric text.
    		ratingView.setRating(Float.parseFloat(company.star));
    		addressView.setText(company.shop_address); 
        }
        return layout;
    }  
}
