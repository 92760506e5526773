/*
 * Empty marker type for the listener that the ad reporting classes hold.
 */
package app.ad.model;

public interface AdCallback {
}
