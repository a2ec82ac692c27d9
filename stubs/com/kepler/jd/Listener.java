// Replacement for the shopping SDK's listener types (com.kepler.jd): what init and the web view
// service report back.
package com.kepler.jd;

public class Listener {

	public interface AsyncInitListener {
		void onSuccess();

		void onFailure();
	}

	public interface IOaidCallBck {
		String getOaid();
	}

	public interface OpenAppAction {
		void onStatus(int status, String statusMsg);
	}
}
