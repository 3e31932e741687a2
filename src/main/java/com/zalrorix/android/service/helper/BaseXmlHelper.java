/*
 * Builds the request URL from the server_url string resource plus the params, opens it with the
 * shared timeouts, and hands a UTF-8 pull parser over the reply to the subclass's parse. The
 * connection is always disconnected afterwards, whether parse returns or throws. openConnection is
 * static so the image and GIF loaders reuse the same timeouts. Errors are thrown to the caller;
 * DataXmlAsyncTask turns them into ErrorModel codes.
 */
package com.zalrorix.android.service.helper;

import android.content.Context;
import android.util.Xml;

import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.b2b.menhu3.ui.constant.Menhu3Constant;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request to the portal server: an HTTP GET of the server_url setting with the params as its
 * query (params that are null are left out). The subclass parses the XML reply.
 */
public abstract class BaseXmlHelper {
	protected Context context;
	/**
	 * The map's iteration order decides the order of the query params.
	 */
	protected Map<String, Object> params;

	public BaseXmlHelper(Context context, Map<String, Object> params) {
		this.context = context;
		this.params = params;
	}

	public Object request() throws IOException, XmlPullParserException {
		StringBuilder url = new StringBuilder(
				context.getString(ResourceUtil.getInstance(context).getStringId("server_url")));
		// The first kept param gets '?' and each later one '&': {a=1, b=null, c="x y"} gives
		// "?a=1&c=x+y"; server_url must carry no query of its own.
		char separator = '?';
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getValue() == null) {
				continue;
			}
			// Only the value is URL-encoded in UTF-8, which turns a space into '+'; keys go in as
			// they stand.
			url.append(separator).append(param.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			separator = '&';
		}
		HttpURLConnection connection = (HttpURLConnection) openConnection(url.toString());
		// getInputStream throws an IOException when the connection fails, times out or gets an
		// HTTP error status, and that becomes NET_ERROR in DataXmlAsyncTask.
		try (InputStream in = connection.getInputStream()) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			return parse(parser);
		} finally {
			// Runs after the stream is closed, even when parse throws.
			connection.disconnect();
		}
	}

	/** A connection to the URL with the portal's connect and read timeouts; the images load through it too. */
	public static URLConnection openConnection(String url) throws IOException {
		// openConnection does not connect yet; the timeouts apply once the caller reads.
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(Menhu3Constant.REQ_CONNECTION_TIMEOUT);
		connection.setReadTimeout(Menhu3Constant.REQ_READ_TIMEOUT);
		return connection;
	}

	/** Reads the reply, whose parser stands before its root element. */
	protected abstract Object parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
