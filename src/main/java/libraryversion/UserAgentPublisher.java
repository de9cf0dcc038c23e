/*
 * Builds a user agent string from library name/version pairs. The constructor formats a fixed set
 * once, and getUserAgent appends whatever the VersionStore holds at call time. formatLibraries
 * joins entries as name/version with single spaces between them.
 */
package libraryversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class UserAgentPublisher implements HeartBeatProvider {
  public final String libraries;
  public final VersionStore versionStore;

  public static String formatLibraries(Set<LibraryInfo> set) {
    String sb;
    StringBuilder sb2 = new StringBuilder();
    Iterator<LibraryInfo> it = set.iterator();
    while (true) {
      boolean hasNext = it.hasNext();
      // sb is reset on each pass, and an entry followed by another gets a trailing space, so a/1
      // and b/2 become a/1 b/2 with nothing after the last.
      sb = "";
      if (!hasNext) {
        break;
      }
      LibraryInfo libraryInfo = (LibraryInfo) it.next();
      String libraryName = libraryInfo.getLibraryName();
      String version = libraryInfo.getVersion();
      StringBuilder sb3 = new StringBuilder(sb.length() + 1 + String.valueOf(libraryName).length() + String.valueOf(version).length());
      sb3.append(libraryName);
      sb3.append('/');
      sb3.append(version);
      String sb4 = sb3.toString();
      if (it.hasNext()) {
        StringBuilder sb5 = new StringBuilder(sb4.length() + 1 + sb.length());
        sb5.append(sb4);
        sb5.append(' ');
        sb5.append(sb);
        sb = sb5.toString();
      } else {
        sb = sb4;
      }
      sb2.append(sb);
    }
    return sb2.toString();
  }

  @Override
  public final String getUserAgent() {
    Set<LibraryInfo> libraries2;
    // Look at the store's set under its lock before formatting
    synchronized (versionStore.libraries) {
      libraries2 = Collections.unmodifiableSet(versionStore.libraries);
    }
    // An empty store returns only the fixed text, with no trailing space.
    if (libraries2.isEmpty()) {
      return libraries;
    }
    String str = libraries;
    // With entries, the fixed text and the store text are joined by one space; for example x/1 and
    // y/2 give x/1 y/2.
    String formatLibraries = formatLibraries(versionStore.getLibraries());
    StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 1 + formatLibraries.length());
    sb.append(str);
    sb.append(" ");
    sb.append(formatLibraries);
    return sb.toString();
  }

  public UserAgentPublisher(Set<LibraryInfo> set, VersionStore versionStore2) {
    // Formatted once here, so later changes to the passed set do not show in the user agent.
    this.libraries = formatLibraries(set);
    this.versionStore = versionStore2;
  }
}
