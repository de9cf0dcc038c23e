/*
 * Builds the zaz client for an Api that takes no options, from a context, a looper and the
 * connection callbacks.
 */
package app.install;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.moduleinstall.internal.zaz;

public final class ModuleInstallClientBuilder extends Api.AbstractClientBuilder<zaz, Api.ApiOptions.NoOptions> {

    /**
     * All arguments except apiOptions are passed through unchanged; NoOptions carries no data, so
     * nothing is lost by dropping it.
     */
    @Override
    public final zaz buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        return new zaz(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

}
