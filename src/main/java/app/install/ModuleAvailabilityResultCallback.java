/*
 * Carries the reply to a module availability query into the Task backed by the
 * TaskCompletionSource given at construction.
 */
package app.install;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.tasks.TaskCompletionSource;

@SuppressWarnings("checkstyle:MemberName")
public final class ModuleAvailabilityResultCallback extends zaa {
    public final TaskCompletionSource<ModuleAvailabilityResponse> completionSource;

    public ModuleAvailabilityResultCallback(TaskCompletionSource<ModuleAvailabilityResponse> taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    /**
     * On success the task gets the response as is, even when it is null; any other status fails it
     * with an ApiException, and later calls leave a completed task unchanged.
     */
    @Override
    public final void zae(Status status, ModuleAvailabilityResponse moduleAvailabilityResponse) {
        TaskUtil.trySetResultOrApiException(status, moduleAvailabilityResponse, this.completionSource);
    }

}
