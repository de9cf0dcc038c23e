package app.lifecycle;

// ---------------------------------------------------------------------------
// LifecycleListener — callbacks for create, pause, resume, stop and destroy
// lifecycle events.
// ---------------------------------------------------------------------------
public interface LifecycleListener {

	/**
	 * All five methods are abstract, so every implementer must supply each callback, even if
	 * empty.
	 */
	void onCreate();

	void onPause();

	void onResume();

	void onStop();

	void onDestroy();

}
