/*
 * Runs server requests on a shared five-thread pool and answers each through its own callback,
 * using a local database as a cache whose role depends on the request type. sendRequest chooses
 * between failing at once, answering from the database, or starting a RequestTask. The task sends
 * the HTTP call in the background; deliverReply then parses the reply, caches it through saveToDb
 * and notifies the callback. init must be called with a Context before getInstance returns a
 * non-null instance.
 */
package com.daldemex.iov.illegal.request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.daldemex.db.DbHelper;
import com.daldemex.networkcommunication.dataparse.JavaBean;
import com.daldemex.networkcommunication.dataparse.RequestFailResult;
import com.daldemex.networkcommunication.dataparse.RequestResult;
import com.daldemex.networkcommunication.policy.HttpUtils;
import com.daldemex.networkcommunication.policy.LoginInfo;
import com.daldemex.networkcommunication.policy.RequestCallback;
import com.daldemex.networkcommunication.policy.RequestProxy;
import com.daldemex.networkcommunication.policy.ServerReply;
import com.daldemex.networkcommunication.policy.ServerRequest;
import com.daldemex.networkcommunication.policy.TokenRefreshRequestResult;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.InvalidObjectException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequestManager2 {
	
	private static final String TAG = "APIServerRequestManager";
	
	/**
	 * Size of the fixed pool created in init; at most five requests run at once and the rest wait
	 * in its queue.
	 */
	private static final int THREAD_POOL_SIZE = 5;
	
	// singleton
	private static ServerRequestManager2 instance;
	
	/**
	 * Static and created together with the singleton, so every RequestTask shares the same pool.
	 */
	private static ExecutorService executor;
	
	private Context context;
	
	private String token;
	
	private LoginInfo loginInfo;
	
	private Class expectedClass;
	
	/**
	 * Returns the instance set by init, or null if init has not been called.
	 */
	public static ServerRequestManager2 getInstance() {
		if (instance == null) {
			new InvalidObjectException("should call initManager() in Application first !");
		}
		return instance;
	}
	
	/**
	 * Only the first call creates the pool and the instance; later calls return the existing
	 * instance and ignore their context.
	 */
	public static ServerRequestManager2 init(Context context) {
		if (instance == null) {
			executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
			instance = new ServerRequestManager2(context);
		}
		return instance;
	}
	
	private ServerRequestManager2(Context context) {
		this.context = context;
		// Login info is kept in a file under the app's files directory, named after the LoginInfo
		// class.
		String filename = this.context.getFilesDir().toString() + File.separator + LoginInfo.class.getSimpleName();
		loginInfo = new LoginInfo(filename, false);
	}
	
	/**
	 * Builds login info with the true flag only when the field is null; the constructor already
	 * sets it, so normally the object built there is returned.
	 */
	public LoginInfo getLoginInfo() {
		if (loginInfo == null) {
			String filename = this.context.getFilesDir().toString() + File.separator + LoginInfo.class.getSimpleName();
			loginInfo = new LoginInfo(filename, true);
		}
		return loginInfo;
	}
	
	public String getToken() {
		return token;
	}
	
	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * Routing by request_type: without network, type 0 fails at once and types 1 and 2 answer from
	 * the database or fail when it has no record; with network, type 2 answers from the database
	 * when it has a record. All other cases go to a RequestTask. Offline and cache answers reach
	 * the callback synchronously on the caller's thread.
	 */
	public void sendRequest(Context context, ServerRequest request) {
		int requestType = request.getRequst().request_type;
		// One DbHelper per call, passed into the task so its later fallback and cache writes use
		// the same helper.
		DbHelper dbHelper = new DbHelper(context);
		if (!HttpUtils.isNetworkAvailable(context)) {
			if (requestType == 0) {
				RequestCallback dataChange = request.getDataCallback();
				dataChange.onRequestFailed(new ServerReply.RequestFailed(0, request.getRequst()));
				return;
			} else if (1 == requestType || 2 == requestType) {
				String dataJson = queryLocalData(dbHelper, request);
				Log.i(TAG, "as network unavailable, so query data directly from local db " + (dataJson == null ? false : true));
				if (dataJson != null) {
					RequestResult dataResult = (RequestResult) JavaBean.getObjectFromJson(dataJson, request.getExpectRequestResult().getClass());
					RequestCallback dataChange = request.getDataCallback();
					dataChange.onReplyValidData(dataResult);
					return;
				} else {
					Log.w(TAG, "db doesn't have any record !");
					RequestCallback dataChange = request.getDataCallback();
					dataChange.onRequestFailed(new ServerReply.RequestFailed(0, request.getRequst()));
					return;
				}
			}
		}
		
		// A database hit is final for type 2 even with network, so the server is asked only when
		// no record is stored.
		if (2 == requestType) {
			String dataJson = queryLocalData(dbHelper, request);
			Log.i(TAG, "query data from local db " + (dataJson == null ? false : true));
			if (dataJson != null) {
				RequestResult dataResult = (RequestResult) JavaBean.getObjectFromJson(dataJson, request.getExpectRequestResult().getClass());
				RequestCallback dataChange = request.getDataCallback();
				dataChange.onReplyValidData(dataResult);
				return;
			}
		}

		// When login info is not valid, the request is wrapped in a RequestProxy; replyFromLocal
		// unwraps it later to reach the original request.
		if (this.loginInfo.isValid()) {
			RequestTask task = new RequestTask(request, dbHelper, context);
			task.executeOnExecutor(this.executor);
		} else {
			RequestProxy proxyRequest = new RequestProxy(context, request);
			RequestTask task = new RequestTask(proxyRequest, dbHelper, context);
			task.executeOnExecutor(this.executor);
		}
	}
	
	public void setExpectedClass(Class expectedClass) {
		this.expectedClass = expectedClass;
	}
	
	/**
	 * Holds one request's lifecycle: doInBackground runs the HTTP call on a pool thread, and
	 * onPostExecute hands the reply to deliverReply on the main thread.
	 */
	public class RequestTask extends AsyncTask<Void, Void, ServerReply> {
		
		private ServerRequest request;
		
		private DbHelper dbHelper;
		
		private Context context;
		
		public RequestTask(ServerRequest request, DbHelper dbHelper, Context context) {
			this.request = request;
			this.dbHelper = dbHelper;
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ServerReply doInBackground(Void... params) {
			return doRequest(params);
		}

		@Override
		protected void onPostExecute(ServerReply reply) {
			deliverReply(reply);
		}
		
		/**
		 * A request canceled before it starts yields a null reply without contacting the server.
		 */
		protected ServerReply doRequest(Void... params) {
			ServerReply reply;
			if (request.isCanceled()) {
				Log.w(TAG, "request has canceled, so give up request !");
				reply = null;
			} else {
				
				// The address is fixed, so every request sent here goes to the same endpoint
				// whatever its parameters.
				reply = HttpUtils.sendRequest(request, "http://www.cheshouye.com/api/weizhang/get_all_config");
			}
			return reply;
		}

		/**
		 * A missing callback or a canceled request drops the reply without notice. A failed reply
		 * first tries replyFromLocal and reports the failure only when no cached answer was given.
		 * A successful reply is parsed into the request's expected result class, tagged with the
		 * original request, cached and then delivered.
		 */
		protected void deliverReply(ServerReply reply) {
			RequestCallback dataChange = request.getDataCallback();
			if (dataChange == null) {
				Log.w(TAG, "callback has lost or no callback set !");
				return;
			}
			
			if (request.isCanceled()) {
				Log.w(TAG, "request has canceled, so discard result !");
				return;
			}
			
			int requestType = request.getRequst().request_type;
			if (reply.mFailedReason != null) {
				Log.w(TAG, "request failed, reason " + reply.mFailedReason);
				if (!replyFromLocal(request, dbHelper, dataChange, requestType)) {
					dataChange.onRequestFailed(reply.mFailedReason);
				}
				return;
			} else {
				try {
					RequestResult resultObj = (RequestResult) JavaBean.getObjectFromJson(reply.mValidResult, request.getExpectRequestResult().getClass());
					Log.i(TAG, "request success and reply is expected result");
					resultObj.request = request.getRequst();
					// Saved before the callback runs, so the database already holds the new data
					// when the callback is notified.
					saveToDb(resultObj, request, reply, dbHelper);
					dataChange.onReplyValidData(resultObj);
				} catch (JsonSyntaxException e) {
					Log.e(TAG, "reply is formal error, " + e.toString());
					RequestFailResult failedResult = new RequestFailResult();
					failedResult.c = request.getRequst().c;
					failedResult.a = request.getRequst().a;
					failedResult.result = "FAIL";
					failedResult.error_code = -1;
					failedResult.error_msg = e.toString();
					failedResult.request = request.getRequst();
					dataChange.onReplyFailedResult(failedResult);
				}
			}
		}
	}
	
	/**
	 * Converts the request to JSON and uses it as the lookup key; request_arraydata selects the
	 * array query. Returns null when the request JSON cannot be parsed or when the helper returns
	 * nothing.
	 */
	private String queryLocalData(DbHelper dbHelper, ServerRequest request) {
		JSONObject requestJson = null;
		try {
			requestJson = new JSONObject(request.getRequst().toJson());
		} catch (JSONException e1) {
			e1.printStackTrace();
			Log.e(TAG, "error json string " + request.getRequst());
			return null;
		}
		String dataJson = null;
		if (request.getRequst().request_arraydata) {
			dataJson = dbHelper.queryArrayData(requestJson);
		} else {
			dataJson = dbHelper.queryData(requestJson);
		}
		return dataJson;
	}
	
	/**
	 * Unwraps a RequestProxy so the lookup and the callback use the original request. Only type 1
	 * falls back to the database after a network failure. Returns true once the callback has
	 * received cached data.
	 */
	private boolean replyFromLocal(ServerRequest request, DbHelper dbHelper, RequestCallback dataChange, int requestType) {
		if (request instanceof RequestProxy) {
			request = ((RequestProxy)request).mRequest;
			dataChange = request.getDataCallback();
			requestType = request.getRequst().request_type;
		}
		if (1 == requestType) {
			String dataJson = queryLocalData(dbHelper, request);
			Log.i(TAG, "query data from local db: " + dataJson);
			if (dataJson != null) {
				RequestResult dataResult = (RequestResult) JavaBean.getObjectFromJson(dataJson, request.getExpectRequestResult().getClass());
				dataChange.onReplyValidData(dataResult);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Token refresh results and requests with an empty tablename are not stored. Type 2 always
	 * inserts; type 1 updates when queryLocalData finds an existing record and inserts otherwise.
	 * JSON parse errors are only printed, so a failed write never reaches the callback.
	 */
	private void saveToDb(RequestResult resultObj, ServerRequest request, ServerReply reply, DbHelper dbHelper) {
		if (resultObj instanceof TokenRefreshRequestResult){ 
			Log.i(TAG, "do nothing for token refresh !");
		} else if (!"".equals(request.getRequst().tablename)) {
			int requestType = request.getRequst().request_type;
			if (2 == requestType) {
				try {
					JSONObject dataJson = new JSONObject(reply.mValidResult);
					JSONObject requestJson = new JSONObject(request.getRequst().toJson());
					String status = dbHelper.insertData(dataJson, requestJson);
					Log.i(TAG, "insert data to db " + status);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (1 == requestType) {
				String dataJson = queryLocalData(dbHelper, request);
				if (dataJson != null) {
					try {
						JSONObject dataResult = new JSONObject(reply.mValidResult);
						JSONObject requestJson = new JSONObject(request.getRequst().toJson());
						String status = dbHelper.updateData(dataResult, requestJson);
						Log.i(TAG, "update data to db " + status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					try {
						JSONObject dataResult = new JSONObject(reply.mValidResult);
						JSONObject requestJson = new JSONObject(request.getRequst().toJson());
						String status = dbHelper.insertData(dataResult, requestJson);
						Log.i(TAG, "insert data to db " + status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	 
}
