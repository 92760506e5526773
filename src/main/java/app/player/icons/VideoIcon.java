package app.player.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.priroto.songmoney.R;

/**
 * The video ad's icons.
 */
public enum VideoIcon {
    video_close(R.drawable.video_close);

    private final int drawable;

    VideoIcon(int drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable(Context context) {
        return context.getResources().getDrawable(drawable, context.getTheme());
    }
}
