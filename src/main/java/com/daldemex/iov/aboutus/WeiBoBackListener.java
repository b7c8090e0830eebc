/*
 * Click listener that finishes its About_US_WeiBo activity; it is attached to that screen's back
 * button.
 */
package com.daldemex.iov.aboutus;

import android.view.View;

class WeiBoBackListener implements View.OnClickListener
{
    final About_US_WeiBo owner;
    
    WeiBoBackListener(About_US_WeiBo about_US_WeiBo)
    {
        owner = about_US_WeiBo;
    }

    @Override
    public void onClick(View v)
    {
        owner.finish();
    }
}
