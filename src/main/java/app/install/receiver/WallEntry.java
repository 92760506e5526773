package app.install.receiver;

import app.install.receiver.core.ad.AdItem;

import com.tmsdk.module.ad.StyleAdEntity;

/**
 * An app on the wall: the ad item, its bonus, and the SDK ad with the batch it came in.
 */
public class WallEntry {
    public AdItem adItem;
    public ItemBonus bonus;
    public StyleAdEntity styleAdEntity;
    public AdBatch adData;
}
