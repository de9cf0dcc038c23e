/*
 * Completes a Task<Boolean> from an IStatusCallback that reports only a Status.
 */
package app.install;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleStatusResultCallback extends IStatusCallback.Stub {

    public final TaskCompletionSource<Boolean> completionSource;

    public ModuleStatusResultCallback(TaskCompletionSource<Boolean> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    /**
     * Success always yields Boolean.TRUE and failure arrives only as an ApiException, so this task
     * never ends with FALSE.
     */
    @Override
    public final void onResult(Status status) {
        TaskUtil.trySetResultOrApiException(status, Boolean.TRUE, this.completionSource);
    }

}
