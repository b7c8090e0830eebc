/*
 * Click listener that finishes its About_US_WeiXin activity; it is attached to that screen's back
 * button.
 */
package com.daldemex.iov.aboutus;

import android.view.View;

class WeiXinBackListener implements View.OnClickListener
{

    final About_US_WeiXin owner;
    
    WeiXinBackListener(About_US_WeiXin aboutUsWeiXin)
    {
        owner = aboutUsWeiXin;
    }

    @Override
    public void onClick(View v)
    {
        owner.finish();
    }
}
