/*
 * Declares the single-method callback through which platform requests report success or failure,
 * carrying a result flag and a message.
 */
package com.lorrolix.common;

/**
 * Receives the result of a platform request (a purchase, a rewarded ad).
 */
public interface LorroLixCallback {

	/**
	 * Called once per request with its outcome.
	 */
	void callback(CallbackData callbackData);

	/**
	 * The result of a request. On failure, msg is a string key that the game shows.
	 */
	public static class CallbackData {
		/**
		 * True on success; false means msg holds the message key to show.
		 */
		public boolean result;
		public String msg;

		public CallbackData(boolean result, String msg) {
			this.result = result;
			this.msg = msg;
		}
	}
}
