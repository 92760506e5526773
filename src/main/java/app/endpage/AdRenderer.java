package app.endpage;

/**
 * Draws the ad of an AdRequest.
 */
public interface AdRenderer {
}
