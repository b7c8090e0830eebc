/*
 * Request callback bound to an ad adapter whose three reply handlers have empty bodies, so
 * success, server failure and transport failure alike leave the adapter and its list unchanged.
 */
package com.daldemex.iov.findings;

import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.ServerReply;

class AdRequestCallback implements RequestCallback {
    private final AdAdapter adapter;

    AdRequestCallback(AdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReplyValidData(RequestResult data) {

    }

    @Override
    public void onReplyFailedResult(RequestResult failData) {

    }

    @Override
    public void onRequestFailed(ServerReply.RequestFailed failType) {

    }
}
