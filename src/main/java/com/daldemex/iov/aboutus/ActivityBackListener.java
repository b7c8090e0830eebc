/*
 * Click listener that finishes the About_Us_Activity it was built with; it is attached to that
 * activity's left title area.
 */
package com.daldemex.iov.aboutus;

import android.view.View;

class ActivityBackListener implements View.OnClickListener
{
    final About_Us_Activity owner;

    ActivityBackListener(About_Us_Activity aboutUsActivity)
    {
        owner = aboutUsActivity;
    }

    @Override
    public void onClick(View v)
    {
        owner.finish();
    }
}
