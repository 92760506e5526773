/*
 * Dialog that shows a user's check-in counts with a share button and an ad area, and chains ad
 * loads by placement. onCreate picks the background from alertType, fills the count texts and
 * wires the close and share buttons. When ads are enabled it loads a check-in placement through
 * ShareWxAdHandler, and otherwise it hides the ad area. loadMeAd and loadRecordAd each class the
 * user as new, middle or old by the time since first launch and load a matching placement. A
 * failed me-page load, or a display error from it, falls back to loadRecordAd, which has no
 * further fallback.
 */
package app.alert2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.R.id;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;
import ad.pool.ExpressAdManager;
import app.ads.AdInitializer;
import app.common.DebugFlags;
import app.common.ui.BaseDialog;
import app.config.ConfigManager;
import app.util.StringUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ShareWxAlertDialog extends BaseDialog {
   /**
    * Invoked with 1001 from the share dialog's wechatCallback and with 1002 from its
    * friendsCallback. When null, sharing only dismisses this dialog.
    */
   public Function1<? super Integer, Unit> shareListener;
   /**
    * Ad now shown in the container, shared by every load callback. Each success releases the ad
    * held here before replacing it, and the dismiss listener releases whatever is left.
    */
   public ExpressAd ad;
   /**
    * Set on dismiss, so an ad that arrives later is released instead of stored.
    */
   public boolean dismissed;
   /**
    * alertType 1001 selects the morning background, and any other value gets the default one.
    */
   public final int alertType;
   /**
    * The three counts are only formatted into text views in onCreate.
    */
   public final int thisMonthCount;
   public final int totalCount;
   public final int exceedPercent;

   public ShareWxAlertDialog(Context context, int alertType, int thisMonthCount, int totalCount, int exceedPercent) {
      super(context);
      this.alertType = alertType;
      this.thisMonthCount = thisMonthCount;
      this.totalCount = totalCount;
      this.exceedPercent = exceedPercent;
   }

   /**
    * First step of a two-step fallback: loads a me-page placement chosen by user age, and a load
    * failure or a display error hands over to loadRecordAd.
    */
   public final void loadMeAd() {
      if (DebugFlags.enabled) {
         Log.i("ShareWXAlert", "loadMeAd enter");
      }
      Context context = getContext();
      // Every attempt is counted as BackupChance before the load starts, whether or not an ad
      // arrives.
      if (context != null) {
         MobclickAgent.onEvent(context, "ShareWXAlert", "BackupChance");
      }
      // Classify the user by the time since the app was first launched
      long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2)
              .getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
      int newUserDays = ConfigManager.getInt("new_user_days_count", 7);
      int middleUserDays = ConfigManager.getInt("middle_user_days_count", 14);
      String userType;
      // Day counts become milliseconds: taking multiply as the product of its arguments, 7 days
      // gives 7 × 24 × 60 × 60 = 604800 seconds, and times 1000 that is 604,800,000 ms. A missing
      // first-launch time defaults to now, so the elapsed time is near zero and the user falls in
      // the first band. The bands are tested in order.
      if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(newUserDays, 24, 60, 60) * 1000L) {
         userType = "NewUser";
      } else if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(middleUserDays, 24, 60, 60) * 1000L) {
         userType = "MiddleUser";
      } else {
         userType = "OldUser";
      }
      // The placement starts as the OLD one and changes only when both the hash test and the
      // matching equals test pass. The OldUser branch keeps the default.
      int hashCode = userType.hashCode();
      String adPlacement = "AD_PLACEMENT_ME_PAGE_OLD";
      if (hashCode != -785067669) {
         if (hashCode != 285293170) {
            if (hashCode == 1175470880 && userType.equals("MiddleUser")) {
               adPlacement = "AD_PLACEMENT_ME_PAGE_MIDDLE";
            }
         } else {
            userType.equals("OldUser");
         }
      } else if (userType.equals("NewUser")) {
         adPlacement = "AD_PLACEMENT_ME_PAGE_NEW";
      }
      String message = StringUtils.concat("loadMeAd adPlacement ", adPlacement);
      if (DebugFlags.enabled) {
         Log.i("ShareWXAlert", message);
      }
      // The listener's callbacks refer back to this dialog, so they read its current ad and
      // dismissed fields, not values captured here.
      ExpressAdManager.INSTANCE.loadAd(adPlacement, new AdLoadListener() {
         @Override
         public void onFailed(String adPlacement, String message) {
            if (DebugFlags.enabled) {
               Log.i("ShareWXAlert", "loadMeAd onFailed AdLoadFailed");
            }
            // Fall back to the record ad
            ShareWxAlertDialog.accessLoadRecordAd(ShareWxAlertDialog.this);
         }

         @Override
         public void onSucceed(ExpressAd expressAd) {
            if (DebugFlags.enabled) {
               Log.i("ShareWXAlert", "loadMeAd onSucceed");
            }
            // With no ad container (for example before setContentView) or after dismissal, the new
            // ad is released and not stored, so it never outlives the dialog.
            if (ShareWxAlertDialog.this.findViewById(id.adContainer) == null || ShareWxAlertDialog.this.dismissed) {
               expressAd.release();
               return;
            }
            ((FrameLayout) ShareWxAlertDialog.this.findViewById(id.adContainer)).removeAllViews();
            if (ShareWxAlertDialog.this.ad != null) {
               ShareWxAlertDialog.this.ad.release();
            }
            ShareWxAlertDialog.this.ad = expressAd;
            Context context = ShareWxAlertDialog.this.getContext();
            if (context != null) {
               MobclickAgent.onEvent(context, "ShareWXAlert", "AdLoadSuccess");
            }
            if (DebugFlags.enabled) {
               Log.i("ShareWXAlert", "MeFragment fragmentVisible() onSucceed() AdLoadSuccess");
            }
            FrameLayout frameLayout2 = (FrameLayout) ShareWxAlertDialog.this.findViewById(id.adContainer);
            expressAd.show(frameLayout2, new AdDisplayListener() {
               @Override
               public void onAdError(String message) {
                  if (DebugFlags.enabled) {
                     Log.i("ShareWXAlert", "loadMeAd onAdFailed() AdFailed");
                  }
                  // A display failure also falls back to the record placement after this ad has
                  // been stored. If that record load succeeds, its success path releases this ad.
                  ShareWxAlertDialog.accessLoadRecordAd(ShareWxAlertDialog.this);
               }

               @Override
               public void onAdClicked() {
                  if (DebugFlags.enabled) {
                     Log.i("ShareWXAlert", "MeFragment fragmentVisible() onSucceed() onAdClicked() AdClicked");
                  }
                  Context context = ShareWxAlertDialog.this.getContext();
                  if (context != null) {
                     MobclickAgent.onEvent(context, "ShareWXAlert", "AdClicked");
                  }
               }

               @Override
               public void onAdShown() {
                  // A shown ad sends both BackupSuccess and AdViewed, each skipped on a null
                  // context.
                  Context context = ShareWxAlertDialog.this.getContext();
                  if (context != null) {
                     MobclickAgent.onEvent(context, "ShareWXAlert", "BackupSuccess");
                  }
                  if (DebugFlags.enabled) {
                     Log.i("ShareWXAlert", "MeFragment fragmentVisible() onSucceed() onAdViewed() AdViewed");
                  }
                  Context context2 = ShareWxAlertDialog.this.getContext();
                  if (context2 != null) {
                     MobclickAgent.onEvent(context2, "ShareWXAlert", "AdViewed");
                  }
               }
            }, ShareWxAlertDialog.this.getOwnerActivity());
         }
      }, getOwnerActivity());
   }

   /**
    * Second and last step of the fallback: the same user classing but with ALLINONE placements.
    * Here a failed load or a display error only logs.
    */
   public final void loadRecordAd() {
      if (DebugFlags.enabled) {
         Log.i("ShareWXAlert", "loadRecordAd enter");
      }
      Context context = getContext();
      if (context != null) {
         // Attempts here are counted as BackupChance2, apart from loadMeAd's BackupChance.
         MobclickAgent.onEvent(context, "ShareWXAlert", "BackupChance2");
      }
      // Classify the user by the time since the app was first launched
      long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2)
              .getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
      int newUserDays = ConfigManager.getInt("new_user_days_count", 7);
      int middleUserDays = ConfigManager.getInt("middle_user_days_count", 14);
      String userType;
      // Same bands as loadMeAd: with 7 and 14 days, a user first seen 10 days ago is past
      // 604,800,000 ms but within 1,209,600,000 ms, so the user is classed MiddleUser.
      if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(newUserDays, 24, 60, 60) * 1000L) {
         userType = "NewUser";
      } else if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(middleUserDays, 24, 60, 60) * 1000L) {
         userType = "MiddleUser";
      } else {
         userType = "OldUser";
      }
      int hashCode = userType.hashCode();
      String adPlacement = "AD_PLACEMENT_ALLINONE_OLD";
      if (hashCode != -785067669) {
         if (hashCode != 285293170) {
            if (hashCode == 1175470880 && userType.equals("MiddleUser")) {
               adPlacement = "AD_PLACEMENT_ALLINONE_MIDDLE";
            }
         } else {
            userType.equals("OldUser");
         }
      } else if (userType.equals("NewUser")) {
         adPlacement = "AD_PLACEMENT_ALLINONE_NEW";
      }
      String message = StringUtils.concat("loadRecordAd adPlacement ", adPlacement);
      if (DebugFlags.enabled) {
         Log.i("ShareWXAlert", message);
      }
      ExpressAdManager.INSTANCE.loadAd(adPlacement, new AdLoadListener() {
         @Override
         public void onFailed(String adPlacement, String message) {
            if (DebugFlags.enabled) {
               Log.i("ShareWXAlert", "loadRecordAd onFailed AdLoadFailed");
            }
         }

         @Override
         public void onSucceed(ExpressAd expressAd) {
            if (DebugFlags.enabled) {
               Log.i("ShareWXAlert", "loadRecordAd onSucceed");
            }
            // Same guard as loadMeAd: without a container, or once dismissed, the ad is destroyed
            // and nothing is counted.
            if (ShareWxAlertDialog.this.findViewById(id.adContainer) == null || ShareWxAlertDialog.this.dismissed) {
               expressAd.release();
               return;
            }
            // Unlike in loadMeAd, AdLoadSuccess is sent before the old views are cleared and the
            // old ad released.
            Context context = ShareWxAlertDialog.this.getContext();
            if (context != null) {
               MobclickAgent.onEvent(context, "ShareWXAlert", "AdLoadSuccess");
            }
            ((FrameLayout) ShareWxAlertDialog.this.findViewById(id.adContainer)).removeAllViews();
            if (ShareWxAlertDialog.this.ad != null) {
               ShareWxAlertDialog.this.ad.release();
            }
            ShareWxAlertDialog.this.ad = expressAd;
            FrameLayout frameLayout2 = (FrameLayout) ShareWxAlertDialog.this.findViewById(id.adContainer);
            expressAd.show(frameLayout2, new AdDisplayListener() {
               @Override
               public void onAdError(String message) {
                  if (DebugFlags.enabled) {
                     Log.i("ShareWXAlert", "loadRecordAd onAdFailed AdLoadFailed");
                  }
               }

               @Override
               public void onAdClicked() {
                  Context context = ShareWxAlertDialog.this.getContext();
                  if (context != null) {
                     MobclickAgent.onEvent(context, "ShareWXAlert", "AdClicked");
                  }
               }

               @Override
               public void onAdShown() {
                  Context context = ShareWxAlertDialog.this.getContext();
                  if (context != null) {
                     // A shown record ad reports BackupSuccess2 instead of BackupSuccess, so
                     // analytics can tell the two fallback steps apart.
                     MobclickAgent.onEvent(context, "ShareWXAlert", "BackupSuccess2");
                  }
                  Context context2 = ShareWxAlertDialog.this.getContext();
                  if (context2 != null) {
                     MobclickAgent.onEvent(context2, "ShareWXAlert", "AdViewed");
                  }
               }
            }, ShareWxAlertDialog.this.getOwnerActivity());
         }
      }, getOwnerActivity());
   }

   /**
    * setContentView must run first, because every findViewById below and the container checks in
    * the ad callbacks depend on this layout.
    */
   @Override
   public void onCreate(Bundle bundle) {
      ImageView imageView;
      int i;
      super.onCreate(bundle);
      setContentView(R.layout.alert_share_wx);
      if (this.alertType == 1001) {
         imageView = (ImageView) findViewById(id.alertBg);
         i = R.drawable.share_dialog_morning_top;
      } else {
         imageView = (ImageView) findViewById(id.alertBg);
         i = R.drawable.share_dialog_top;
      }
      imageView.setImageResource(i);
      // Ads are requested only when AdInitializer.adEnabled is set, and the check-in placement's
      // result goes to ShareWxAdHandler.
      if (AdInitializer.adEnabled) {
         // Classify the user by the time since the app was first launched
         long firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2)
                 .getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
         int newUserDays = ConfigManager.getInt("new_user_days_count", 7);
         int middleUserDays = ConfigManager.getInt("middle_user_days_count", 14);
         String userType;
         if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(newUserDays, 24, 60, 60) * 1000L) {
            userType = "NewUser";
         } else if (System.currentTimeMillis() - firstLaunchTime <= StringUtils.multiply(middleUserDays, 24, 60, 60) * 1000L) {
            userType = "MiddleUser";
         } else {
            userType = "OldUser";
         }
         // Here every path assigns a placement, and CHECK_IN_OLD covers any type whose hash and
         // equals tests don't both match.
         int hashCode = userType.hashCode();
         String adPlacement;
         if (hashCode != -785067669) {
            if (hashCode != 285293170) {
               if (hashCode == 1175470880 && userType.equals("MiddleUser")) {
                  adPlacement = "AD_PLACEMENT_CHECK_IN_MIDDLE";
               } else {
                  adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
               }
            } else {
               userType.equals("OldUser");
               adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
            }
         } else if (userType.equals("NewUser")) {
            adPlacement = "AD_PLACEMENT_CHECK_IN_NEW";
         } else {
            adPlacement = "AD_PLACEMENT_CHECK_IN_OLD";
         }
         ExpressAdManager.INSTANCE.loadAd(adPlacement, new ShareWxAdHandler(this), getOwnerActivity());
      } else {
         FrameLayout frameLayout3 = (FrameLayout) findViewById(id.container);
         // The hidden area takes no layout space.
         frameLayout3.setVisibility(View.GONE);
      }
      ((ImageView) findViewById(id.closeButton)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ShareWxAlertDialog.this.dismiss();
         }
      });
      // Each count is followed by a fixed suffix character, except exceedPercent, which gets a
      // percent sign. totalCount is shown twice, here and in totalDayTop.
      TextView textView = (TextView) findViewById(id.thisMonthCheckCount);
      textView.setText(StringUtils.newBuilder((View) textView, "thisMonthCheckCount").append(this.thisMonthCount).append('\u5929').toString());
      TextView textView2 = (TextView) findViewById(id.totalCheckCount);
      textView2.setText(StringUtils.newBuilder((View) textView2, "totalCheckCount").append(this.totalCount).append('\u5929').toString());
      TextView textView3 = (TextView) findViewById(id.exceedPercent);
      textView3.setText(StringUtils.newBuilder((View) textView3, "exceedPercent").append(this.exceedPercent).append('%').toString());
      TextView textView4 = (TextView) findViewById(id.totalDayTop);
      textView4.setText(StringUtils.newBuilder((View) textView4, "totalDayTop").append(this.totalCount).append('\u5929').toString());
      ((TextView) findViewById(id.shareBtn)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Context context = ShareWxAlertDialog.this.getContext();
            final ShareDialog shareDialog = new ShareDialog(context);
            // Both share callbacks notify the listener with their own code and then close this
            // dialog, which runs the dismiss listener and releases the ad.
            shareDialog.wechatCallback = new Function0() {
               @Override
               public Object invoke() {
                  Function1 listener = ShareWxAlertDialog.accessShareListener(ShareWxAlertDialog.this);
                  if (listener != null) {
                     listener.invoke(1001);
                  }
                  ShareWxAlertDialog.this.dismiss();
                  return Unit.INSTANCE;
               }
            };
            shareDialog.friendsCallback = new Function0() {
               @Override
               public Object invoke() {
                  Function1 listener = ShareWxAlertDialog.accessShareListener(ShareWxAlertDialog.this);
                  if (listener != null) {
                     listener.invoke(1002);
                  }
                  ShareWxAlertDialog.this.dismiss();
                  return Unit.INSTANCE;
               }
            };
            shareDialog.show();
         }
      });
      // Setting dismissed first makes any ad that finishes loading later release itself instead of
      // being stored, since the held ad is released here only once.
      setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public final void onDismiss(DialogInterface dialogInterface) {
            ShareWxAlertDialog.this.dismissed = true;
            ExpressAd a2 = ShareWxAlertDialog.this.ad;
            if (a2 != null) {
               a2.release();
            }
         }
      });
      Context context = getContext();
      if (context != null) {
         // PageViewed is sent once per onCreate, after every view is wired.
         MobclickAgent.onEvent(context, "ShareWXAlert", "PageViewed");
      }
   }

   /**
    * Static accessors that hand out the share listener and run the two load methods; the anonymous
    * listeners in this class use them.
    */
   public static final Function1 accessShareListener(ShareWxAlertDialog shareWxAlertDialog) {
      return shareWxAlertDialog.shareListener;
   }

   public static final void accessLoadMeAd(ShareWxAlertDialog shareWxAlertDialog) {
      shareWxAlertDialog.loadMeAd();
   }

   public static final void accessLoadRecordAd(ShareWxAlertDialog shareWxAlertDialog) {
      shareWxAlertDialog.loadRecordAd();
   }
}
