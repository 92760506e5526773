package app.home.fragment;

public enum TaskStatus {
    TODO(0, 3),
    CAN_GET(1, 0),
    DONE(2, 4),
    WAITING_TODO(3, 5),
    DONE_ENTRY(4, 6),
    RESIDENT(5, 1),
    UNKNOWN(-1, -1);
    
    public final int code;
    public final int sortOrder;

    private TaskStatus(int code, int sortOrder) {
        this.code = code;
        this.sortOrder = sortOrder;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }
}
