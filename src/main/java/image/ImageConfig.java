/*
 * Immutable settings made with ImageConfigBuilder, whose setters chain and whose build copies the
 * current values into a new ImageConfig.
 */
package image;

/**
 * Glide settings for ImageLoader: cache sizes in bytes and the placeholder resources.
 */
public class ImageConfig {
    /**
     * A size of 0 or less leaves Glide's default cache, since ImageLoader applies only positive
     * sizes.
     */
    private final int memoryCacheSize;
    private final int diskCacheSize;
    /**
     * 0 means none: ImageLoader adds a placeholder only for a nonzero resource id.
     */
    private final int placeholder;
    private final int errorPlaceholder;

    private ImageConfig(ImageConfigBuilder builder) {
        memoryCacheSize = builder.memoryCacheSize;
        diskCacheSize = builder.diskCacheSize;
        placeholder = builder.placeholder;
        errorPlaceholder = builder.errorPlaceholder;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public int getDiskCacheSize() {
        return diskCacheSize;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorPlaceholder() {
        return errorPlaceholder;
    }

    /**
     * Fields left unset stay 0, so a bare build gives default caches and no placeholders.
     */
    public static class ImageConfigBuilder {
        private int memoryCacheSize;
        private int diskCacheSize;
        private int placeholder;
        private int errorPlaceholder;

        public ImageConfigBuilder memoryCacheSize(int memoryCacheSize) {
            this.memoryCacheSize = memoryCacheSize;
            return this;
        }

        public ImageConfigBuilder diskCacheSize(int diskCacheSize) {
            this.diskCacheSize = diskCacheSize;
            return this;
        }

        public ImageConfigBuilder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageConfigBuilder errorPlaceholder(int errorPlaceholder) {
            this.errorPlaceholder = errorPlaceholder;
            return this;
        }

        /**
         * Takes a snapshot, so later setter calls do not change configs already built.
         */
        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
