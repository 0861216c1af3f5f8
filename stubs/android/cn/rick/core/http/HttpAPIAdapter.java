// Stand-in for the maker's framework class cn.rick.core.http.HttpAPIAdapter, over HttpURLConnection.
package cn.rick.core.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;

import cn.rick.core.bean.VersionInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONException;
import cn.rick.core.json.JSONObject;
import cn.rick.core.reflect.ReflectException;
import cn.rick.core.reflect.ReflectUtil;
import cn.rick.core.util.DeviceUtil;

/**
 * GET, form POST and multipart POST to the server, the JSON reply copied into the template's class.
 * No network → NetworkUnavailableException; an I/O failure or a status other than 2xx →
 * HtppApiException; a reply that is not the expected JSON → HttpParseException.
 */
public abstract class HttpAPIAdapter {

	protected static final String CHARENCODE = "UTF-8";
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	protected Context context;
	private String encode = CHARENCODE;

	public HttpAPIAdapter(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setEncode(String charset) {
		encode = charset;
	}

	public VersionInfo getAppNewVersion() {
		return null;
	}

	public <T> T getWithObject(String url, List<NameValuePair> params, T template)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		return parse(request(url + "?" + encodeParams(params), null, CONNECT_TIMEOUT, READ_TIMEOUT), template);
	}

	public <T> T getWithObject(String url, List<NameValuePair> params, T template, int timeoutMillis)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		return parse(request(url + "?" + encodeParams(params), null, timeoutMillis, timeoutMillis), template);
	}

	public String getWithString(String url, List<NameValuePair> params)
			throws HtppApiException, NetworkUnavailableException {
		return request(url + "?" + encodeParams(params), null, CONNECT_TIMEOUT, READ_TIMEOUT);
	}

	public <T> T postWithObject(String url, List<NameValuePair> params, T template)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		StringEntity form = new StringEntity(encodeParams(params),
				ContentType.create("application/x-www-form-urlencoded", encode));
		return parse(request(url, form, CONNECT_TIMEOUT, READ_TIMEOUT), template);
	}

	public <T> T postWithObject(String url, MultipartEntity entity, T template)
			throws HtppApiException, NetworkUnavailableException, HttpParseException {
		return parse(request(url, entity, CONNECT_TIMEOUT, READ_TIMEOUT), template);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getListWithString(String jsonArrayText, T template) throws HtppApiException,
			NetworkUnavailableException, HttpParseException {
		List<T> list = new ArrayList<T>();
		if (jsonArrayText == null || jsonArrayText.trim().length() == 0 || "null".equals(jsonArrayText.trim())) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(jsonArrayText);
			for (int i = 0; i < array.length(); i++) {
				list.add((T) ReflectUtil.copy(template.getClass(), array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			throw new HttpParseException("Not a JSON array", e);
		} catch (ReflectException e) {
			throw new HttpParseException("Cannot copy the list", e);
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private <T> T parse(String body, T template) throws HttpParseException {
		try {
			return (T) ReflectUtil.copy(template.getClass(), new JSONObject(body));
		} catch (JSONException e) {
			throw new HttpParseException("Not a JSON object: " + body, e);
		} catch (ReflectException e) {
			throw new HttpParseException("Cannot copy the reply", e);
		}
	}

	private String encodeParams(List<NameValuePair> params) throws HtppApiException {
		StringBuilder sb = new StringBuilder();
		try {
			for (NameValuePair p : params) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p.getName(), encode)).append('=');
				if (p.getValue() != null) {
					sb.append(URLEncoder.encode(p.getValue(), encode));
				}
			}
		} catch (IOException e) {
			throw new HtppApiException(e);
		}
		return sb.toString();
	}

	private String request(String url, HttpEntity body, int connectTimeout, int readTimeout)
			throws HtppApiException, NetworkUnavailableException {
		if (!DeviceUtil.isNetConnect(context)) {
			throw new NetworkUnavailableException("No network");
		}
		CorePreferences.DEBUG("http " + url);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", body.getContentType().getValue());
				OutputStream out = conn.getOutputStream();
				body.writeTo(out);
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new HtppApiException("HTTP " + status + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			String text = bytes.toString(encode);
			if (text.startsWith("\uFEFF")) {
				text = text.substring(1);
			}
			CorePreferences.DEBUG("http reply " + text);
			return text;
		} catch (IOException e) {
			throw new HtppApiException("Request failed: " + url, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
