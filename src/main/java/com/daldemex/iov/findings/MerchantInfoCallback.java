/*
 * Turns the merchant-info reply into the detail activity's state: it copies the reply fields into
 * a new MerchantInfo, stores baidu_lat, baidu_lon and a zero-based dataType, then builds and fills
 * the screen and starts the coupon and comment requests. Failures show a toast and close the
 * dialog.
 */
package com.daldemex.iov.findings;

import android.widget.Toast;

import com.daldemex.iov.dataparse.datatype.MerchantInfoQueryRequestResult;
import com.daldemex.iov.dataparse.datatype.ParkWashingQueryRequestResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class MerchantInfoCallback implements RequestCallback {
    final FindingCommonItemDetailActivity activity;

    MerchantInfoCallback(FindingCommonItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplyFailedResult(RequestResult result) {
        Toast.makeText(activity, "商家信息获取失败", Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }

    @Override
    public void onReplyValidData(RequestResult result) {
        // Any other result type returns before dismissing the dialog or touching the activity.
        if(!(result instanceof MerchantInfoQueryRequestResult))
            return;
        activity.progressDialog.dismiss();
        MerchantInfoQueryRequestResult reply = (MerchantInfoQueryRequestResult)result;
        activity.merchantInfo = new ParkWashingQueryRequestResult.MerchantInfo();
        activity.merchantInfo.address = reply.data.address;
        activity.merchantInfo.distance = reply.data.distance;
        // Distance is shown in metres as a plain suffix, so 350 becomes "350m".
        activity.merchantInfo.distance_text = reply.data.distance + "m";
        activity.merchantInfo.info_pic = reply.data.info_pic;
        activity.merchantInfo.list_pic = reply.data.list_pic;
        activity.merchantInfo.name = reply.data.name;
        activity.merchantInfo.overall_rating = reply.data.overall_rating;
        activity.merchantInfo.price = reply.data.price;
        activity.merchantInfo.telephone = reply.data.telephone;
        activity.merchantInfo.shop_hours = reply.data.shop_hours;
        activity.merchantInfo.shop_logo = reply.data.shop_logo;
        activity.merchantInfo.uid = reply.data.uid;
        activity.baiduLat = reply.data.baidu_lat;
        activity.baiduLon = reply.data.baidu_lon;
        // Shop types from the server start at 1; subtracting one gives 0 to 5 for the labels
        // below, so shop_type 3 becomes 2, car wash. Other values leave type as the new
        // MerchantInfo had it.
        activity.dataType = reply.data.shop_type - 1;
        switch(activity.dataType) {
		case 0:
			activity.merchantInfo.type = "停车场";
			break;
		case 1:
			activity.merchantInfo.type = "加油站";
			break;
		case 2:
			activity.merchantInfo.type = "洗车店";
			break;
		case 3:
			activity.merchantInfo.type = "快修店";
			break;
		case 4:
			activity.merchantInfo.type = "餐饮";
			break;
		case 5:
			activity.merchantInfo.type = "娱乐";
			break;

		default:
			break;
		}
        // These run only after merchantInfo and dataType are filled, since MerchantCouponCallback
        // passes dataType to its adapter and AddCommentClickListener reads both.
        activity.initViews();
        activity.bindMerchantInfo();
        activity.requestCoupons();
        activity.reloadComments();
    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failed) {
        Toast.makeText(activity, "商家信息获取失败", Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
