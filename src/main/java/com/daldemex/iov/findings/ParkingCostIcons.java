/*
 * Maps a parking cost level to one of six cost icons, either as a drawable resource id or as a
 * loaded Drawable. Both methods use the level 5 icon as the fallback, so levels 0 through 4 pick
 * their own icon and any other value, including 5, negatives or larger numbers, gets the level 5
 * icon.
 */
package com.daldemex.iov.findings;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldemex.iov.R;

/**
 * 关于停车收费的图标
 */
public class ParkingCostIcons {

    /**
     * Returns only the resource id without loading anything; for example level 3 gives
     * parking_list_item_poi_cost_3 and level 7 gives the cost_5 id.
     */
    public static int getCostIconRes(int costLevel) {
        int bgRes = R.drawable.parking_list_item_poi_cost_5;
        switch (costLevel) {
            case 0:
                bgRes = R.drawable.parking_list_item_poi_cost_0;
                break;
            case 1:
                bgRes = R.drawable.parking_list_item_poi_cost_1;
                break;
            case 2:
                bgRes = R.drawable.parking_list_item_poi_cost_2;
                break;
            case 3:
                bgRes = R.drawable.parking_list_item_poi_cost_3;
                break;
            case 4:
                bgRes = R.drawable.parking_list_item_poi_cost_4;
                break;
            default:
                break;
        }
        return bgRes;
    }

    public static Drawable getCostDrawable(Context context, int costLevel) {

        // Loaded up front as the default, so the default branch keeps it; a level from 0 to 4
        // loads a second drawable that replaces it.
        Drawable drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_5);

        switch (costLevel) {
            case 0:
                drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_0);
                break;
            case 1:
                drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_1);
                break;
            case 2:
                drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_2);
                break;
            case 3:
                drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_3);
                break;
            case 4:
                drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_4);
                break;
            case 5:
                drawable = context.getResources().getDrawable(R.drawable.parking_list_item_poi_cost_5);
                break;
            default:
                break;
        }

        return drawable;
    }
}
