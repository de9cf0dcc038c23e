package game.dialog;

// ---------------------------------------------------------------------------
// WrappedTask — a Runnable that performs a deferred action chosen by its type:
// dismissing a SupplyDialog. (Delivering a completed Task to the listener of a
// TaskListenerHolder is a library role, in WrappedTaskLibraryRoles.)
// ---------------------------------------------------------------------------
public final class WrappedTask implements Runnable {

	// The object the action is performed on
	public final Object target;
	// The action's argument
	public final Object data;
	// Selects the action
	public final int type;

	// ---- constructor ----
	public WrappedTask(int type, Object target, Object data) {
		this.type = type;
		this.target = target;
		this.data = data;
	}

	// ---- Runnable ----
	@Override
	public final void run() {
		// Type 0 dismisses a SupplyDialog, passing data as the Runnable.
		switch (this.type) {
			case 0:
				((SupplyDialog) this.target).dismiss((Runnable) this.data);
				return;
		}
	}
}
