/*
 * Resets the coupon screen's drop-down state whenever its popup closes, by clearing
 * dropDownShowing and turning the arrow image back down.
 */
package com.daldemex.iov.usersettings;

import android.widget.PopupWindow;

import com.daldemex.iov.R;

class CouponPopupDismissListener implements PopupWindow.OnDismissListener
{
    final MineCouponActivity activity;

    CouponPopupDismissListener(MineCouponActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.dropDownShowing = false;
        activity.arrowImage.setImageResource(R.drawable.arrow_down);
    }
}
