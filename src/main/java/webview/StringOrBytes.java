/*
 * Holds either a string or a byte array, with kind telling which field is set. The byte
 * constructor rejects null, while the string constructor accepts it.
 */
package webview;

import j$.util.Objects;

public final class StringOrBytes {
    // 0 for text content, 1 for binary content
    public final int kind;
    public final String text;
    public final byte[] bytes;

    public StringOrBytes(String str) {
        this.text = str;
        this.bytes = null;
        this.kind = 0;
    }

    public StringOrBytes(byte[] bytes) {
        Objects.requireNonNull(bytes);
        this.text = null;
        this.bytes = bytes;
        this.kind = 1;
    }
}
