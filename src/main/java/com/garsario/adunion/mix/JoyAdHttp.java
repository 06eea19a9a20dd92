/*
 * Posts URL-encoded form parameters to a URL and returns the response body as a string, using one
 * Apache HttpClient shared by all callers. The static block builds that client once, and the
 * public get stores the URL in a per-thread slot before the private overload reads it to build the
 * request. Any exception is caught and printed, so callers see only a null result.
 */
package com.garsario.adunion.mix;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class JoyAdHttp {

	private static DefaultHttpClient httpClient = null;
	private static final ThreadLocal<String> mVerUrl = new ThreadLocal<String>();
	private static final String ENCODEING = "UTF-8";
	
	private static final int TIME_OUT = 5*1000;
	
	private static final String TAG = "JoyAdHttp";

	static {
		HttpParams params = new BasicHttpParams();
		params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, ENCODEING);
		params.setParameter(CoreProtocolPNames.USER_AGENT, "Apache-HttpClient/Android");
		params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
		params.setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only the http and https schemes are registered, so a URL with any other scheme makes
		// execute throw, which the public get turns into null.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager conManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		httpClient = new DefaultHttpClient(conManager, params);
	}

	public static String get(String verurl, List<NameValuePair> kvp) {
		
		String strResult = null;
		// The private overload reads the URL from this static field, so the field must be set
		// first; it holds one URL per thread, so concurrent callers keep their own.
		mVerUrl.set(verurl);
		try {
			HttpResponse response = get(kvp);
			// A null result means either the request threw or the response had no entity; the two
			// cases are not told apart.
			if (response != null) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					strResult = EntityUtils.toString(entity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strResult;
	}

	private static HttpResponse get(List<NameValuePair> kvp) throws Exception {
		HttpPost httppost = new HttpPost(mVerUrl.get());
		// Although the public method is named get, the pairs are sent as a UTF-8 form body in a
		// POST, not appended to the URL.
		httppost.setEntity(new UrlEncodedFormEntity(kvp, ENCODEING));
		Log.i("post", "Uri : " + httppost.getURI());
		return httpClient.execute(httppost);
	}

}
