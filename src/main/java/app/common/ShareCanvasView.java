/*
 * Lays out the share card off-screen and provides the pieces that LongPictureTask stitches
 * together. The constructor inflates the layout without attaching it and fills in the morning or
 * evening texts, the user's avatar, name, date and check-in counts. It then measures the top and
 * bottom sections at screen width and records their sizes. generate starts the task on a new
 * thread, which captures each section through captureLayout and reports the saved path to the
 * listener.
 */
package app.common;

import app.util.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 长图分享内容的绘制
 */
public class ShareCanvasView extends LinearLayout {
    // 布局视图
    public View rootView;
    // 顶部布局
    public LinearLayout topLayout;
    public LinearLayout bottomLayout;
    /**
     * These measured sizes are set once at the end of the constructor and read by LongPictureTask.
     */
    public int topWidth = 0;
    public int topHeight = 0;
    public int bottomWidth = 0;
    public int bottomHeight = 0;
    // 分享模式: 展示早起战绩/早睡战绩
    public int mode = 1001;
    // 打卡统计数据
    public int monthCheckCount = 0;
    public int totalDays = 0;
    public int exceedPercent = 0;

    public int screenWidth = 0;
    // 保存图片的实际宽度
    public int scaledWidth = 0;
    public Context context;
    /**
     * Set through setListener. It has to be set before the task finishes, at least three seconds
     * after generate, or the path is dropped.
     */
    public ShareListener listener;

    public TextView userNameView;
    public TextView userDescView;
    public TextView monthCheckCountView;
    public TextView totalCheckCountView;
    public TextView exceedPercentView;
    public TextView totalDayTopView;
    public ImageView userIconView;


    public ShareCanvasView(Context context, int mode, int month, int totalDays, int percent) {
        super(context);
        this.monthCheckCount = month;
        this.totalDays = totalDays;
        this.exceedPercent = percent;
        this.mode = mode;
        this.context = context;

        context.getApplicationContext().getSharedPreferences("DrawLongPictureUtil", 0);
        screenWidth = WPApplication.Companion.getContext().getResources().getDisplayMetrics().widthPixels  ;
        // Inflated with attachToRoot false, so the sections never become children of this view and
        // are only measured, laid out and drawn by hand.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_canvas, this, false);
        topLayout = rootView.findViewById(R.id.llTopView);
        bottomLayout = rootView.findViewById(R.id.llBottomView);

        userIconView = rootView.findViewById(R.id.imgUserIcon);
        userNameView = rootView.findViewById(R.id.tvUserName);
        userDescView = rootView.findViewById(R.id.tvUserDes);
        ImageView qrCodeView = rootView.findViewById(R.id.imgQrCode);
        monthCheckCountView = rootView.findViewById(R.id.thisMonthCheckCount);
        totalCheckCountView = rootView.findViewById(R.id.totalCheckCount);
        exceedPercentView = rootView.findViewById(R.id.exceedPercent);
        totalDayTopView = rootView.findViewById(R.id.totalDayTop);
        ImageView backgroundView = rootView.findViewById(R.id.background);
        TextView scoreFlagView = rootView.findViewById(R.id.shareScoreFlagTv);
        TextView habitDescView = rootView.findViewById(R.id.habitDesc);
        // A mode of exactly 1001 selects the morning background and texts; every other value
        // selects the evening ones.
        if (this.mode != 1001) {
            backgroundView.setImageResource(R.drawable.share_dialog_eveningtop_bg);
            scoreFlagView.setText("我的早睡战绩");
            habitDescView.setText("我在王者猜歌坚持早睡打卡");
        } else {
            backgroundView.setImageResource(R.drawable.share_dialog_morningtop_bg);
            scoreFlagView.setText("我的早起战绩");
            habitDescView.setText("我在王者猜歌坚持早起打卡");
        }

        // 首次使用时创建并缓存居中裁剪的选项
        RequestOptions options = RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Both caches are skipped, so the avatar is loaded fresh; UserSession.userInfo must be
        // non-null here and at the nickname line below.
        Glide.with(this.context)
                .load(UserSession.userInfo.avatar)
                .apply(options)
                .into(userIconView);

        userNameView.setText(UserSession.userInfo.nickname);
        Date date = new Date(System.currentTimeMillis());
        // Shows today's date in the device's default time zone.
        userDescView.setText(StringUtils.newBuilder("打卡时间:").append(
                new SimpleDateFormat("yyyy年MM月dd日").format(date)).toString());

        StringUtils.appendAndSetText(new StringBuilder(), monthCheckCount, "天", monthCheckCountView);
        StringUtils.appendAndSetText(new StringBuilder(), totalDays, "天", totalCheckCountView);
        StringUtils.appendAndSetText(new StringBuilder(), exceedPercent, "%", exceedPercentView);
        StringUtils.appendAndSetText(new StringBuilder(), totalDays, "天", totalDayTopView);

        // The sizes below are read only after both sections are measured, since the measured
        // values are what the task relies on.
        measureLayout(topLayout);
        measureLayout(bottomLayout);
        topWidth = topLayout.getMeasuredWidth();
        topHeight = topLayout.getMeasuredHeight();
        bottomWidth = bottomLayout.getMeasuredWidth();
        bottomHeight = bottomLayout.getMeasuredHeight();
        Log.d("DrawLongPictureUtil", StringUtils.newBuilder("drawLongPicture layout top view = ").append(topWidth).append(" × ").append(topHeight).toString() );
        Log.d("DrawLongPictureUtil", "drawLongPicture layout bottom view = " + bottomWidth + " × " + bottomHeight);
    }

    /**
     * Draws the section into a bitmap of its measured size, then rescales it to screenWidth wide
     * with its height unchanged; the unscaled bitmap is recycled.
     */
    public final Bitmap  captureLayout (LinearLayout layoutView, int width, int height) {
        // 注意有可能 create 时候引起 异常 “创建的bitmap大小超过vm限制，难以继续加载”
        Bitmap shareBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shareBitmap);
        layoutView.draw(canvas);

        return resizeBitmap(shareBitmap, screenWidth, height);
    }

    private Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (null == bitmap) {
            return null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each axis gets its own scale factor: a 720-wide capture resized to 1080 gives 1.5,
            // while an unchanged height gives 1.0.
            float scaleWidth = (float) newWidth / (float) width;
            float scaleHeight = (float) newHeight / (float) height;
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            // The source is recycled once the scaled copy exists, so callers must use only the
            // returned bitmap.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return bitmap1;
        }
    }

    // 按屏幕宽度测量并布局视图
    public final void measureLayout(View view) {
        int screenWidth = WPApplication.Companion.getContext().getResources().getDisplayMetrics().widthPixels  ;
        int screenHeight = WPApplication.Companion.getContext().getResources().getDisplayMetrics().heightPixels  ;
        // A first layout at full screen size before measuring; the measured-size layout at the end
        // replaces it.
        view.layout(0, 0, screenWidth, screenHeight);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        // AT_MOST with Integer.MAX_VALUE >> 2 = 536870911 lets the height grow with the content,
        // and the shift keeps the size within the 30 bits a MeasureSpec leaves for it.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public void generate() {
        // Each call starts a fresh thread, so each call builds and saves a separate picture.
        final Thread thread = new Thread(new LongPictureTask(this));
        thread.start();
    }

    /**
     * Told the path of the saved picture. LongPictureTask casts it to WeChatImageShareCallback.
     */
    public interface ShareListener {
        void onImageSaved(String path);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
}
