package game.dialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tasks.TaskListenerHolder;

// ---------------------------------------------------------------------------
// WrappedTask — a Runnable that performs one of two deferred actions chosen
// by its type: dismissing a SupplyDialog, or delivering a completed Task to
// the listener of a TaskListenerHolder.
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
		// Type 0 dismisses a SupplyDialog, passing data as the Runnable; every other type value
		// delivers data as a Task.
		switch (this.type) {
			case 0:
				((SupplyDialog) this.target).dismiss((Runnable) this.data);
				return;
			default:
				// The listener is read and called under the holder's lock, so code holding the
				// same lock cannot swap it mid-call. A null listener drops the result.
				synchronized (((TaskListenerHolder) this.target).lock) {
					final OnCompleteListener listener = ((TaskListenerHolder) this.target).listener;
					if (listener != null) {
						listener.onComplete((Task) this.data);
					}
				}
		}
	}
}
