// Stand-in for the app engine's module base class (com.uzmap.pkg): gives a module its Activity,
// the feature values of the widget's config.xml, real paths, and the current window to put
// views in.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

public class UZModule {

	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
	}

	public Context context() {
		return webView.getActivity();
	}

	public Activity activity() {
		return webView.getActivity();
	}

	// The value of <feature name=feature><param name=param value=.../></feature> in config.xml,
	// "" when the feature or the param is absent.
	public String getFeatureValue(String feature, String param) {
		try {
			NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(webView.getWidgetDir(), "config.xml")).getElementsByTagName("feature");
			for (int i = 0; i < features.getLength(); i++) {
				Element element = (Element) features.item(i);
				if (!feature.equals(element.getAttribute("name"))) {
					continue;
				}
				NodeList params = element.getElementsByTagName("param");
				for (int j = 0; j < params.getLength(); j++) {
					Element p = (Element) params.item(j);
					if (param.equals(p.getAttribute("name"))) {
						return p.getAttribute("value");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// widget://x is x under the widget folder, fs://x under the app's files dir; anything else
	// stays as it is.
	public String makeRealPath(String path) {
		if (path.startsWith("widget://")) {
			return new File(webView.getWidgetDir(), path.substring(9)).getPath();
		}
		if (path.startsWith("fs://")) {
			return new File(context().getFilesDir(), path.substring(5)).getPath();
		}
		return path;
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		webView.getWindow().addView(view, params);
	}

	// Into the frame of that name, or the window when the name is empty. The stand-in does not
	// scroll, so fixed and scroll change nothing.
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String frameName, boolean fixed,
			boolean scroll) {
		if (TextUtils.isEmpty(frameName)) {
			insertViewToCurWindow(view, params);
		} else {
			webView.getFrame(frameName).addView(view, params);
		}
	}

	public void startActivity(Intent intent) {
		activity().startActivity(intent);
	}
}
