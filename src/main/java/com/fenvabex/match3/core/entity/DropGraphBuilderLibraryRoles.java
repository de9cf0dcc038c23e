/*
 * Several unrelated callbacks share this one class and its two Object fields, and each constructor
 * decides which methods make sense by what it stores. The zzer constructor sets up the timestamp
 * scan: zza(input, timeUs) reads up to 20000 bytes into the zzek buffer held in target and walks
 * it pack by pack, returning a zzacl result that names the position to seek to. The Context
 * constructor serves only zza(), which creates the directory on first use. The three- and
 * four-argument constructors set the kind that zzb(Object) and zza(Throwable) switch on, and they
 * also back the remaining single-purpose overrides.
 */
package com.fenvabex.match3.core.entity;

import android.app.PendingIntent;
import android.content.Context;

import callback.TaskStatusCallback;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.g3_2;
import com.google.android.gms.internal.ads.zzacl;
import com.google.android.gms.internal.ads.zzacm;
import com.google.android.gms.internal.ads.zzadd;
import com.google.android.gms.internal.ads.zzaqe;
import com.google.android.gms.internal.ads.zzbzk;
import com.google.android.gms.internal.ads.zzcqg;
import com.google.android.gms.internal.ads.zzcqv;
import com.google.android.gms.internal.ads.zzcvp;
import com.google.android.gms.internal.ads.zzdfl;
import com.google.android.gms.internal.ads.zzdfm;
import com.google.android.gms.internal.ads.zzeci;
import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.ads.zzeu;
import com.google.android.gms.internal.ads.zzfau;
import com.google.android.gms.internal.ads.zzfbw;
import com.google.android.gms.internal.ads.zzfcn;
import com.google.android.gms.internal.ads.zzfez;
import com.google.android.gms.internal.ads.zzffj;
import com.google.android.gms.internal.ads.zzgbo;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

/**
 * The library roles (location and activity-transition callbacks, MPEG program-stream seeking,
 * rewarded-video showing, the Volley cache directory, future callbacks) that the shrinker merged
 * into DropGraphBuilder, moved here unchanged. Left out of the build: the libraries are not part
 * of this game.
 */
final class DropGraphBuilderLibraryRoles implements zzacm, zzaqe, zzgbo, zzdfm, RemoteCall, OnTokenCanceledListener {
    /**
     * kind selects the branch in zzb(Object) and zza(Throwable): 3 schedules the loader step and
     * forwards the result, and any other value reports to target's f.c. The single-argument
     * constructors set 1 and 2 themselves.
     */
    public final int kind;
    /**
     * payload and target hold whatever the constructor stored. Each method casts them to the type
     * it needs, so an instance built for one role fails with ClassCastException when another
     * role's method is called on it.
     */
    public Object payload;
    public Object target;

    /**
     * Passes the ActivityTransitionRequest in payload and the PendingIntent in target to zzr on
     * the client, together with a TaskStatusCallback that wraps the given TaskCompletionSource.
     */
    @Override
    public void accept(final Object client, final Object taskCompletionSource) {
        ((zzaz) client).zzr((ActivityTransitionRequest)this.payload, (PendingIntent)this.target, new TaskStatusCallback((TaskCompletionSource)taskCompletionSource));
    }

    /**
     * payload must be the FusedLocationProviderClient and target the callback whose updates stop.
     */
    @Override
    public void onCanceled() {
        ((FusedLocationProviderClient)this.payload).removeLocationUpdates((LocationCallback)this.target);
    }

    /**
     * Returns target unchecked, so target must hold a zzfau.
     */
    @Override
    public zzfau zza_3() {
        return (zzfau)this.target;
    }

    /**
     * target must be the zzek buffer, as the zzer constructor sets it; zzJ is called on it with
     * zzeu.zzc and 0.
     */
    @Override
    public void zzb() {
        ((zzek)this.target).zzJ(zzeu.zzc, 0);
    }

    /**
     * The second argument goes into target and the third into payload. The four-argument
     * constructor keeps them in order.
     */
    public DropGraphBuilderLibraryRoles(final int kind, final Object payload, final Object target) {
        this.kind = kind;
        this.target = payload;
        this.payload = target;
    }

    /**
     * Scans from the current position for a 442 code followed by a readable SCR value, which
     * payload converts to scrTimeUs. With timeUs 1,000,000, a value of 950,000 returns its
     * position at once, and 850,000 is remembered while the scan continues. A value above
     * 1,000,000 returns the last remembered position, or the value with startPosition if none was
     * remembered.
     */
    @Override
    public zzacl zza(final zzadd input, final long timeUs) {
        // Every position inside packetBuffer is an offset from startPosition. With startPosition
        // 40,000 and a match 5,000 bytes in, the result carries 45,000.
        final long startPosition = input.zzf();
        // The min keeps the read inside the remaining input and the int cast lossless; with 5000
        // bytes left, 5000 are read.
        final int bytesToSearch = (int)Math.min(20000L, input.zzd() - startPosition);
        // The buffer in target is reused across calls. Each call refills it with this window, so
        // nothing from an earlier scan remains.
        final zzek packetBuffer = (zzek)this.target;
        packetBuffer.zzI(bytesToSearch);
        input.zzh(packetBuffer.zzN(), 0, bytesToSearch);
        // This marker means no SCR value has been remembered yet. It is tested again before each
        // return.
        long nextScrValueUs = -9223372036854775807L;
        // The offset just after the last pack handled. It is used only when the scan ends with a
        // value remembered.
        int lastScrPosition = -1;
        // The offset recorded with the last remembered value. It is returned when a later value
        // goes past timeUs.
        int lastPacketStartPosition = -1;
        // A code needs four bytes. With fewer left, the scan ends and falls through to the
        // remembered-value return.
        while (packetBuffer.zza() >= 4) {
            final int startCodePrefixAndStreamId = f3_2.a(packetBuffer.zzN(), packetBuffer.zzc());
            if (startCodePrefixAndStreamId != 442) {
                // On a mismatch the scan slides one byte and retries, so codes at any alignment
                // are found.
                packetBuffer.zzM(1);
            }
            else {
                // Steps past the four code bytes. If g3_2.a gives the marker, no value is used,
                // but the pack is still skipped below.
                packetBuffer.zzM(4);
                long scrValue;
                if ((scrValue = g3_2.a(packetBuffer)) != -9223372036854775807L) {
                    final long scrTimeUs = ((zzer)this.payload).zzb(scrValue);
                    if (scrTimeUs > timeUs) {
                        // With nothing remembered there is no earlier position to seek to, so zzd
                        // carries the overshooting value together with startPosition.
                        if (nextScrValueUs == -9223372036854775807L) {
                            return zzacl.zzd(scrTimeUs, startPosition);
                        }
                        // A remembered value always satisfies scrTimeUs + 100000 <= timeUs. With
                        // timeUs 1,000,000, values 700,000 and 850,000 are remembered, and a later
                        // 1,200,000 returns the offset recorded with 850,000.
                        return zzacl.zze(startPosition + lastPacketStartPosition);
                    }
                    else {
                        // A value less than 100000 below timeUs is close enough to stop here.
                        if (100000L + scrTimeUs > timeUs) {
                            // Returns the offset just after the value, not the start of the pack.
                            // With timeUs 1,000,000, a value of 900,001 stops here, while exactly
                            // 900,000 fails the test and is remembered.
                            return zzacl.zze(startPosition + packetBuffer.zzc());
                        }
                        nextScrValueUs = scrTimeUs;
                        lastPacketStartPosition = packetBuffer.zzc();
                    }
                }
                // Every truncated case below moves the read position to this offset, the end of
                // the window, so the outer loop stops.
                final int nextStartCodeOffset = packetBuffer.zzd();
                final int bytesAvailable = packetBuffer.zza();
                // Ten bytes cover the nine skipped next and the one byte read for the stuffing
                // length.
                if (bytesAvailable < 10) {
                    packetBuffer.zzL(nextStartCodeOffset);
                }
                else {
                    packetBuffer.zzM(9);
                    // Only the low three bits count, so 0 to 7 further bytes are skipped.
                    final int packStuffingLength = packetBuffer.zzm() & 0x7;
                    if (packetBuffer.zza() < packStuffingLength) {
                        packetBuffer.zzL(nextStartCodeOffset);
                    }
                    else {
                        packetBuffer.zzM(packStuffingLength);
                        if (packetBuffer.zza() < 4) {
                            packetBuffer.zzL(nextStartCodeOffset);
                        }
                        else {
                            // a truncated system header ends the scan of this pack
                            boolean systemHeaderTruncated = false;
                            // A 443 code after the stuffing is skipped by its two-byte length, and
                            // that length is first checked against the bytes that remain.
                            if (f3_2.a(packetBuffer.zzN(), packetBuffer.zzc()) == 443) {
                                packetBuffer.zzM(4);
                                final int nextStartCodeOffsetFromSystemHeader = packetBuffer.zzq();
                                if (packetBuffer.zza() < nextStartCodeOffsetFromSystemHeader) {
                                    packetBuffer.zzL(nextStartCodeOffset);
                                    systemHeaderTruncated = true;
                                }
                                else {
                                    packetBuffer.zzM(nextStartCodeOffsetFromSystemHeader);
                                }
                            }
                            // The inner loop skips packets after the header. It ends on a code
                            // that is not a packet, on another pack or end code, or when fewer
                            // than four bytes remain.
                            while (!systemHeaderTruncated && packetBuffer.zza() >= 4) {
                                final int nextStartCode = f3_2.a(packetBuffer.zzN(), packetBuffer.zzc());
                                // Another 442 or a 441 ends this pack's packets, and the outer
                                // loop takes over.
                                if (nextStartCode == 442 || nextStartCode == 441) {
                                    break;
                                }
                                // Only codes whose upper three bytes equal 1 are skipped as
                                // packets. Anything else ends the inner scan.
                                if (nextStartCode >>> 8 != 1) {
                                    break;
                                }
                                packetBuffer.zzM(4);
                                // The two-byte length field must be present before it is read,
                                // otherwise the scan ends.
                                if (packetBuffer.zza() < 2) {
                                    packetBuffer.zzL(nextStartCodeOffset);
                                    break;
                                }
                                final int pesPacketLength = packetBuffer.zzq();
                                // The packet is skipped by its two-byte length, clamped so a bad
                                // length cannot move past the limit.
                                packetBuffer.zzL(Math.min(packetBuffer.zzd(), packetBuffer.zzc() + pesPacketLength));
                            }
                        }
                    }
                }
                // If the scan ends with a value remembered, this position after the pack is the
                // one returned.
                lastScrPosition = packetBuffer.zzc();
            }
        }
        // No value passed timeUs inside the window. Return the last remembered one, or zzacl.zza
        // if there is none.
        if (nextScrValueUs != -9223372036854775807L) {
            // The position paired with the remembered value is the end of the last pack scanned,
            // not where that value was read.
            return zzacl.zzf(nextScrValueUs, startPosition + lastScrPosition);
        }
        return zzacl.zza;
    }

    /**
     * unusedFlag only tells this overload apart from the three-argument one. It is never stored,
     * and here payload and target keep their argument order.
     */
    public DropGraphBuilderLibraryRoles(final int kind, final Object payload, final Object target, final boolean unusedFlag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 3 schedules zzcqv.zzb on zzbzk.zzf and then passes value on to payload. Every other
     * kind reports to target. zza(Throwable) follows the same split.
     */
    @Override
    public void zzb(final Object value) {
        switch(this.kind) {
            case 3 -> {
                final zzcqg result = (zzcqg) value;
                final zzcqv pending = (zzcqv) this.target;
                // The loader step goes to the zzbzk.zzf executor, so it may run before or after
                // the forward to payload on this thread.
                zzbzk.zzf.execute(() -> {
                    zzcqv.zzb(pending);
                });
                ((zzgbo)this.payload).zzb(result);
            }
            // For every kind but 3, value is ignored: success is reported with payload, cast to
            // zzfez, to target's f.c.
            default -> ((zzffj)this.target).f.c.zzd((zzfez)this.payload);
        }
    }

    /**
     * Kind 2 keeps the Context in target and starts payload as null, so zza() builds the File on
     * its first call.
     */
    public DropGraphBuilderLibraryRoles(final Context payload) {
        this.kind = 2;
        this.target = payload;
        this.payload = null;
    }

    /**
     * zza(input, timeUs) uses this buffer for every scan.
     */
    public DropGraphBuilderLibraryRoles(final zzer payload) {
        this.kind = 1;
        this.payload = payload;
        this.target = new zzek();
    }

    /**
     * A zzfbw is logged, then rethrown as zzdfl carrying its cause rather than itself.
     */
    @Override
    public void zzb(final boolean b, final Context context, final zzcvp zzcvp) throws zzdfl {
        // Only payload is read. context and zzcvp are ignored, and b is passed to zzv before zzA
        // runs.
        try {
            final zzfcn zzb = (zzfcn) ((zzeci)this.payload).zzb;
            zzb.zzv(b);
            zzb.zzA();
        }
        catch (zzfbw e) {
            zzo.zzk("Cannot show rewarded video.", (Throwable)e);
            throw new zzdfl(e.getCause());
        }
    }

    /**
     * Created under the cache directory of the Context in target on the first call, and the same
     * object is returned afterwards.
     */
    @Override
    public File zza() {
        // payload doubles as the cache. After the first call, the Context in target is no longer
        // read.
        if ((File)this.payload == null) {
            this.payload = new File(((Context)this.target).getCacheDir(), "volley");
        }
        return (File)this.payload;
    }

    @Override
    public void zza(final Throwable t) {
        // Mirrors zzb(Object): kind 3 schedules the loader step and then forwards t to payload,
        // and any other kind reports t with payload to target's f.c.
        switch(this.kind) {
            case 3 -> {
                final zzcqv pending = (zzcqv) this.target;
                zzbzk.zzf.execute(() -> {
                    zzcqv.zzb(pending);
                });
                ((zzgbo)this.payload).zza(t);
            }
            default -> ((zzffj)this.target).f.c.zzb((zzfez)this.payload, t);
        }
    }
}
