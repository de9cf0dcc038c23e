/*
 * Moves the reply to an install intent request, a status plus a ModuleInstallIntentResponse, into
 * a Task completed through the stored TaskCompletionSource.
 */
package app.install;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallIntentResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

@SuppressWarnings("checkstyle:MemberName")
public final class ModuleIntentResultCallback extends zaa {
    public final TaskCompletionSource<ModuleInstallIntentResponse> completionSource;

    public ModuleIntentResultCallback(TaskCompletionSource<ModuleInstallIntentResponse> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    /**
     * The response becomes the result only on success; otherwise the task fails with an
     * ApiException built from the status.
     */
    @Override
    public final void zac(Status status, ModuleInstallIntentResponse moduleInstallIntentResponse) {
        TaskUtil.trySetResultOrApiException(status, moduleInstallIntentResponse, this.completionSource);
    }

}
