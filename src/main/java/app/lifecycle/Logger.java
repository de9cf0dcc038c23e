package app.lifecycle;

// ---------------------------------------------------------------------------
// Logger — a lifecycle listener that also accepts log messages at four levels.
// ---------------------------------------------------------------------------
public interface Logger extends LifecycleListener {

	/**
	 * Each level takes the message as one ready-made string, with no separate formatting
	 * arguments.
	 */
	public abstract void logDebug(String debug);

	public abstract void logInfo(String info);

	public abstract void logWarning(String warning);

	public abstract void logError(String error);

}
