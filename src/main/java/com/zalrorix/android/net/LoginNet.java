/*
 * Sends the caller's params through BaseXmlHelper and reads the reply's result and msg elements
 * into one LoginResult, ignoring every other element.
 */
package com.zalrorix.android.net;

import android.content.Context;

import com.zalrorix.android.model.LoginResult;
import com.zalrorix.android.service.helper.BaseXmlHelper;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Map;

/**
 * The login, register and code requests (their "mode" param tells them apart); the reply is a
 * LoginResult.
 */
public class LoginNet extends BaseXmlHelper {

	public LoginNet(Context context, Map<String, Object> params) {
		super(context, params);
	}

	@Override
	protected Object parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		LoginResult loginResult = new LoginResult();
		// Walks every event to the document end and acts only on start tags, so the two elements
		// may sit at any depth and in either order.
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("result".equals(parser.getName())) {
				// nextText reads the element's text and moves past its end tag; if a tag repeats,
				// the last one wins.
				loginResult.setResult(parser.nextText());
			} else if ("msg".equals(parser.getName())) {
				loginResult.setMsg(parser.nextText());
			}
		}
		return loginResult;
	}
}
