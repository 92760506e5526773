/*
 * Click listener that does nothing, shared through one instance and set on a view to replace its
 * earlier click handling.
 */
package app.music.game;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
   public static final NoOpClickListener INSTANCE = new NoOpClickListener();

   @Override
   public final void onClick(View view) {
   }
}
