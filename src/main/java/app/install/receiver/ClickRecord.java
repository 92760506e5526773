package app.install.receiver;

/**
 * A click on a wall entry, waiting for its outcome.
 */
public class ClickRecord {
    public WallEntry entry;
    public int type;
    public boolean isClicked;
    public boolean isJumped;
    public boolean isStateReported;
    public long recordTime;
}
