package com.galnofen.bimaaix;

public class BimaAix$WebViewInterface {
	String webViewString;

	final BimaAix plugin;

	BimaAix$WebViewInterface(BimaAix plugin) {
		this.plugin = plugin;
		this.webViewString = "";
	}

	public String getWebViewString() {
		return this.webViewString;
	}

	public void setWebViewString(String value) {
		this.webViewString = value;
		// The stored value updates at once, while the notifier runs later on the UI thread.
		this.plugin.activity.runOnUiThread(
				new WebStringNotifier(this, value));
	}

	/**
	 * Stores the value without notifying.
	 */
	public void setWebViewStringFromBlocks(String value) {
		this.webViewString = value;
	}
}
