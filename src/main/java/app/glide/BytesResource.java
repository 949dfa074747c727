/*
 * Wraps a BytesHolder as a Glide Resource so that raw bytes can move through Glide's loading and
 * caching; a null holder is rejected at construction.
 */
package app.glide;

public class BytesResource implements com.bumptech.glide.load.engine.Resource<BytesHolder> {
    private final BytesHolder bytesHolder;

    public BytesResource(BytesHolder bytesHolder) {
        if (bytesHolder == null) {
            throw new NullPointerException("Bytes must not be null");
        }
        this.bytesHolder = bytesHolder;
    }

    @Override
    public BytesHolder get() {
        return bytesHolder;
    }

    /**
     * Nothing is pooled, so recycling has no work and the array is left to garbage collection.
     */
    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        return bytesHolder.getBytes().length;
    }
}
