package app.install.receiver;

public class ItemLabels {
    public final String title;
    public final String desc;

    public ItemLabels(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
