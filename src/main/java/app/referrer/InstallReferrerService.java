/*
 * Declares the install referrer Binder call and a client-side proxy that writes the request Bundle
 * into a Parcel, sends it through the remote IBinder and reads back the reply Bundle.
 */
package app.referrer;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// ---------------------------------------------------------------------------
// InstallReferrerService — Binder interface for the Google Play install
// referrer service, with a proxy that forwards the request over IPC.
// ---------------------------------------------------------------------------
public interface InstallReferrerService extends IInterface {

	Bundle getInstallReferrer(Bundle requestData) throws RemoteException;

	abstract class Stub extends Binder implements InstallReferrerService {
		public static final int TRANSACTION_CODE = 0;

		public static final class Proxy2 implements InstallReferrerService {
			public IBinder remote;

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			@Override
			public final Bundle getInstallReferrer(Bundle params) throws RemoteException {
				final Parcel reqParcel = Parcel.obtain();
				Parcel returnParcel = Parcel.obtain();

				Bundle rBundle;
				try {
					reqParcel.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
					// The 1 marks that a non-null Bundle follows; params is written
					// unconditionally, so it must not be null.
					reqParcel.writeInt(1);
					params.writeToParcel(reqParcel, 0);
					// Flags 0 makes this a synchronous call that blocks until the reply parcel is
					// filled.
					this.remote.transact(1, reqParcel, returnParcel, 0);
					// readException rethrows any exception the remote side reported; a zero marker
					// after it means no Bundle came back, giving null.
					returnParcel.readException();
					rBundle = returnParcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(returnParcel) : null;
				} finally {
					// Both parcels are recycled even when transact or the reading throws.
					returnParcel.recycle();
					reqParcel.recycle();
				}

				return rBundle;
			}
		}
	}
}
