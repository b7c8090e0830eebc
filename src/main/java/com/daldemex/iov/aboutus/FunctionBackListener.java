/*
 * Click listener that finishes the About_US_Function activity it was built with; it is used for
 * that screen's back button.
 */
package com.daldemex.iov.aboutus;

import android.view.View;

class FunctionBackListener implements View.OnClickListener
{
    final About_US_Function owner;

    FunctionBackListener(About_US_Function aboutUsFunction)
    {
        owner = aboutUsFunction;
    }

    @Override
    public void onClick(View v)
    {
        owner.finish();
    }

}
