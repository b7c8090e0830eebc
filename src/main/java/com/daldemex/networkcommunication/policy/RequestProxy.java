/*
 * ServerRequestManager wraps a request in this proxy and hands the proxy to a RequestTask as if it
 * were the request. The proxy acts as its own callback, so the task's outcome comes back here and
 * is then passed on to the wrapped request's callback. Cancellation is read from the wrapped
 * request, and the wrapped request is resent through requestData after a successful renewal.
 */
package com.daldemex.networkcommunication.policy;

import android.content.Context;

import com.daldemex.iov.dataparse.datatype.TokenGetRequest;
import com.daldemex.networkcommunication.dataparse.RequestResult;

/**
 * Stands for a request sent while the login has expired: it is sent first as the token renewal
 * (user id and sid), and on success the new token goes into the login info and into the original
 * request (mRequest), which is then sent. When the renewal is refused, the original callback gets
 * the failure and the login screen opens.
 */
public class RequestProxy extends ServerRequest implements RequestCallback {

	public final ServerRequest mRequest;

	private final Context context;

	public RequestProxy(Context context, ServerRequest request) {
		// super() cannot be passed this, so the callback slot is null and getDataCallback is
		// overridden instead. The expected result class is TokenRefreshRequestResult.
		super(tokenRequest(), new TokenRefreshRequestResult(), null);
		this.context = context;
		this.mRequest = request;
	}

	private static TokenGetRequest tokenRequest() {
		// Needs initManager to have run, because getLoginInfo is null before that.
		LoginInfo loginInfo = ServerRequestManager.getServerRequestManager().getLoginInfo();
		return new TokenGetRequest("", "YOUR_APP_ID", "public", "token", System.currentTimeMillis() / 1000,
				loginInfo.getUserId(), loginInfo.getSid());
	}

	@Override
	public RequestCallback getDataCallback() {
		return this;
	}

	@Override
	public boolean isCanceled() {
		// Canceling the wrapped request also stops the renewal and throws its reply away.
		return mRequest.isCanceled();
	}

	@Override
	public void onReplyValidData(RequestResult result) {
		TokenRefreshRequestResult token = (TokenRefreshRequestResult) result;
		ServerRequestManager manager = ServerRequestManager.getServerRequestManager();
		// The login info and the waiting request both get the new token before the resend.
		// requestData then checks the network and request_type again, as it does for a first send.
		manager.getLoginInfo().updateToken(new AccessToken(token.access_token, token.expire_in));
		mRequest.getRequst().access_token = token.access_token;
		manager.requestData(context, mRequest);
	}

	@Override
	public void onReplyFailedResult(RequestResult result) {
		// The failure result is pointed at the waiting request, so its callback sees its own
		// request and not the renewal.
		result.request = mRequest.getRequst();
		if (mRequest.getDataCallback() != null) {
			mRequest.getDataCallback().onReplyFailedResult(result);
		}
		// The login screen opens whether or not the wrapped request has a callback.
		ServerRequestManager.getServerRequestManager().startLoginActivity(context);
	}

	@Override
	public void onRequestFailed(ServerReply.RequestFailed failed) {
		if (mRequest.getDataCallback() != null) {
			// The failure code is kept and the request is swapped for the waiting one.
			mRequest.getDataCallback().onRequestFailed(new ServerReply.RequestFailed(failed.code, mRequest.getRequst()));
		}
	}
}
