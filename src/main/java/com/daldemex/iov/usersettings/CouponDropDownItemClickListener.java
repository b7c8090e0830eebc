/*
 * Applies a choice from the coupon screen's drop-down list. It shows the chosen text, marks the
 * item selected in the adapter and resets the page counter of the current tab. It then reloads the
 * coupons and closes the popup with the arrow pointing down.
 */
package com.daldemex.iov.usersettings;

import android.view.View;
import android.widget.AdapterView;

import com.daldemex.iov.R;

class CouponDropDownItemClickListener implements AdapterView.OnItemClickListener
{
    final MineCouponActivity activity;
    final ListDropDownItemAdapter adapter;

    CouponDropDownItemClickListener(MineCouponActivity activity, ListDropDownItemAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.dropDownShowing = false;
        activity.shopTypeText.setText(adapter.getItemAt(position));
        adapter.setSelectedPosition(position);

        // Tab 1 resets unusedPage and tab 2 resets unusablePage; any other tab keeps its counters.
        if (activity.currentTab == 1)
        {
            activity.unusedPage = 1;
        }
        else if (activity.currentTab == 2)
        {
            activity.unusablePage = 1;
        }
        activity.requestCoupons(1, activity.couponState);

        activity.arrowImage.setImageResource(R.drawable.arrow_down);
        activity.popupWindow.dismiss();
    }
}
