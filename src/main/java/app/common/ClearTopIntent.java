/*
 * Intent that reuses an existing instance of the target activity, clearing activities above it
 * rather than stacking a new copy.
 */
package app.common;

public final class ClearTopIntent extends android.content.Intent {

    public ClearTopIntent(android.content.Context packageContext, java.lang.Class<?> cls) {
        super(packageContext, cls);
        addFlags(
                android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
    }
}
