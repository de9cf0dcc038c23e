/*
 * Wraps one ModuleInstallStatusUpdate, fixed at construction, so a ListenerHolder can hand it to
 * its registered InstallStatusListener.
 */
package app.install;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;

public final class InstallStatusNotifier implements ListenerHolder.Notifier {
    public final ModuleInstallStatusUpdate statusUpdate;

    public InstallStatusNotifier(ModuleInstallStatusUpdate moduleInstallStatusUpdate) {
        this.statusUpdate = moduleInstallStatusUpdate;
    }
    /**
     * The holder passes its listener as Object; anything other than an InstallStatusListener makes
     * the cast throw ClassCastException.
     */
    @Override
    public final void notifyListener(Object iStatus){
        ((InstallStatusListener) iStatus).onInstallStatusUpdated(this.statusUpdate);
    }
    @Override
    public final void onNotifyListenerFailed(){

    }
}
