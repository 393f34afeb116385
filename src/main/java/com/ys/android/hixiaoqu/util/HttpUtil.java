/*
 * Sends the app's HTTP requests through static helpers for GET, POST, PUT, DELETE, a streamed GET
 * and a streamed upload. Each public method resolves the URL with NetworkConfig.resolve and calls
 * initCommonHeaders to fill the cached channel, IMEI and version-code fields. It then sets the
 * same five headers, with the auth value read fresh from AppUtils.getUserToken on every call. A
 * new client with the configured timeouts is built for each request. Methods returning HttpResult
 * put a codeOk body into its message and parse a codeServerError body with Gson into an ExpMsg.
 */
package com.ys.android.hixiaoqu.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ys.android.hixiaoqu.constants.AppConstants;
import com.ys.android.hixiaoqu.data.constants.HttpResult;
import com.ys.android.hixiaoqu.data.constants.NetworkConfig;
import com.ys.android.hixiaoqu.modal.ExpMsg;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Method names that can be passed as uploadStream's optional methodType; postMethod is its
     * default.
     */
    public static final String postMethod = "POST";
	public static final String putMethod = "PUT";
	public static final String getMethod = "GET";
	public static final String deleteMethod = "DELETE";
	/**
	 * Default Content-Type for the POST and PUT helpers, and with "; charset=utf-8" appended, the
	 * fixed type for uploadStream.
	 */
	public static final String jsonContentType = "application/json";
	public static final String plainTextContentType = "text/plain";
	/**
	 * Fallback charset for decoding a response entity that declares none.
	 */
	public static final String utf8Charset = "utf-8";

    /**
     * Created lazily by getGson and kept; each getGson call still builds a new Gson from this
     * builder.
     */
    private static GsonBuilder gson;
	/**
	 * Channel value sent under CHANNEL_KEY; initCommonHeaders fills it while it is blank.
	 */
	private static String deviceId = "";
	/**
	 * Holds the value from NetworkUtil.getImei, sent under IMEI_KEY. The request methods shadow
	 * this name with a local auth token, so they reach the field as HttpUtil.userToken.
	 */
	private static String userToken = "";
	/**
	 * Version code sent under APP_VERSION_CODE_KEY; 0 means not yet loaded, so initCommonHeaders
	 * retries the lookup while it stays 0.
	 */
	private static int appVersionCode = 0;

	/**
	 * Issues a GET with params appended as a query string and returns the status with the body or
	 * the parsed error. A network failure throws IOException after the client has been shut down.
	 */
	public static HttpResult httpGet(Context context, String url,
                                        Map<String, String> params, boolean useHttps) throws IOException,
			JSONException {
		// Must run before the headers below are set, so that the cached fields already hold their
		// values.
		initCommonHeaders(context);
		url = NetworkConfig.resolve(url);
		// This local auth token shadows the IMEI field and is sent under AUTH_INFO_KEY.
		String userToken = AppUtils.getUserToken(context);
		// With null params the resolved URL is used as it is, and no '?' is added.
		if(params != null){
			String query = "";
			for (Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// Pairs are appended in the map's iteration order, each value URL-encoded as UTF-8
				// (a null as "null"), with a trailing '&'. For example, {a=1, b=x y} gives "a=1&b=x+y&".
				query = query + key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
			}
            String prefix = "";
            // A separator is added when there are params or the URL has no '?' yet: '&' if the
            // URL has a query not ending in '&', else '?'. With url "s?x=1&"
            // and {b=2} this gives "s?x=1&?b=2&". With empty params and url "s" it gives "s?".
            if(!"".equals(query) || !url.contains("?")) {
                prefix = (url.contains("?") && !url.endsWith("&")) ? "&" : "?";
            }
			url = url + prefix + query;
		}
        // Applies to the whole URL even when params is null, and merges the '&?' that the prefix
        // rule can leave: "s?x=1&?b=2&" becomes "s?x=1&b=2&". Any '&?' already in the resolved URL
        // is merged the same way.
        url = url.replace("&?", "&");
		HttpGet get = new HttpGet(url);
        Log.i("hixiaoqu", "httpGet:" + url);
		// setHeader replaces any earlier header of the same name, so each of these five headers is
		// sent once.
		get.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
		get.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
		get.setHeader(AppConstants.CHANNEL_KEY, deviceId);
		get.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
		get.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);

		// Both timeouts are in milliseconds and come from NetworkConfig.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				NetworkConfig.connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams,
				NetworkConfig.readTimeout);

		DefaultHttpClient httpClient = null;
		// With useHttps, the client gets a ThreadSafeClientConnManager whose registry maps http to
		// port 80 and https to port 443 with the default SSL socket factory. Otherwise the client
		// keeps its own default connection setup.
		if (useHttps) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);
			httpClient = new DefaultHttpClient(manager, httpParams);
		} else {
			httpClient = new DefaultHttpClient(httpParams);
		}

		HttpResult response = new HttpResult();
		try {
			HttpResponse serverResponse = httpClient.execute(get);
			int responseCode = serverResponse.getStatusLine().getStatusCode();
			// Only codeOk and codeServerError read the body. For any other status, message and
			// expMsg stay unset and only the code is recorded.
			if(responseCode == HttpResult.codeOk) {
				// The entity has to be read here, before the finally block shuts down the
				// connection manager and closes the connection.
				String message = EntityUtils.toString(serverResponse.getEntity(), utf8Charset);
				response.setMessage(message);
			} else if (responseCode == HttpResult.codeServerError){
				response.setExpMsg(parseErrorResponse(context, serverResponse));
			}
			response.setCode(responseCode);
		} finally {
			// Each call owns its client, so this frees only this request's connections. It also
			// runs when execute throws.
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * Sends obj as a UTF-8 JSON body with the common headers and passes the request to
	 * executePost. A null obj throws NullPointerException at obj.toString().
	 */
	public static HttpResult httpPost(Context context, String url, JSONObject obj,
                                         boolean useHttps) throws IOException, JSONException {
        initCommonHeaders(context);
        url = NetworkConfig.resolve(url);
        String userToken = AppUtils.getUserToken(context);
		HttpPost post = new HttpPost(url);

		post.setHeader(HTTP.CONTENT_TYPE, jsonContentType);
		StringEntity entity = new StringEntity(obj.toString(), HTTP.UTF_8);
		post.setEntity(entity);

        post.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
        post.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
        post.setHeader(AppConstants.CHANNEL_KEY, deviceId);
        post.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
        post.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);
		Log.i("httpPost url is :", url);
		Log.i("httpPost content :", obj.toString());
		return executePost(context, post, useHttps);
	}

    /**
     * Posts a raw string body. A non-empty first contentType replaces the JSON default: passing
     * "text/plain" sends that type, while passing nothing or "" keeps application/json. Any
     * varargs after the first are ignored.
     */
    public static HttpResult httpPostString(Context context, String url, String content,
                                         boolean useHttps,String... contentType) throws IOException, JSONException {
        initCommonHeaders(context);
        url = NetworkConfig.resolve(url);
        String cType = jsonContentType;
        if(contentType != null && contentType.length != 0 && contentType[0].length() != 0){
            cType = contentType[0];
        }
        String userToken = AppUtils.getUserToken(context);
        HttpPost post = new HttpPost(url);

        post.setHeader(HTTP.CONTENT_TYPE, cType);
        // The body is encoded as UTF-8 whatever Content-Type was chosen, and no charset parameter
        // is added to the type.
        StringEntity entity = new StringEntity(content, HTTP.UTF_8);
        post.setEntity(entity);

        post.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
        post.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
        post.setHeader(AppConstants.CHANNEL_KEY, deviceId);
        post.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
        post.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);

        return executePost(context, post, useHttps);
    }

    /**
     * Runs a prepared POST on a fresh client and maps the response the same way httpGet does. The
     * caller must already have set the headers and the entity. An IOException from execute
     * propagates after the client is shut down.
     */
    private static HttpResult executePost(Context context, HttpPost post,boolean useHttps) throws IOException{
        // Repeats the cache fill the callers already did; once the fields are set, it changes
        // nothing.
        initCommonHeaders(context);
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, NetworkConfig.connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, NetworkConfig.readTimeout);

        DefaultHttpClient httpClient = null;
        if (useHttps) {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            httpClient = new DefaultHttpClient(manager, httpParams);
        } else {
            // 不带https的
            httpClient = new DefaultHttpClient(httpParams);
        }

        HttpResult response = new HttpResult();
        try {
            HttpResponse serverResponse = httpClient.execute(post);
            int responseCode = serverResponse.getStatusLine().getStatusCode();
            if(responseCode == HttpResult.codeOk) {
                String message = EntityUtils.toString(serverResponse.getEntity(), utf8Charset);
                response.setMessage(message);
            } else if (responseCode == HttpResult.codeServerError){
                response.setExpMsg(parseErrorResponse(context, serverResponse));
            }
            // Reads the status line again; it holds the same value as responseCode.
            response.setCode(serverResponse.getStatusLine().getStatusCode());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

	/**
	 * Sends obj as a JSON PUT that is built and executed inline rather than through executePut.
	 * The status mapping matches httpGet.
	 */
	public static HttpResult httpPut(Context context, String url, JSONObject obj,
			boolean useHttps) throws IOException, JSONException {
        initCommonHeaders(context);
        url = NetworkConfig.resolve(url);
        String userToken = AppUtils.getUserToken(context);
		HttpPut put = new HttpPut(url);

		put.setHeader(HTTP.CONTENT_TYPE, jsonContentType);
		StringEntity entity = new StringEntity(obj.toString(), HTTP.UTF_8);
		put.setEntity(entity);

        put.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
        put.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
        put.setHeader(AppConstants.CHANNEL_KEY, deviceId);
        put.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
        put.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				NetworkConfig.connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams,
				NetworkConfig.readTimeout);
		
		Log.i("httpPut url is :", url);
		Log.i("httpPut content :", obj.toString());
		DefaultHttpClient httpClient = null;
		if (useHttps) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
					httpParams, schemeRegistry);
			httpClient = new DefaultHttpClient(manager, httpParams);
		} else {
			// 不带https的
			httpClient = new DefaultHttpClient(httpParams);
		}
        Log.i("hixiaoqu", "httpPut:" + url);
		// An IOException here goes straight to the caller; the result object is only created once
		// a response has arrived.
		HttpResponse serverResponse = httpClient.execute(put);
		HttpResult response = new HttpResult();
		int responseCode = serverResponse.getStatusLine().getStatusCode();
		if(responseCode == HttpResult.codeOk) {
			// The body is decoded with the charset the response declares, or utf-8 as in httpGet.
			String message = EntityUtils.toString(serverResponse.getEntity(), utf8Charset);
			response.setMessage(message);
		} else if (responseCode == HttpResult.codeServerError){
			response.setExpMsg(parseErrorResponse(context, serverResponse));
		}
		response.setCode(serverResponse.getStatusLine().getStatusCode());
		return response;
	}

    /**
     * String-body version of httpPut. It follows the same content-type rule as httpPostString and
     * is executed by executePut.
     */
    public static HttpResult httpPutString(Context context, String url, String content,
                                         boolean useHttps,String... contentType) throws IOException, JSONException {
        initCommonHeaders(context);
        url = NetworkConfig.resolve(url);
        String cType = jsonContentType;
        if(contentType != null && contentType.length != 0 && contentType[0].length() != 0){
            cType = contentType[0];
        }
        String userToken = AppUtils.getUserToken(context);
        HttpPut put = new HttpPut(url);

        put.setHeader(HTTP.CONTENT_TYPE, cType);
        StringEntity entity = new StringEntity(content, HTTP.UTF_8);
        put.setEntity(entity);

        put.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
        put.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
        put.setHeader(AppConstants.CHANNEL_KEY, deviceId);
        put.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
        put.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);

        return executePut(context, put, useHttps);
    }
    /**
     * Runs a prepared PUT on a fresh client and declares no IOException. If execute or reading the
     * body throws, the trace is printed and the returned result is null, so callers have to check
     * for null.
     */
    private static HttpResult executePut(Context context, HttpPut put,boolean useHttps){
        initCommonHeaders(context);
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams,
                NetworkConfig.connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams,
                NetworkConfig.readTimeout);

        DefaultHttpClient httpClient = null;
        if (useHttps) {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                    httpParams, schemeRegistry);
            httpClient = new DefaultHttpClient(manager, httpParams);
        } else {
            // 不带https的
            httpClient = new DefaultHttpClient(httpParams);
        }

        HttpResponse serverResponse = null;
        HttpResult response = null;
        try {
            serverResponse = httpClient.execute(put);
            response = new HttpResult();
            int responseCode = serverResponse.getStatusLine().getStatusCode();
            if(responseCode == HttpResult.codeOk) {
                String message = EntityUtils.toString(serverResponse.getEntity(), utf8Charset);
                response.setMessage(message);
            } else if (responseCode == HttpResult.codeServerError){
                response.setExpMsg(parseErrorResponse(context, serverResponse));
            }
            response.setCode(serverResponse.getStatusLine().getStatusCode());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

	/**
	 * Issues a DELETE with params as a query string. It always uses a plain default client,
	 * because this method takes no useHttps flag.
	 */
	public static HttpResult httpDelete(Context context, String url,
                                          Map<String, String> params) throws IOException, JSONException {
        initCommonHeaders(context);
        url = NetworkConfig.resolve(url);
        String userToken = AppUtils.getUserToken(context);
		if(params != null){
			String query = "";
			for (Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// Unlike httpGet, keys and values are appended as they are, without URL encoding,
				// so a value holding spaces or '&' goes into the URL unchanged; {id=5} gives
				// "id=5&".
				query = query + key + "=" + value + "&";
			}
			// Empty params add nothing. Otherwise '?' is appended even when the URL already has a
			// query: "u" with {id=5} becomes "u?id=5&".
			if(!"".equals(query)){
				url = url + "?" + query;
			}
		}
		Log.i("httpDelete url is :", url);
		HttpDelete delete = new HttpDelete(url);
		delete.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
        delete.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
        delete.setHeader(AppConstants.CHANNEL_KEY, deviceId);
        delete.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
        delete.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				NetworkConfig.connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams,
				NetworkConfig.readTimeout);
		
		DefaultHttpClient httpClient = null;

		httpClient = new DefaultHttpClient(httpParams);	
		HttpResult response = new HttpResult();
		try {
			HttpResponse serverResponse = httpClient.execute(delete);
			int responseCode = serverResponse.getStatusLine().getStatusCode();
			if(responseCode == HttpResult.codeOk) {
				String message = EntityUtils.toString(serverResponse.getEntity(), utf8Charset);
				response.setMessage(message);
			} else if (responseCode == HttpResult.codeServerError){
				response.setExpMsg(parseErrorResponse(context, serverResponse));
			}
			response.setCode(serverResponse.getStatusLine().getStatusCode());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}

	/**
	 * Returns the raw body stream of a GET when the status is codeOk, and null for any other
	 * status. The stream reads from the connection that is still open, so the caller has to read
	 * it and close it.
	 */
	public static InputStream httpGetStream(Context context,String url, Map<String, String> params)
			throws IOException {
        initCommonHeaders(context);
        url = NetworkConfig.resolve(url);
        String userToken = AppUtils.getUserToken(context);
		if(params != null){
			String query = "";
			for (Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// Values are not URL-encoded here, the same as in httpDelete.
				query = query + key + "=" + value + "&";
			}
			if(!"".equals(query)){
                url = url + "?" + query;
			}
		}

		HttpGet get = new HttpGet(url);

		get.setHeader(AppConstants.AUTH_INFO_KEY, userToken);
        get.setHeader(AppConstants.DEVICE_TYPE_KEY, "0");
        get.setHeader(AppConstants.CHANNEL_KEY, deviceId);
        get.setHeader(AppConstants.IMEI_KEY, HttpUtil.userToken);
        get.setHeader(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				NetworkConfig.connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams,
				NetworkConfig.readTimeout);


		HttpClient httpClient = new DefaultHttpClient(httpParams);
		// An IOException from execute propagates. No HttpResult is built, so error bodies are not
		// parsed.
		HttpResponse serverResponse = httpClient.execute(get);
		InputStream responseContent= null;
		int responseCode = serverResponse.getStatusLine().getStatusCode();
		if (responseCode == HttpResult.codeOk) {
			responseContent = serverResponse.getEntity().getContent();
		}
		return responseContent;
	}

	/**
	 * Streams inputStream as the body of a request through HttpURLConnection and returns the
	 * status and the response text. The method defaults to POST, and a non-empty first methodType
	 * such as putMethod replaces it. The Content-Type is always JSON with charset utf-8.
	 */
	public static HttpResult uploadStream(Context context, InputStream inputStream, String RequestURL,String... methodType)
			throws IOException, JSONException {
        initCommonHeaders(context);
        RequestURL = NetworkConfig.resolve(RequestURL);
		int responseCode = 0;
		String msg = "";

        String mType = HttpUtil.postMethod;
        if(methodType != null && methodType.length != 0 && methodType[0].length() != 0){
            mType = methodType[0];
        }
        HttpResult response = new HttpResult();
        HttpURLConnection con = null;
        try {
            String userToken = AppUtils.getUserToken(context);
            Log.i("httpOutputStream url is :", RequestURL);
            URL url = new URL(RequestURL);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            // Output has to be enabled before connect so that getOutputStream can be used to write
            // the body.
            con.setDoOutput(true);
            con.setRequestMethod(mType);
            con.setConnectTimeout(NetworkConfig.connectTimeout);
            con.setReadTimeout(NetworkConfig.readTimeout);
            con.setUseCaches(false);
            con.setRequestProperty(HTTP.CONTENT_TYPE, jsonContentType + "; charset=utf-8");
            con.setRequestProperty(AppConstants.AUTH_INFO_KEY, userToken);
            con.setRequestProperty(AppConstants.DEVICE_TYPE_KEY, "0");
            con.setRequestProperty(AppConstants.CHANNEL_KEY, deviceId);
            con.setRequestProperty(AppConstants.IMEI_KEY, HttpUtil.userToken);
            con.setRequestProperty(AppConstants.APP_VERSION_CODE_KEY, "" + appVersionCode);
            // The method and headers are fixed once connect runs; setting them after this point
            // throws IllegalStateException.
            con.connect();

            OutputStream os = con.getOutputStream();
            // Copies the body in 1024-byte chunks until read returns -1, flushing after each
            // chunk. inputStream is read to its end but not closed here, so the caller keeps
            // ownership of it.
            byte[] bs = new byte[1024];
            int len;
            // 开始读取
            while ((len = inputStream.read(bs)) != -1) {
                os.write(bs, 0, len);
                os.flush();
            }
            // 关闭流
            os.close();

            // getResponseCode finishes the request. For a status of 400 or above, getInputStream
            // would throw, so the error stream is read instead; it can be null when there is no
            // body.
            responseCode = con.getResponseCode();
            InputStream is = responseCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? con.getErrorStream() : con.getInputStream();
            msg = "";
            if (is != null) {
                // Lines are joined without their line breaks and decoded with the platform default
                // charset, so a two-line body "a\nb" becomes "ab".
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    msg += line;
                }
                is.close();
                reader.close();
            }
        } catch (IOException e) {
            Log.e("hixiaoqu", "httpOutputStream failed", e);
            throw e;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        Log.d("hixiaoqu", "httpOutputStream responseCode:" + responseCode);
        // Only codeOk, codeServerError and codeUnauthorized set the code. For any other status,
        // the returned result has neither code nor message set by this method.
        if(responseCode == HttpResult.codeOk) {
            String message = msg;
            response.setCode(responseCode);
            response.setMessage(message);
        } else if (responseCode == HttpResult.codeServerError){
            response.setCode(responseCode);
            response.setMessage(msg);
            response.setExpMsg(parseErrorBody(context, msg));
        } else if (responseCode == HttpResult.codeUnauthorized){
            response.setCode(responseCode);
            response.setMessage(msg);
        }
		return response;
	}

    // Caches the channel, IMEI and version code sent with every request.
    private static void initCommonHeaders(Context context){
        // Each field is filled only while it is blank (0 for the version) and a context is given.
        // With a null context the fields stay unchanged, and requests send whatever the fields
        // currently hold. A lookup that returns a blank value is tried again on the next call.
        if(StringUtils.isBlank(deviceId) && context != null){
            deviceId = AppUtils.getUmengChannel(context);
        }
        if(StringUtils.isBlank(userToken) && context != null){
            userToken = NetworkUtil.getImei(context);
        }
        if(appVersionCode == 0 && context != null){
            appVersionCode = AppUtils.getAppVersionCode(context);
        }
    }

    /**
     * Keeps one GsonBuilder but returns a new Gson built from it on every call.
     */
    protected static Gson getGson(){
        if(gson == null){
            gson = new GsonBuilder();
        }
        return gson.create();
    }

    /**
     * Reads the whole entity as text and maps its JSON to an ExpMsg. Returns null for an empty
     * body or a null context. The entity is consumed here and cannot be read again, and malformed
     * JSON makes Gson throw JsonSyntaxException, which is not caught.
     */
    private static ExpMsg parseErrorResponse(Context context, HttpResponse serverResponse) throws IOException {
        ExpMsg expMsg = null;
        String content = EntityUtils.toString(serverResponse.getEntity(), utf8Charset);
        if(content != null && !content.equals("")) {
            if(context != null) {
                expMsg = getGson().fromJson(content, ExpMsg.class);
            }
        }
        return expMsg;
    }

    /**
     * Does the same mapping as parseErrorResponse on text already read, and is used by
     * uploadStream. Returns null for null or empty content or a null context.
     */
    private static ExpMsg parseErrorBody(Context context, String content) throws IOException {
        ExpMsg expMsg = null;
        if(content != null && !content.equals("")) {
            if(context != null) {
                expMsg = getGson().fromJson(content, ExpMsg.class);
            }
        }
        return expMsg;
    }
}
