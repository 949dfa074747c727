/*
 * Holds the byte array passed to its constructor and returns it unchanged.
 */
package app.glide;

public class BytesHolder {
    private byte[] bytes;

    public BytesHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
