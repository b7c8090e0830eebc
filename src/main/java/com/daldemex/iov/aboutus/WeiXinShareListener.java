/*
 * Forward-button handler that shares the About_US_WeiXin page's weixinImage through that
 * activity's ShareHelper.
 */
package com.daldemex.iov.aboutus;

import android.view.View;

class WeiXinShareListener implements View.OnClickListener
{

    final About_US_WeiXin owner;
    
    WeiXinShareListener(About_US_WeiXin aboutUsWeiXin)
    {
        owner = aboutUsWeiXin;
    }

    @Override
    public void onClick(View v)
    {
        owner.shareHelper.share(owner,owner.weixinImage);
    }
}
