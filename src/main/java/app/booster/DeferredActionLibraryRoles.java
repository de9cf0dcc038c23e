/*
 * Each instance performs one action on arg, chosen by the kind fixed at construction; arg must
 * have the type that case casts it to, or run throws ClassCastException. Kind 1 calls f on a zabq.
 * Kind 2 calls b_2.d on a b_2 while holding that object's lock u. Every other kind calls the
 * OnCanceledListener held by a CanceledCallback, if one is set.
 */
package app.booster;

import com.google.android.gms.common.api.internal.b_2;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.tasks.OnCanceledListener;
import app.barrier.LinkedBarrier;
import app.board2.DropTileLayer;
import app.tasks.CanceledCallback;
import game.dialog.BonusDialog;
import game.dialog.LotteryDialog;
import game.dialog.SavingCoinDialog;

/**
 * The library roles that the shrinker merged into DeferredAction, moved here
 * unchanged. Left out of the build: those libraries are not part of this game.
 */
final class DeferredActionLibraryRoles {
    public final int kind;
    public final Object arg;

    DeferredActionLibraryRoles(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    public final void run() {
        Object obj;
        switch (this.kind) {
            case 1:
                ((zabq) arg).f();
                return;
            case 2:
                b_2 apiClient = (b_2) arg;
                apiClient.u.lock();
                try {
                    b_2.d(apiClient);
                } finally {
                    // Unlocking in finally releases u even when d throws.
                    apiClient.u.unlock();
                }
                return;
            default:
                CanceledCallback callback = (CanceledCallback) arg;
                // The listener is read and called while callback.lock is held; a null listener
                // makes this case do nothing.
                synchronized (callback.lock) {
                    OnCanceledListener listener = (OnCanceledListener) callback.listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                }
                return;
        }
    }
}
