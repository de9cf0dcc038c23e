/*
 * Defines the one-method callback for server results, with Result2 carrying a success flag, a
 * message and untyped data that receivers must cast.
 */
package api;

/**
 * Receives the result of a call to the game server.
 */
public interface RedeemCallback {
	void callback(Result2 result);

	/**
	 * Whether the call succeeded, a message ("success", "failed,statusCode=401", ...) and the
	 * data the call returns.
	 */
	class Result2 {
		public boolean success;
		public String message;
		public Object data;

		@Override
		public String toString() {
			// Prints all three fields, with data through its own toString, so null data prints as
			// null.
			return "Result2 [success=" + success + ", message=" + message + ", data=" + data + "]";
		}
	}
}
