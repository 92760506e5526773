package app.cardtheme;

/**
 * A card theme of the card-collect game. `coins` is paid once all its cards are collected, for
 * the task `taskId`; `complete` marks that reward claimed. `thumbnailIndex` orders the themes.
 */
public class CardTheme {
    public Long id;
    public String name;
    public int thumbnailIndex;
    public int coins;
    public int taskId;
    public boolean complete;

    public CardTheme(Long id, String name, int thumbnailIndex, int coins, int taskId, boolean complete) {
        this.id = id;
        this.name = name;
        this.thumbnailIndex = thumbnailIndex;
        this.coins = coins;
        this.taskId = taskId;
        this.complete = complete;
    }

    public CardTheme() {
    }
}
