package app.install.receiver;

/**
 * One row of the app wall: a section header (labels set) or an app (entry set).
 */
public class WallItem {
    public final int sortOrder;
    public final int section;
    public final int itemType;
    public final WallEntry entry;
    public final ItemLabels labels;
    public boolean lastInSection;

    public WallItem(int sortOrder, int section, int itemType, WallEntry entry, ItemLabels labels) {
        this.sortOrder = sortOrder;
        this.section = section;
        this.itemType = itemType;
        this.entry = entry;
        this.labels = labels;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
