package app.image.compress;

/**
 * Handed to ImageCompressor by its callers; none of them passes one.
 */
public interface CompressCallback {
}
