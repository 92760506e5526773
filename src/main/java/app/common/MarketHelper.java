/*
 * Sends the user to this app's page in a phone store. The first getInstance call scans launcher
 * activities for installed packages and records the first known vendor store it finds. openMarket
 * then either fires a plain market URI or, for a detected vendor store, shows that vendor's guide
 * toast and opens the URI pinned to the store's package. Each guide toast uses a custom layout, is
 * widened by reflection and animated, and is shown two seconds later from a Timer thread.
 */
package app.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.priroto.songmoney.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MarketHelper {

    public Context context;//上下文
    public ArrayList<String> installedStores;//已安装应用的包名集合
    //要判断的手机类型
    public enum Platform {
        HUAWEI(0, "com.huawei.appmarket"),//华为
        OPPO(1, "com.oppo.market"),//OPPO
        VIVO(2, "com.bbk.appstore"),//VIVO
        NONE(3, "");//非上述三种手机
        /**
         * This is the store package the intent is pinned to; NONE's is empty, so no package is set
         * for it.
         */
        public String packageName;

        Platform(int index, String packageName) {
            this.packageName = packageName;
        }
    }
    public Platform platform = Platform.NONE;

    public static MarketHelper instance;
    public static MarketHelper getInstance(Context context) {
        // This is a lazy singleton: the first caller's context is kept and used for the scan, and
        // later calls ignore their context argument.
        if (instance == null) {
            instance = new MarketHelper(context);
            instance.installedStores = instance.scanInstalledStores(); // 获取手机上已安装应用的包名
            // The packages are checked in the enum's declaration order, so if several store
            // packages are installed the earliest one wins.
            if (instance.installedStores.contains(Platform.HUAWEI.packageName)) {
                instance.platform = Platform.HUAWEI;
            } else if (instance.installedStores.contains(Platform.OPPO.packageName)) {
                instance.platform = Platform.OPPO;
            } else if (instance.installedStores.contains(Platform.VIVO.packageName)) {
                instance.platform = Platform.VIVO;
            }
        }
        return instance;
    }

    public MarketHelper(Context context) {
        this.context = context;
    }

    private ArrayList<String> scanInstalledStores() {
        ArrayList<String> list = new ArrayList<>();
        // A null context yields an empty list, which leaves platform at NONE.
        if (context == null) return list;
        Intent localIntent = new Intent(Intent.ACTION_MAIN, null);
        // Only packages with a launcher activity are found. A package with several launcher
        // activities appears more than once, which the contains checks tolerate.
        localIntent.addCategory(Intent.CATEGORY_LAUNCHER);//设置要查询的Activity类别
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(localIntent, 0);
        if (resolveInfoList != null && resolveInfoList.size() != 0) {
            int size = resolveInfoList.size();
            //收集已安装应用的包名
            for (int i = 0; i < size; i++) {
                String pkgName = "";
                try {
                    ResolveInfo resolveInfo = resolveInfoList.get(i);
                    pkgName = resolveInfo.activityInfo.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(pkgName)) {
                    list.add(pkgName);
                }
            }
        }
        return list;
    }

    /**
     * Looks up this app's own package name, then opens its store page; any failure in the lookup
     * leaves pkgName null.
     */
    public void openMarket(Context context) {
        String pkgName = null;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            pkgName = info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no known vendor store the intent has no target package, so any handler of market
        // URIs may open it; if none exists, a short toast reports that no store is installed.
        if (platform == Platform.NONE) {
            try {
                String url = "market://details?id=" + pkgName;
                Uri uri = Uri.parse(url);
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketIntent);
            } catch (Exception e) {
                Toast.makeText(context, "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            try {
                // For a vendor store a missing package name returns silently, with no toast and no
                // intent.
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }
                // The guide toast is scheduled before the store is launched, so it still shows two
                // seconds later even if startActivity then throws.
                switch (platform) {
                    case HUAWEI:
                        showHuaweiToast(context);
                        break;
                    case OPPO:
                        showOppoToast(context);
                        break;
                    case VIVO:
                        showVivoToast(context);
                        break;
                }
                Uri uri = Uri.parse("market://details?id=" + pkgName);//建立一个链接地址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);//创建一个动作等于去浏览内容的意图，并携带Uri
                // Pins the intent to the detected store's package; if that package cannot handle
                // it, the exception is only logged.
                if (!TextUtils.isEmpty(platform.packageName))
                    intent.setPackage(platform.packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);//开启Activity
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the most recent guide toast. Each show method replaces it, and the delayed tasks read
     * this field only when they fire, so a second call within two seconds changes which toast they
     * show.
     */
    public Toast toast;

    /**
     * 适配Toast尺寸
     */
    public final void fixToastSize(Toast toast) {
        // Reaches the toast's private mTN object and its mParams window parameters by reflection
        // so the toast spans the full width. If either field is missing, the exception is printed
        // and the toast keeps its default size. It only edits parameters, so it is called right
        // after makeText, before any show.
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) paramsField.get(tn);
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showHuaweiToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        fixToastSize(toast);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_huawei, null);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ImageView arrawIv = (ImageView) layout.findViewById(R.id.arraw);

        ObjectAnimator move = new ObjectAnimator();
        move = ObjectAnimator.ofFloat(arrawIv, "translationX", new float[]{0f, 0f});
        ObjectAnimator move1 = new ObjectAnimator();
        // The arrow bounces between -12 and 12 pixels of translationY: 11 keyframes make 10 legs
        // over 6000 ms, which is 600 ms each with the linear interpolator.
        move1 =
                ObjectAnimator.ofFloat(
                        arrawIv,
                        "translationY",
                        new float[]{-12f, 12f, -12f, 12f, -12f, 12f, -12f, 12f, -12f, 12f, -12f});
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(move, move1);
        moveSet.setDuration(6000l);
        moveSet.setInterpolator(new LinearInterpolator());
        moveSet.start();

        // Fires once after 2000 ms on a new Timer's background thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 2000l);
    }

    public void showOppoToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        fixToastSize(toast);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_oppo, null);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final ImageView hand = (ImageView) layout.findViewById(R.id.hand);
        final ImageView hand2 = (ImageView) layout.findViewById(R.id.hand2);

        // The first hand's frame animation plays for 4000 ms, then that hand is hidden and the
        // second hand's animation takes over; both drawables must be AnimationDrawable, or the
        // cast throws.
        final AnimationDrawable ad = (AnimationDrawable) hand.getDrawable();
        ad.start();
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                hand.setVisibility(View.GONE);
                hand2.setVisibility(View.VISIBLE);
                ((AnimationDrawable) hand2.getDrawable()).start();
            }
        }, 4000l);

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 2000l);
    }

    public void showVivoToast(Context context) {
        toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        fixToastSize(toast);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_vivo, null);
        toast.setView(layout);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        final ImageView hand = (ImageView) layout.findViewById(R.id.hand);
        final ImageView hand2 = (ImageView) layout.findViewById(R.id.hand2);
        final AnimationDrawable ad = (AnimationDrawable) hand.getDrawable();

        // Same two-stage hand swap as showOppoToast, except that the first animation is started
        // after the swap is posted.
        hand.postDelayed(new Runnable() {
            @Override
            public void run() {
                hand.setVisibility(View.GONE);
                hand2.setVisibility(View.VISIBLE);
                ((AnimationDrawable) hand2.getDrawable()).start();
            }
        }, 4000l);
        ad.start();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 2000l);
    }
}
