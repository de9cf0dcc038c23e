/*
 * Another kind-tagged class whose two Object fields mean different things depending on the
 * constructor. Kind 2 takes a zzcqo result, chains its futures one after another on the loader's
 * executor and then hands off to a DropGraphBuilder; on failure it forwards the error and
 * schedules the loader step. The WorkDatabase constructor pairs a database with a
 * PreferenceAdapter for two Room calls, a keyed long lookup and an insert. The String and zzaps
 * constructor gives kind 1, which reaches only the default branch of zzb.
 */
package com.fenvabex.match3.core.entity;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.zzaps;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzcqg;
import com.google.android.gms.internal.ads.zzcqo;
import com.google.android.gms.internal.ads.zzcqq;
import com.google.android.gms.internal.ads.zzcqr;
import com.google.android.gms.internal.ads.zzcqv;
import com.google.android.gms.internal.ads.zzdtr;
import com.google.android.gms.internal.ads.zzdva;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.ads.zzgbs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import preference.Preference;
import preference.PreferenceAdapter;
import roomquery.PooledQuery;

/**
 * The library roles (ads loader chain, Room preference queries) that the shrinker merged into
 * PreferenceStore, moved here unchanged. Left out of the build: the libraries are not part of
 * this game.
 */
final class PreferenceStoreLibraryRoles implements zzgbo {
    /**
     * Only kind 2 reacts in zza and has its own branch in zzb. Kinds 1 and 4, set by the
     * constructors here, take the default branches.
     */
    public final int kind;
    public Object first;
    public Object second;

    @Override
    public void zza(Throwable th) {
        switch (this.kind) {
            // Forwards the failure first, then runs zzcqv.zzb on zzbzk.zzf. Other kinds ignore
            // failures.
            case 2:
                ((zzgbo) this.first).zza(th);
                Executor zzf = zzbzk.zzf;
                zzcqv loader = (zzcqv) this.second;
                zzf.execute(() -> zzcqv.zzb(loader));
                return;
            default:
                return;
        }
    }

    @Override
    public void zzb(Object obj) {
        switch (this.kind) {
            case 2:
                // obj must be a zzcqo. Its zza list holds the futures to chain, taken as the raw
                // type.
                List list = ((zzcqo) obj).zza;
                zzgbo callback = (zzgbo) this.first;
                zzcqv loader = (zzcqv) this.second;
                // A null or empty list skips the chain and runs zzcqq on loader.a.
                if (list != null) {
                    if (!list.isEmpty()) {
                        // zzh is the seed. Each loop pass replaces it with a longer chain, so
                        // after the loop it is the last step.
                        com.google.common.util.concurrent.b_2 zzh = zzgbs.zzh(null);
                        // Example with futures A and B: B's step starts only after A's has
                        // finished or A's failure has been absorbed, and both run on loader.a.
                        for (com.google.common.util.concurrent.b_2 future
                                : (List<com.google.common.util.concurrent.b_2>) list) {
                            zzcqr zzcqr = new zzcqr(callback);
                            Executor executor = loader.a;
                            // Each step waits for the previous one, and zzcqr absorbs its
                            // Throwable. So the futures are handled one at a time, in list order.
                            zzh = zzgbs.zzn(zzgbs.zzf(zzh, Throwable.class, zzcqr, executor),
                                    result -> zzcqv.zza(loader, callback, future, (zzcqg) result), executor);
                        }
                        // After the whole chain, a DropGraphBuilder of kind 3 built from loader
                        // and callback is attached to its end and runs on loader.a.
                        zzgbs.zzr(zzh, new DropGraphBuilder(3, loader, callback), loader.a);
                        return;
                    }
                }
                loader.a.execute(new zzcqq(callback));
                return;
            default:
                ((zzdtr) obj).zzf();
                ((zzdva) this.second).d.zzk((String) this.first);
                return;
        }
    }

    public Long getLongPreference(String str) {
        // The pooled statement has one bind slot, and the key goes into slot 1.
        PooledQuery statement = PooledQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        statement.bindString(1, str);
        RoomDatabase database = (RoomDatabase) this.first;
        // b() is called on the database before the query, as insert also does before its work.
        database.b();
        Cursor cursor = database.g(statement);
        try {
            // Returns null if there is no row or the value is SQL NULL.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // The cursor and statement are released even if reading throws.
            cursor.close();
            statement.release();
        }
    }

    public PreferenceStoreLibraryRoles(String str, zzaps zzaps) {
        this.kind = 1;
        this.first = str;
        this.second = zzaps;
    }

    public void insert(Preference preference) {
        ((RoomDatabase) this.first).b();
        ((RoomDatabase) this.first).c();
        // h() runs only if the adapter insert returns normally. f() runs in finally even when the
        // insert throws.
        try {
            ((PreferenceAdapter) this.second).insert(preference);
            ((RoomDatabase) this.first).h();
        } finally {
            ((RoomDatabase) this.first).f();
        }
    }

    public PreferenceStoreLibraryRoles(WorkDatabase workDatabase) {
        this.kind = 4;
        this.first = workDatabase;
        // The adapter is built on the same WorkDatabase, so getLongPreference and insert work on
        // one database.
        this.second = new PreferenceAdapter(workDatabase);
    }

}
