/*
 * Builds component registrations that expose a LibraryInfo. One wraps a fixed name and version,
 * and the other declares a Context dependency and passes a resolver that yields a version string
 * from a Context.
 */
package libraryversion;

import android.content.Context;

import app.anim.AppUtils;

import component.Component;
import component.Dependency;
import component.InterfaceKey;

import java.util.HashSet;

public final class LibraryVersionComponents {
  public interface ContextVersionResolver<T> {
    String resolve(Context context);
  }

  public static Component<?> createVersionComponent(String str, String str2) {
    LibraryVersion libraryVersion = new LibraryVersion(str, str2);
    HashSet hashSet = new HashSet();
    HashSet hashSet2 = new HashSet();
    HashSet hashSet3 = new HashSet();
    hashSet.add(InterfaceKey.of(LibraryInfo.class));
    // Registered under the LibraryInfo key with no dependencies. The LibraryVersion is built here,
    // so a null version fails when the component is created.
    return new Component<>(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new com.facebook.internal.f_2(libraryVersion), hashSet3);
  }

  public static Component<?> createContextComponent(String str, ContextVersionResolver<Context> contextVersionResolver) {
    Class[] clsArr = new Class[0];
    HashSet hashSet = new HashSet();
    HashSet hashSet2 = new HashSet();
    HashSet hashSet3 = new HashSet();
    hashSet.add(InterfaceKey.of(LibraryInfo.class));
    for (Class cls : clsArr) {
      AppUtils.checkNotNullWithMessage(cls, "Null interface");
      hashSet.add(InterfaceKey.of(cls));
    }
    // The Context dependency is added only if Context is not among the provided interfaces;
    // otherwise an IllegalArgumentException rejects the component.
    Dependency dependency = Dependency.of(Context.class);
    if (!hashSet.contains(dependency.key)) {
      hashSet2.add(dependency);
      return new Component<>(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new com.facebook.login.k_2(str, contextVersionResolver), hashSet3);
    }
    StringBuilder sb = new StringBuilder(106);
    sb.append("Components are not allowed to depend on interfaces they themselves provide.");
    throw new IllegalArgumentException(sb.toString());
  }
}
