/*
 * Two check states; the int given to each constant is discarded.
 */
package app.dialog.checkin.model;

public enum CheckState {
    CHECKED(0), NOT_CHECKED(1);

    CheckState(int value) {
    }
}
