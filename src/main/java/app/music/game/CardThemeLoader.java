/*
 * Handles the card-pass dialog action in two phases that share the activity's isCloseable flag.
 * While the flag is false, it loads card_theme/<path> from the assets into cardTwo and stops
 * further taps there. It then calls afterCardShown with a CardPassStartLambda, which sets the
 * flag. Once the flag is true, a call checks the daily allowance. With plays left it records the
 * play time and count in MMKV, starts CardCollectGameActivity and finishes this screen; otherwise
 * it shows a limit toast. Either way it dismisses the dialog.
 */
package app.music.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import app.config.MusicConfigManager;
import app.alert.CardOpenResultAlert;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;
import com.priroto.walkerpal.modules.music.CardPassActivity;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CardThemeLoader extends Lambda implements Function1 {
   public final CardPassActivity activity;
   public final Ref.ObjectRef dialogRef;

   @Override
   public final Object invoke(Object value) {
      String path = (String)value;
      Bitmap bitmap = null;
      CardPassActivity passActivity = this.activity;
      if(passActivity.isCloseable) {
         // Zero or below means no plays are left today, so only the toast is shown.
         if(MusicConfigManager.INSTANCE.getCardPlaysLeft() <= 0) {
            Toast.makeText(this.activity, "今日次数已达上限，明天再来玩吧", Toast.LENGTH_LONG).show();
         } else {
            MMKV lastPlayStore = MMKV.defaultMMKV();
            long now = System.currentTimeMillis();
            lastPlayStore.putLong("MMKV_CARDCOLLECT_LAST_PLAY_TIME", now);
            MMKV countStore = MMKV.defaultMMKV();
            // The count defaults to 0 when absent, so the first play stores 1, and a stored 2
            // becomes 3.
            int playCount = MMKV.defaultMMKV().getInt("MMKV_CARDCOLLECT_PLAY_COUNT", 0) + 1;
            countStore.putInt("MMKV_CARDCOLLECT_PLAY_COUNT", playCount);
            CardCollectGameActivity.Companion.start(this.activity);
            this.activity.finish();
         }

         ((CardOpenResultAlert)this.dialogRef.element).dismiss();
      } else {
         AssetManager assetManager = passActivity.getAssets();

         try {
            StringBuilder assetPath = new StringBuilder();
            assetPath.append("card_theme/");
            assetPath.append(path);
            // try-with-resources closes the stream even if decoding fails; decodeStream returns
            // null for data it cannot decode.
            try (InputStream stream = assetManager.open(assetPath.toString())) {
               bitmap = BitmapFactory.decodeStream(stream);
            }
         } catch (IOException e) {
            // A failed open is only logged and bitmap stays null.
            e.printStackTrace();
         }

         // With a null bitmap the card image is left unchanged, but afterCardShown below still
         // runs.
         if(bitmap != null) {
            ((ImageView)this.activity.findCachedViewById(R.id.cardTwo)).setImageBitmap(bitmap);
            ((ImageView)this.activity.findCachedViewById(R.id.cardTwo)).setOnClickListener(NoOpClickListener.INSTANCE);
         }

         this.activity.afterCardShown(new CardPassStartLambda(this));
      }

      return Unit.INSTANCE;
   }

   public CardThemeLoader(CardPassActivity activity, Ref.ObjectRef dialogRef) {
      super(1);
      this.activity = activity;
      this.dialogRef = dialogRef;
   }
}
