/*
 * Completes a Task<ModuleInstallResponse> from an install reply without touching any listener,
 * unlike the callback that also stores the response in an AtomicReference.
 */
package app.install;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

@SuppressWarnings("checkstyle:MemberName")
public final class ModuleInstallResultCallback extends zaa {
    public final TaskCompletionSource<ModuleInstallResponse> completionSource;

    public ModuleInstallResultCallback(TaskCompletionSource<ModuleInstallResponse> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    /**
     * A successful status yields the response as the task result; any other status becomes an
     * ApiException.
     */
    @Override
    public final void zad(Status status, ModuleInstallResponse moduleInstallResponse) {
        TaskUtil.trySetResultOrApiException(status, moduleInstallResponse, this.completionSource);
    }

}
