/*
 * Holds a run of count item indices starting at start; getEnd is inclusive, so start 5 with count
 * 3 ends at 7.
 */
package wheel.scroll;

public class ItemRange {
    public int count;
    public int start;

    public ItemRange() {
        this.start = 0;
        this.count = 0;
    }

    public int getEnd() {
        return (this.start + this.count) - 1;
    }

    public ItemRange(int start, int count) {
        this.start = start;
        this.count = count;
    }
}
