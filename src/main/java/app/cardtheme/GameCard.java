/*
 * Plain data record for one card: its id, its theme's id, its position within the theme, name,
 * image file and unlocked state.
 */
package app.cardtheme;

public class GameCard {
    public Long cardId;
    public String imageFile;
    public String name;
    public Long themeId;
    public boolean unlocked;
    public int sortOrder;

    public int getSortOrder() {
        return this.sortOrder;
    }

    public Long getThemeId() {
        return this.themeId;
    }

    /**
     * Argument order differs from field order: themeId comes before sortOrder, and name comes
     * before imageFile.
     */
    public GameCard(Long cardId, Long themeId, int sortOrder, String name, String imageFile, boolean unlocked) {
        this.cardId = cardId;
        this.themeId = themeId;
        this.sortOrder = sortOrder;
        this.name = name;
        this.imageFile = imageFile;
        this.unlocked = unlocked;
    }

    public GameCard() {
    }
}
