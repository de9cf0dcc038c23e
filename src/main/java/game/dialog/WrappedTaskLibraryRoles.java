/*
 * Passes a completed Play services Task to the OnCompleteListener held by a TaskListenerHolder.
 * target must be a TaskListenerHolder and data a Task; otherwise the casts throw
 * ClassCastException.
 */
package game.dialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import tasks.TaskListenerHolder;

/**
 * The library role (a Play services Task handed to its completion listener) that the shrinker
 * merged into WrappedTask, moved here unchanged. Left out of the build: that library is not part
 * of this game.
 */
final class WrappedTaskLibraryRoles {
	// The object the action is performed on
	public final Object target;
	// The action's argument
	public final Object data;

	WrappedTaskLibraryRoles(Object target, Object data) {
		this.target = target;
		this.data = data;
	}

	public final void run() {
				// The listener is read and called under the holder's lock, so code holding the
				// same lock cannot swap it mid-call. A null listener drops the result.
				synchronized (((TaskListenerHolder) this.target).lock) {
					// The listener is read once into a local, so the one that was checked for null
					// is the one that is called.
					final OnCompleteListener listener = ((TaskListenerHolder) this.target).listener;
					if (listener != null) {
						listener.onComplete((Task) this.data);
					}
				}
	}
}
