/*
 * Orders items by ascending priority; the constructor keeps only the priority argument.
 */
package report.log.core;

public class RankedItem implements Comparable {
    public int priority = -1;

    public RankedItem(String key, FieldType kt, boolean isEncrypt, int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(Object o) {
        RankedItem obj = (RankedItem) o;
        // Lower priority sorts first; equal priorities compare as 0.
        return obj.priority > this.priority ? -1 : obj.priority < this.priority ? 1 : 0;
    }
}
