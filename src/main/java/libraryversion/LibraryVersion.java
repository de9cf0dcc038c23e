/*
 * Immutable value that pairs a library name with a version and compares, hashes and prints by both
 * fields.
 */
package libraryversion;

public final class LibraryVersion extends LibraryInfo {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String str, String str2) {
    this.libraryName = str;
    // A null version is rejected at construction with a NullPointerException.
    if (str2 == null) {
      throw new NullPointerException("Null version");
    } else {
      this.version = str2;
    }
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final boolean equals(Object object) {
    boolean z = true;
    if (object == this) {
      return true;
    }
    // Any LibraryInfo with equal name and version counts as equal, not only another
    // LibraryVersion.
    if (object instanceof LibraryInfo) {
      LibraryInfo libraryInfo = (LibraryInfo) object;
      if (!libraryName.equals(libraryInfo.getLibraryName()) || !version.equals(libraryInfo.getVersion())) {
        z = false;
      }
      return z;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The name hash is mixed with the prime 1000003 before the XOR with the version hash, so
    // swapping name and version changes the result.
    return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
  }

  @Override
  public final String toString() {
    String str = libraryName;
    String str2 = version;
    // Gives text such as LibraryVersion{libraryName=a, version=1}; the 47 only sizes the builder.
    StringBuilder sb = new StringBuilder(str.length() + 47 + str2.length());
    sb.append("LibraryVersion{libraryName=");
    sb.append(str);
    sb.append(", version=");
    sb.append(str2);
    sb.append("}");
    return sb.toString();
  }
}
