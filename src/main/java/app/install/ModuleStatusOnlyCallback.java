/*
 * Completes a Task<Void> from an IStatusCallback that reports only a Status.
 */
package app.install;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleStatusOnlyCallback extends IStatusCallback.Stub {

    public final TaskCompletionSource<Void> completionSource;

    public ModuleStatusOnlyCallback(TaskCompletionSource<Void> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    /**
     * Success completes the task with null; a failed status fails it with an ApiException instead.
     */
    @Override
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, null, this.completionSource);
    }

}
