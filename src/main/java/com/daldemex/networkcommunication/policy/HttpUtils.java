/*
 * Sends a ServerRequest to a server by HTTP POST and wraps the outcome in a ServerReply. The reply
 * holds either the reply text or a RequestFailed. sendRequest checks the payload: a
 * FileUploadRequest goes out as a multipart form, and anything else goes out as a JSON body. The
 * target is the given url, or else the url held by the ServerRequestManager singleton. Each call
 * builds a new DefaultHttpClient. Failures map to codes: 1 for a timeout, 2 for a non-200 status
 * or other error, and 3 for an upload whose reply is blank.
 */
package com.daldemex.networkcommunication.policy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.daldemex.networkcommunication.dataparse.FileUploadRequest;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * Applies one timeout to both connecting and waiting on the socket. HttpConnectionParams reads
     * it in milliseconds, so 5000 allows 5 s for each phase separately.
     */
    private static BasicHttpParams getHttpParams(int timeout) {
        BasicHttpParams basicParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(basicParams, timeout);
        HttpConnectionParams.setSoTimeout(basicParams, timeout);
        return basicParams;
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * It returns false when the connectivity service is missing, the array is null, or no entry is
     * connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            Log.w(TAG, "network unavailable");
            return false;
        } else {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }

                return false;
            }

            return false;
        }
    }

    /**
     * For uploads the url argument is not used. postFileRequest always posts to the url held by
     * ServerRequestManager.
     */
    public static ServerReply sendRequest(ServerRequest request, String url) {
        ServerReply reply = null;
        if (request.getRequst() instanceof FileUploadRequest) {
            reply = postFileRequest(request);
        } else {
            reply = post(request, url);
        }
        return reply;
    }

    /**
     * Same dispatch as the overload above, but JSON requests go to the url held by
     * ServerRequestManager.
     */
    public static ServerReply sendRequest(ServerRequest request) {
        ServerReply reply = null;
        if (request.getRequst() instanceof FileUploadRequest) {
            reply = postFileRequest(request);
        } else {
            reply = post(request);
        }
        return reply;
    }

    /**
     * Serializes the payload with toJson, sends it as a UTF-8 application/json body and decodes a
     * 200 reply as UTF-8 text. The timeout comes from the request itself through getHttpParams.
     */
    private static ServerReply post(ServerRequest request) {
        ServerReply reply = null;
        HttpClient httpClient = new DefaultHttpClient(
                getHttpParams(request.getRequestTimeOut()));
        HttpResponse response = null;
        String url = ServerRequestManager.getServerRequestManager()
                .getServerUrl();
        HttpPost httpRequest = new HttpPost(url);
        try {
            String jsonMsg = request.getRequst().toJson();
            StringEntity entity = new StringEntity(jsonMsg, "utf-8");
            entity.setContentType("application/json");
            httpRequest.setEntity(entity);
            Log.i(TAG, "execute request " + jsonMsg);
            response = httpClient.execute(httpRequest);
            // Only status 200 counts as success. A 200 reply with no entity leaves reply null, so
            // callers can receive null.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response.getEntity();
                Log.v(TAG, "get server reply ... " + resEntity);
                String replyText = null;
                if (resEntity != null) {
                    replyText = EntityUtils.toString(resEntity, "UTF-8");
                    Log.d(TAG, "get response ... " + replyText);
                    reply = new ServerReply(replyText, null);
                }
            } else {
                Log.i(TAG, "execute request reply StatusCode"+response.getStatusLine().getStatusCode());
                reply = new ServerReply(null, new ServerReply.RequestFailed(
                        2, request.getRequst()));
            }
        } catch (SocketTimeoutException e1) {
            // Both timeout catches sit before the generic Exception so they map to code 1. Any
            // other failure, including a toJson error, falls through to code 2.
            Log.w(TAG, "read reply timeout !");
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    1, request.getRequst()));
        } catch (ConnectTimeoutException e2) {
            Log.w(TAG, "connect server timeout !");
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    1, request.getRequst()));
        } catch (Exception e) {
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    2, request.getRequst()));
            Log.w(TAG, "post request exception:" + e.getMessage());
            e.printStackTrace();
        }
        return reply;
    }

    /**
     * Same steps and failure codes as post(request), but to the given url. Here the generic
     * failure is logged at error level without a stack trace.
     */
    private static ServerReply post(ServerRequest request, String url) {
        ServerReply reply = null;
        HttpClient httpClient = new DefaultHttpClient(
                getHttpParams(request.getRequestTimeOut()));
        HttpResponse response = null;

        HttpPost httpRequest = new HttpPost(url);
        try {
            String jsonMsg = request.getRequst().toJson();
            StringEntity entity = new StringEntity(jsonMsg, "utf-8");
            entity.setContentType("application/json");
            httpRequest.setEntity(entity);
            Log.i(TAG, "execute request " + jsonMsg);
            response = httpClient.execute(httpRequest);
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response.getEntity();
                Log.v(TAG, "get server reply ... " + resEntity);
                String replyText = null;
                if (resEntity != null) {
                    replyText = EntityUtils.toString(resEntity, "UTF-8");
                    Log.d(TAG, "get response ... " + replyText);
                    reply = new ServerReply(replyText, null);
                }
            } else {
                Log.i(TAG, "execute request reply StatusCode"+response.getStatusLine().getStatusCode());
                reply = new ServerReply(null, new ServerReply.RequestFailed(
                        2, request.getRequst()));
            }
        } catch (SocketTimeoutException e1) {
            Log.w(TAG, "read reply timeout !");
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    1, request.getRequst()));
        } catch (ConnectTimeoutException e2) {
            Log.w(TAG, "connect server timeout !");
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    1, request.getRequst()));
        } catch (Exception e) {
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    2, request.getRequst()));
            Log.e(TAG, "post request exception:" + e.getMessage());
        }
        return reply;
    }

    /**
     * Builds a browser-compatible multipart form from the request's name/value pairs and posts it
     * to the ServerRequestManager url. The client is created without getHttpParams, so no timeout
     * from the request applies. Only SocketTimeoutException and IOException are caught, so other
     * exceptions reach the caller.
     */
    static public ServerReply postFileRequest(ServerRequest request) {
        ServerReply reply = null;
        FileUploadRequest fileRequst = (FileUploadRequest) request.getRequst();
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse response = null;
        BasicHttpContext httpContext = new BasicHttpContext();
        String url = ServerRequestManager.getServerRequestManager()
                .getServerUrl();
        HttpPost httpRequest = new HttpPost(url);

        List<NameValuePair> formparams = fileRequst.getRequestNameValuePair();

        try {
            // 添加多个key-value
            // 此构造函数中 多为compatible设置
            MultipartEntity reqEntity = null;

            reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            
            // A pair whose name equals "file" in any case is sent as a file part, with its value
            // taken as a path. For example, ("File", "a.jpg") becomes a FileBody part named
            // "File". Every other pair becomes a UTF-8 text part.
            for (int index = 0; index < formparams.size(); index++) {
                if (formparams.get(index).getName().equalsIgnoreCase("file")) {
                    // 添加文件
                    Log.i(TAG, "send file ");
                    reqEntity.addPart(formparams.get(index).getName(), new FileBody(
                            new File(formparams.get(index).getValue())));
                } else {
                    Log.i(TAG, "send string ");
                    StringBody strFile = new StringBody(formparams.get(index)
                            .getValue(), Charset.forName("UTF-8"));
                    reqEntity.addPart(formparams.get(index).getName(), strFile);
                }
            }
            httpRequest.setEntity(reqEntity);
            // 提交等待回复
            response = httpClient.execute(httpRequest, httpContext);

            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity resEntity = response.getEntity();
                Log.v(TAG, "get server reply ... " + resEntity);
                String replyText = null;
                if (resEntity != null) {
                    replyText = EntityUtils.toString(resEntity, "UTF-8");
                    Log.w(TAG, "get response ... " + replyText);
                    // A 200 reply that is empty after trimming, for example "  \n", counts as
                    // failure code 3 rather than a success.
                    if ("".equals(replyText.trim())) {
                        reply = new ServerReply(null,
                                new ServerReply.RequestFailed(
                                        3,
                                        request.getRequst()));
                    } else {

                        reply = new ServerReply(replyText, null);
                    }

                }
            } else {
                Log.i(TAG, "execute request reply StatusCode"+response.getStatusLine().getStatusCode());
                reply = new ServerReply(null, new ServerReply.RequestFailed(
                        2, request.getRequst()));

            }
        } catch (SocketTimeoutException e1) {
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    1, request.getRequst()));
        } catch (IOException e) {
            // ConnectTimeoutException is an IOException, so a failed connect lands here with code
            // 2, not code 1.
            reply = new ServerReply(null, new ServerReply.RequestFailed(
                    2, request.getRequst()));
            Log.w(TAG, "sendGetMessage exception:" + e.getMessage());
            e.printStackTrace();
        }

        return reply;

    }

}
