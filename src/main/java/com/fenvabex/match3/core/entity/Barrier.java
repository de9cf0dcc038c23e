/*
 * Barrier is a two-slot holder tagged with an int kind that serves as the callback object for many
 * unrelated interfaces. Each constructor fills first and second with the objects that one
 * interface method later casts and calls. No method checks the slot types first, so calling a
 * method on an instance built for another purpose fails with ClassCastException or
 * NullPointerException. Only zzb(Object) and zza(Throwable) branch on kind; they pair a success
 * path and a failure path that change the shared zzfdy in second under its lock.
 */
package com.fenvabex.match3.core.entity;

import android.app.PendingIntent;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import callbacks.TaskCompletionCallback;

import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.drive.events.OpenFileCallback;
import com.google.android.gms.internal.ads.t1_2;
import com.google.android.gms.internal.ads.zzadf;
import com.google.android.gms.internal.ads.zzanh;
import com.google.android.gms.internal.ads.zzani;
import com.google.android.gms.internal.ads.zzanq;
import com.google.android.gms.internal.ads.zzanu;
import com.google.android.gms.internal.ads.zzbfh;
import com.google.android.gms.internal.ads.zzbng;
import com.google.android.gms.internal.ads.zzbnp;
import com.google.android.gms.internal.ads.zzbzp;
import com.google.android.gms.internal.ads.zzbzr;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzdfl;
import com.google.android.gms.internal.ads.zzdfm;
import com.google.android.gms.internal.ads.zzdim;
import com.google.android.gms.internal.ads.zzdjo;
import com.google.android.gms.internal.ads.zzdtr;
import com.google.android.gms.internal.ads.zzdva;
import com.google.android.gms.internal.ads.zzeci;
import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.ads.zzfau;
import com.google.android.gms.internal.ads.zzfbw;
import com.google.android.gms.internal.ads.zzfcn;
import com.google.android.gms.internal.ads.zzfdx;
import com.google.android.gms.internal.ads.zzfdy;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.drive.n1_2;
import com.google.android.gms.internal.drive.q1_2;
import com.google.android.gms.internal.drive.zzbi;
import com.google.android.gms.internal.drive.zzfh;
import com.google.android.gms.internal.location.zzam;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import source.DataSource;

public final class Barrier implements zzanh, zzbzr, zzbfh, zzgbo, zzdfm, n1_2,
        com.google.android.gms.internal.measurement.g_2, RemoteCall {
    /**
     * Read only by zzb(Object) and zza(Throwable), where 4 selects the first branch and any other
     * value the zzfdy branch.
     */
    public final int kind;
    /**
     * Untyped slots whose content depends on the constructor used; each method casts them to the
     * type it needs.
     */
    public Object first;
    public Object second;

    public Barrier() {
        // Leaves first and second null for the caller to set later.
        kind = 12;
    }

    public Barrier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Takes the two values in reverse order.
    public Barrier(int kind, Object second, Object first, boolean reversed) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Keeps the reader in second and a 4-byte scratch buffer in first, which zza(zzek) refills
     * with one 4-byte entry per loop step.
     */
    public Barrier(zzanq reader) {
        kind = 1;
        this.second = reader;
        first = new zzej(new byte[4], 4);
    }

    /**
     * Stores only the intent and request, which accept(Object, Object) later passes to the
     * service.
     */
    public Barrier(ActivityRecognitionClient client, PendingIntent intent, SleepSegmentRequest request) {
        kind = 9;
        this.first = intent;
        this.second = request;
    }

    public Barrier(DataSource source) {
        kind = 11;
        // Wrapping in synchronizedMap makes each single map call hold the map's lock; first holds
        // the data source.
        second = DesugarCollections.synchronizedMap(new HashMap<>());
        this.first = source;
    }

    /**
     * Copies two parallel lists into primitive arrays by unboxing, index by index: ints [5, 9]
     * with floats [0.0, 1.0] gives first {5, 9} and second {0.0f, 1.0f}. The size comes from ints,
     * so floats needs at least as many elements, and a null element throws on unboxing.
     */
    public Barrier(ArrayList ints, ArrayList floats) {
        kind = 10;
        int size = ints.size();
        first = new int[size];
        second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) first)[i] = (Integer) ints.get(i);
            ((float[]) second)[i] = (Float) floats.get(i);
        }
    }

    /**
     * Pairs start with position 0.0 and end with 1.0.
     */
    public Barrier(int start, int end) {
        kind = 10;
        first = new int[]{start, end};
        second = new float[]{0.0F, 1.0F};
    }

    /**
     * Places the three values at positions 0.0, 0.5 and 1.0, evenly spaced.
     */
    public Barrier(int start, int middle, int end) {
        kind = 10;
        first = new int[]{start, middle, end};
        second = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Fetches the service behind the client in obj and calls zzv with the stored intent and
     * request, wrapping the TaskCompletionSource from obj2 in a TaskCompletionCallback.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        ((zzam) ((zzaz) obj).getService()).zzv(
                (PendingIntent) this.first, (SleepSegmentRequest) this.second,
                new TaskCompletionCallback((TaskCompletionSource) obj2));
    }

    /**
     * Calls zze on the zzg in first with the string in second and the given params, then returns
     * that same zzg so calls can chain.
     */
    @Override
    public zzg b(zzap eventParams) {
        Barrier barrier = this;
        ((zzg) barrier.first).zze((String) barrier.second, eventParams);
        return (zzg) barrier.first;
    }

    private final void handleError(Throwable th) {
    }

    @Override
    public zzfau zza_3() {
        return (zzfau) this.second;
    }

    @Override
    public void zzb(boolean z, Context context, zzcvp zzcvp) throws zzdfl {
        // Applies the flag before the context to the zzfcn taken from the zzeci in first; a zzfbw
        // is rethrown as zzdfl carrying only its cause, not the zzfbw itself.
        try {
            zzfcn zzfcn = (zzfcn) ((zzeci) this.first).zzb;
            zzfcn.zzv(z);
            zzfcn.zzz(context);
        } catch (zzfbw e) {
            throw new zzdfl(e.getCause());
        }
    }

    @Override
    public void zzb(zzer zzer, zzadf zzadf, zzanu zzanu) {

    }

    /**
     * Calls onClick with the ViewGroup in second at most once, and only when the map from zzm() is
     * non-null and holds a non-null value for some name listed in zzdim.zza; the break stops after
     * the first hit.
     */
    @Override
    public void zzc() {
        List zza = zzdim.zza;
        zzdjo zzdjo = (zzdjo) this.first;
        Map zzm = zzdjo.zzm();
        if (zzm != null) {
            for (Object obj : zza) {
                if (zzm.get((String) obj) != null) {
                    zzdjo.onClick((ViewGroup) this.second);
                    break;
                }
            }
        }
    }

    /**
     * Passes a null view, so onTouch gets only the event.
     */
    @Override
    public void zzd(MotionEvent motionEvent) {
        ((zzdjo) this.first).onTouch(null, motionEvent);
    }

    @Override
    public JSONObject zza_4() {
        return ((zzdjo) this.first).zzo();
    }

    @Override
    public JSONObject zzb_3() {
        return ((zzdjo) this.first).zzp();
    }

    /**
     * Fills the map g of the zzanq reader in second with one entry per non-zero key read from
     * input, then removes key 0 from that map.
     */
    @Override
    public void zza(zzek input) {
        // The bit test calls zzm() again instead of reusing the first value, and runs only when
        // that first call returned 0.
        if (input.zzm() == 0 && (input.zzm() & 0x80) != 0) {
            input.zzM(6);
            // Each entry takes 4 bytes, so a length of 10 gives 2 passes and the 2 leftover bytes
            // are not read.
            int zza2 = input.zza() / 4;
            for (int i = 0; i < zza2; i++) {
                // Copies the next 4 bytes into the scratch buffer in first.
                input.zzG((zzej) this.first, 4);
                int zzd = ((zzej) this.first).zzd(16);
                ((zzej) this.first).zzn(3);
                // A zero value skips ahead by zzn(13); otherwise the value from zzd(13) becomes
                // the key.
                if (zzd == 0) {
                    ((zzej) this.first).zzn(13);
                } else {
                    int zzd2 = ((zzej) this.first).zzd(13);
                    // Adds a zzani only when the key is absent, so a repeated key keeps its first
                    // entry.
                    if (((zzanq) this.second).g.get(zzd2) == null) {
                        ((zzanq) this.second).g.put(zzd2, new zzani(new t1_2((zzanq) this.second, zzd2)));
                    }
                }
            }
            ((zzanq) this.second).g.remove(0);
        }
    }

    @Override
    public final void zza() {
        // Logs, fails the zzbzp in first with a zzbnp error, and only then calls zzb on the zzbng
        // in second.
        zze.zza("callJs > getEngine: Promise rejected");
        zzbnp zzbnp = new zzbnp("Unable to obtain a JavascriptEngine.");
        ((zzbzp) this.first).zzd(zzbnp);
        ((zzbng) this.second).zzb();
    }

    @Override
    public final void zzb(Object obj) {
        // Kind 4 calls zze on the result and then zzk with the string in first; any other kind
        // treats second as a zzfdy.
        switch (this.kind) {
            case 4:
                ((zzdtr) obj).zze();
                ((zzdva) this.second).d.zzk((String) this.first);
                return;
            default:
                // Under the zzfdy's lock it clears d, puts the zzfdx from first at the head of c,
                // ahead of items already there, and calls a() only when e is 1.
                synchronized (((zzfdy) this.second)) {
                    ((zzfdy) this.second).d = null;
                    ((zzfdy) this.second).c.addFirst((zzfdx) this.first);
                    if (((zzfdy) this.second).e == 1) {
                        ((zzfdy) this.second).a();
                    }
                }
                return;
        }
    }

    @Override
    public final void zza(Throwable th) {
        // Kind 4 does nothing; otherwise only d is cleared under the same lock, and unlike
        // zzb(Object) first is not put back into c.
        switch (this.kind) {
            case 4:
                return;
            default:
                synchronized (((zzfdy) this.second)) {
                    ((zzfdy) this.second).d = null;
                }
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Hands the callback a zzbi built from the a of the zzfh in second, then cancels the
        // owner's open-file callback keyed by owner.a, in that order.
        OpenFileCallback callback = (OpenFileCallback) obj;
        q1_2 owner = (q1_2) this.first;
        callback.onContents(new zzbi(((zzfh) this.second).a));
        owner.c.cancelOpenFileCallback(owner.a);
    }
}
