/*
 * Finishes an install request that has a status listener attached. It stores the response in a
 * shared AtomicReference, completes a task that carries no value and, under the conditions below,
 * detaches the listener from the client.
 */
package app.install;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.internal.zaa;
import com.google.android.gms.common.moduleinstall.internal.zay;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

@SuppressWarnings("checkstyle:MemberName")
public final class InstallStatusResultCallback extends zaa {

    public final zay installClient;
    public final AtomicReference<ModuleInstallResponse> responseReference;
    public final TaskCompletionSource<Void> completionSource;
    public final InstallStatusListener statusListener;

    public InstallStatusResultCallback(zay installClient, AtomicReference<ModuleInstallResponse> atomicReference, TaskCompletionSource<Void> taskCompletionSource, InstallStatusListener installStatusListener) {
        this.installClient = installClient;
        this.responseReference = atomicReference;
        this.completionSource = taskCompletionSource;
        this.statusListener = installStatusListener;
    }

    @Override
    public final void zad(Status status, ModuleInstallResponse moduleInstallResponse) {
        // A null response leaves any earlier value in the reference in place.
        if (moduleInstallResponse != null) {
            this.responseReference.set(moduleInstallResponse);
        }
        // The task gets null on success, otherwise an ApiException from the status; a task already
        // completed stays as it was.
        TaskUtil.trySetResultOrApiException(status, null, this.completionSource);
        // The listener is removed on any failed status, or on success when the response reports
        // zaa() as true. The key is built from the listener and the tag, so it matches only a
        // registration made with that same pair.
        if (!status.isSuccess() || (moduleInstallResponse != null && moduleInstallResponse.zaa())) {
            ListenerHolder.ListenerKey listenerKey = ListenerHolders.createListenerKey(this.statusListener, "InstallStatusListener");
            this.installClient.doUnregisterEventListener(listenerKey, 27306);
        }
    }

}
