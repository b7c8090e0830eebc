/*
 * Static helpers the finding tests use to read text off the screen by view id name. text casts the
 * single view Host.find returns, and texts walks the top window's view tree depth first. The walk
 * stops at any view that is not shown, so hidden branches never add texts. Only TextView instances
 * whose id name matches are collected.
 */
package com.daldemex.iov.findings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldemex.iov.host.Host;

import java.util.ArrayList;
import java.util.List;

/** What the find area's tests read off the screen: the texts of the shown views with an id name. */
public final class Screen {

    private Screen() {
    }

    public static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** The texts of every shown view with that id name, top window first to bottom, in layout order. */
    public static List<String> texts(Host host, String id) {
        List<String> out = new ArrayList<>();
        collect(host.top(), id, out);
        return out;
    }

    private static void collect(View v, String id, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        // A matching id on a view that is not a TextView adds nothing, but its children are still
        // searched.
        if (id.equals(Host.idName(v)) && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
