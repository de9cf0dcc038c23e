/*
 * Serves as two callbacks over one pair of fields. As a critical section it records a batch of
 * dropped-event counts in an Uploader's metrics store. As a continuation it finishes one realtime
 * connection attempt: it reads the HTTP status and starts streaming on 200. It then always closes
 * the streams, calls j(false), decides whether to schedule a retry, and either calls i() or
 * reports a stream error, before clearing f and g.
 */
package app.consent;

import android.util.Log;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.c_2;
import com.google.firebase.remoteconfig.internal.d_2;

import app.sync.SyncGuard;
import app.upload.Uploader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * The library roles that the shrinker merged into ConsentUpdateCallback (a datatransport critical
 * section and the Firebase Remote Config realtime continuation), moved here unchanged. Left out of
 * the build: those libraries are not part of this game. Each method casts owner and arg to a
 * different type.
 */
final class ConsentUpdateCallbackLibraryRoles implements SyncGuard.CriticalSection, Continuation {
  public final Object owner;
  public final Object arg;

  ConsentUpdateCallbackLibraryRoles(Object owner, Object argument) {
    this.owner = owner;
    this.arg = argument;
  }

  @Override
  public Object execute() {
    // As a critical section, owner must be an Uploader and arg a map from String to Integer. Every
    // entry is recorded as an INVALID_PAYLOD drop.
    Uploader self = (Uploader) this.owner;
    Map updates = (Map) this.arg;
    for (Map.Entry entry : (Set<Map.Entry>) updates.entrySet()) {
      // The map value is the count passed as the first argument; a null value throws
      // NullPointerException on unboxing.
      int size = (Integer) entry.getValue();
      LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
      String name = (String) entry.getKey();
      self.metricsStore.recordLogEventDropped(size, reason, name);
    }
    return null;
  }

  @Override
  public Object then(Task task) {
    // As a continuation, owner must be the c_2 handler and arg the connection task. The task
    // passed in is ignored.
    c_2 handler = (c_2) this.owner;
    Task conn = (Task) this.arg;
    // The clock is read before the try, so the retry time in finally can be computed on every
    // path.
    Clock clk = handler.p;
    HttpURLConnection connection = null;
    Integer responseCode = null;
    InputStream inputStream = null;
    InputStream errorStream = null;
    try {
      // A failed connection task becomes an IOException, so it takes the same path as I/O errors.
      if (!conn.isSuccessful()) {
        throw new IOException(conn.getException());
      }
      connection = (HttpURLConnection) conn.getResult();
      // The connection is stored on handler.f before the status is read, because later steps,
      // including the 403 branch, read it from there.
      handler.f = connection;
      // If getResponseCode throws IOException, responseCode stays null, which counts as retryable.
      responseCode = handler.f.getResponseCode();
      // For error statuses getInputStream typically throws, so both streams stay null while
      // responseCode is already set.
      inputStream = connection.getInputStream();
      errorStream = handler.f.getErrorStream();
      // Only status 200 sets c to 8 under the handler's lock and starts g. Every other code is
      // handled in finally.
      if (responseCode == 200) {
        synchronized (handler) {
          handler.c = 8;
        }
        handler.q.f(0, d_2.f);
        handler.g = handler.m(handler.f);
        handler.g.c();
      }
    } catch (IOException e) {
      if (handler.e) {
        handler.h();
      } else {
        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
      }
    } finally {
      handler.b(inputStream, errorStream);
      handler.j(false);

      // A retry happens only when e is unset and either no status was read or c_2.d accepts the
      // code.
      boolean shouldRetry = !handler.e
              && (responseCode == null || c_2.d(responseCode));

      if (shouldRetry) {
        handler.n(new Date(clk.currentTimeMillis()));
      }

      // Status 200, a missing status and retryable outcomes all call i(). Anything else is reported
      // as a stream error; a 403 takes its message from the error stream.
      if (shouldRetry || responseCode == null || responseCode == 200) {
        handler.i();
      } else {
        String errorBody;
        if (responseCode == 403) {
          // handler.f was set in the try whenever a status was read, so it is not null in this
          // branch.
          errorBody = c_2.f(handler.f.getErrorStream());
        } else {
          errorBody = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", responseCode);
        }
        FirebaseRemoteConfigServerException ex = new FirebaseRemoteConfigServerException(
                responseCode,
                errorBody,
                FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR
        );
        handler.g(ex);
      }
    }
    // These are cleared only when nothing propagates out of the try or finally.
    handler.f = null;
    handler.g = null;
    // The returned task is always completed with a null result; outcomes are reported through the
    // handler, not through this task.
    return Tasks.forResult((Void) null);
  }
}
