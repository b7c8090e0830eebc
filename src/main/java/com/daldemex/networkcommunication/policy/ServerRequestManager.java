/*
 * Decides for each ServerRequest whether the local db, the network or a token renewal answers it,
 * and turns the server text into result objects. requestData runs on the caller's thread: it
 * checks the network, asks the db first for type 2, then hands a RequestTask to the shared
 * executor. RequestTask sends in the background and, on the main thread, sorts the reply into a
 * transport failure, a "FAIL" reply or valid data. Only valid data goes through saveToDb. The
 * single instance holds the login info, the server url and the login screen; initManager must run
 * before requestData.
 */
package com.daldemex.networkcommunication.policy;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.daldemex.db.DbHelper;
import com.daldemex.networkcommunication.dataparse.JavaBean;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that sends ServerRequest objects to the server url on a background executor and calls
 * back on the main thread. request_type and tablename decide whether the local DbHelper cache
 * answers or keeps the reply. An expired login is renewed (RequestProxy) before a request of a
 * module other than "public" is sent.
 */
public class ServerRequestManager {

	private static final String TAG = "ServerRequestManager";

	private static final int THREAD_POOL_SIZE = 5;

	private static final ServerRequestManager instance = new ServerRequestManager();

	/**
	 * Shared by all requests: at most five run at once, and the rest wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

	/**
	 * Null until initManager runs; requestData reads it for every request whose module is not
	 * "public".
	 */
	private LoginInfo loginInfo;

	private String serverUrl;

	/**
	 * While this is null, startLoginActivity does nothing.
	 */
	private Class loginClass;

	public static ServerRequestManager getServerRequestManager() {
		return instance;
	}

	/**
	 * Restores the login info saved under getFilesDir().
	 */
	public static void initManager(Context context) {
		// The path is the files dir followed by the separator and "LoginInfo".
		String filename = context.getFilesDir().toString() + File.separator + LoginInfo.class.getSimpleName();
		instance.loginInfo = new LoginInfo(filename, true);
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * The screen to open when the login can no longer be renewed.
	 */
	public void setClass(Class loginClass) {
		this.loginClass = loginClass;
	}

	/**
	 * request_type 0: network only; 1: network, the local db when the network fails; 2: the local db,
	 * the network when the db has nothing.
	 */
	public void requestData(Context context, ServerRequest request) {
		int requestType = request.getRequst().request_type;
		// A new DbHelper for each call; the task and the db fallbacks of this request all use it.
		DbHelper dbHelper = new DbHelper(context);
		// Without a network, type 0 fails at once with code 0, and types 1 and 2 try the db and
		// fail with code 0 when it has nothing. Any other type falls through and is sent anyway.
		if (!HttpUtils.isNetworkAvailable(context)) {
			if (requestType == 0) {
				notifyFailed(request, 0);
				return;
			} else if (1 == requestType || 2 == requestType) {
				Log.i(TAG, "network unavailable, so query data directly from local db");
				if (!replyFromDb(request, dbHelper)) {
					notifyFailed(request, 0);
				}
				return;
			}
		}

		// With a network, type 2 still asks the db first and goes out only when the db has no
		// record.
		if (2 == requestType && replyFromDb(request, dbHelper)) {
			return;
		}

		// Requests of the "public" module skip the login check. Any other request is wrapped in
		// RequestProxy while the login is not valid, so the renewal runs before it.
		if ("public".equals(request.getRequst().c) || loginInfo.isValid()) {
			// executeOnExecutor puts the task on the five-thread pool instead of AsyncTask's
			// default serial executor.
			new RequestTask(request, dbHelper).executeOnExecutor(executor);
		} else {
			new RequestTask(new RequestProxy(context, request), dbHelper).executeOnExecutor(executor);
		}
	}

	void startLoginActivity(Context context) {
		if (loginClass != null) {
			Intent intent = new Intent(context, loginClass);
			// Needed because the context may not be an Activity, and starting an activity from a
			// non-Activity context requires a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * Runs synchronously on the thread that called requestData, before requestData returns.
	 */
	private void notifyFailed(ServerRequest request, int code) {
		RequestCallback callback = request.getDataCallback();
		if (callback != null) {
			callback.onRequestFailed(new ServerReply.RequestFailed(code, request.getRequst()));
		}
	}

	/**
	 * Runs one request on the executor: the HTTP call in the background, the callbacks on the main
	 * thread.
	 */
	private class RequestTask extends AsyncTask<Void, Void, ServerReply> {

		private final ServerRequest request;

		private final DbHelper dbHelper;

		RequestTask(ServerRequest request, DbHelper dbHelper) {
			this.request = request;
			this.dbHelper = dbHelper;
		}

		@Override
		protected ServerReply doInBackground(Void... params) {
			// Returning null skips the HTTP call; onPostExecute then sees the same flag and drops
			// the task.
			if (request.isCanceled()) {
				Log.w(TAG, "request has canceled, so give up request !");
				return null;
			}
			return HttpUtils.sendRequest(request);
		}

		@Override
		protected void onPostExecute(ServerReply reply) {
			// Canceled during the send: the reply is dropped, no callback runs and nothing is
			// stored.
			if (request.isCanceled()) {
				Log.w(TAG, "request has canceled, so discard result !");
				return;
			}
			RequestCallback callback = request.getDataCallback();

			// On failure, type 1 requests answer from the local db when it has a record.
			if (reply == null || reply.mFailedReason != null) {
				// For a renewal, the db fallback uses the waiting request's type and key, since
				// the renewal itself has no cached record.
				ServerRequest original = request instanceof RequestProxy ? ((RequestProxy) request).mRequest : request;
				if (1 == original.getRequst().request_type && replyFromDb(original, dbHelper)) {
					return;
				}
				// When no reply object came back, code 2 is reported with this task's request.
				ServerReply.RequestFailed failed = reply == null
						? new ServerReply.RequestFailed(2, request.getRequst()) : reply.mFailedReason;
				Log.w(TAG, "request failed, code " + failed.code);
				if (callback != null) {
					// For a proxy, this callback is the proxy itself, which re-wraps the failure
					// with the waiting request.
					callback.onRequestFailed(failed);
				}
				return;
			}

			RequestResult resultObj;
			boolean failedReply = false;
			try {
				// Every reply is read first as RequestFailResult; Gson skips fields the class
				// lacks, so any JSON object parses and only result "FAIL" marks a failure. For
				// example, {"result":"FAIL","error_code":5} gets c and a from the request, then
				// service and action copied from them.
				RequestFailResult failedResult = (RequestFailResult) JavaBean.getObjectFromJson(reply.mValidResult, RequestFailResult.class);
				if (failedResult != null && "FAIL".equals(failedResult.result)) {
					if (failedResult.c == null) {
						failedResult.c = request.getRequst().c;
					}
					if (failedResult.a == null) {
						failedResult.a = request.getRequst().a;
					}
					if (failedResult.service == null) {
						failedResult.service = failedResult.c;
					}
					if (failedResult.action == null) {
						failedResult.action = failedResult.a;
					}
					resultObj = failedResult;
					failedReply = true;
				} else {
					// Otherwise the text is parsed again into the expected class. Gson gives null
					// for empty text, and the throw sends that case into the same catch as bad
					// JSON.
					resultObj = (RequestResult) JavaBean.getObjectFromJson(reply.mValidResult, request.getExpectRequestResult().getClass());
					if (resultObj == null) {
						throw new JsonSyntaxException("empty reply");
					}
				}
			} catch (JsonSyntaxException e) {
				// Bad or empty JSON becomes a made-up FAIL result with error_code -1 and the
				// exception text, so the callback always gets an object.
				Log.e(TAG, "reply is formal error, " + e.toString());
				RequestFailResult failedResult = new RequestFailResult();
				failedResult.c = request.getRequst().c;
				failedResult.a = request.getRequst().a;
				failedResult.service = failedResult.c;
				failedResult.action = failedResult.a;
				failedResult.result = "FAIL";
				failedResult.error_code = -1;
				failedResult.error_msg = e.toString();
				resultObj = failedResult;
				failedReply = true;
			}
			// Set on both paths, so any result handed to a callback names the request it answers.
			resultObj.request = request.getRequst();

			if (failedReply) {
				if (callback != null) {
					callback.onReplyFailedResult(resultObj);
				}
			} else {
				// The db is written before the callback runs, so the callback already finds the
				// new record.
				saveToDb(resultObj, request, reply, dbHelper);
				if (callback != null) {
					callback.onReplyValidData(resultObj);
				}
			}
		}
	}

	/**
	 * Answers the request from the local db; false when the db has no record.
	 */
	private boolean replyFromDb(ServerRequest request, DbHelper dbHelper) {
		// Runs on the calling thread: the caller's thread from requestData, the main thread from
		// onPostExecute.
		String dataJson = queryLocalData(dbHelper, request);
		Log.i(TAG, "query data from local db " + (dataJson != null));
		if (dataJson == null) {
			return false;
		}
		// The stored text is read with the same expected class as a network reply.
		RequestResult dataResult = (RequestResult) JavaBean.getObjectFromJson(dataJson, request.getExpectRequestResult().getClass());
		dataResult.request = request.getRequst();
		RequestCallback callback = request.getDataCallback();
		if (callback != null) {
			callback.onReplyValidData(dataResult);
		}
		return true;
	}

	private String queryLocalData(DbHelper dbHelper, ServerRequest request) {
		JSONObject requestJson;
		try {
			// The db gets the full Gson form of the request, the same form saveToDb passes. A
			// request that cannot be turned into JSON counts as having no record.
			requestJson = new JSONObject(request.getRequst().toJson());
		} catch (JSONException e) {
			Log.e(TAG, "error json string " + request.getRequst());
			return null;
		}
		// request_arraydata picks the array query instead of the single-record query.
		if (request.getRequst().request_arraydata) {
			return dbHelper.queryArrayData(requestJson);
		}
		return dbHelper.queryData(requestJson);
	}

	/**
	 * Token renewals and requests with an empty tablename are never stored. Type 2 always inserts,
	 * type 1 updates an existing record or inserts a new one.
	 */
	private void saveToDb(RequestResult resultObj, ServerRequest request, ServerReply reply, DbHelper dbHelper) {
		if (resultObj instanceof TokenRefreshRequestResult || "".equals(request.getRequst().tablename)) {
			return;
		}
		int requestType = request.getRequst().request_type;
		try {
			JSONObject dataJson = new JSONObject(reply.mValidResult);
			JSONObject requestJson = new JSONObject(request.getRequst().toJson());
			// Type 1 asks the db first, to choose between update and insert. Type 2 reaches the
			// network only after a db miss, so it inserts. Any other type stores nothing, even
			// with a tablename.
			if (2 == requestType || (1 == requestType && queryLocalData(dbHelper, request) == null)) {
				Log.i(TAG, "insert data to db " + dbHelper.insertData(dataJson, requestJson));
			} else if (1 == requestType) {
				Log.i(TAG, "update data to db " + dbHelper.updateData(dataJson, requestJson));
			}
		} catch (JSONException e) {
			// Reply text that is not a JSON object is not stored, but the callback still gets the
			// parsed data.
			Log.e(TAG, "save data to db: " + e.toString());
		}
	}
}
