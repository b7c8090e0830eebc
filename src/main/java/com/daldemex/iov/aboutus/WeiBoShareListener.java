/*
 * Forward-button handler that shares the About_US_WeiBo page's weiboImage through the activity's
 * ShareHelper.
 */
package com.daldemex.iov.aboutus;

import android.view.View;

class WeiBoShareListener implements View.OnClickListener
{

    final About_US_WeiBo owner;
    
    WeiBoShareListener(About_US_WeiBo about_US_WeiBo)
    {
        owner = about_US_WeiBo;
    }

    @Override
    public void onClick(View v)
    {
        owner.shareHelper.share(owner,owner.weiboImage);
    }
}
