/*
 * Card group type constructed from an id, a title and a card list.
 */
package app.model;

import java.util.List;

public final class CardGroup {
    public CardGroup(long id, String title, List<Card> card_list) {
    }
}
