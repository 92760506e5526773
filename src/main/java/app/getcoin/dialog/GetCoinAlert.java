/*
 * Dialog shown after coins are granted: it displays the amount gained, the coin balance and its
 * money value, and requests an express ad that GetCoinAlertAdListener places into the layout. The
 * close button stays unclickable during a three-second countdown started in onCreate, and the
 * timer's onFinish unlocks it and allows cancelling. onStop cancels the timer and releases any ad
 * the listener stored in rewardAd.
 */
package app.getcoin.dialog;

import app.util.StringUtils;

import ad.pool.ExpressAd;
import ad.pool.ExpressAdManager;

import app.common.UserSession;
import app.common.ui.BaseDialog;
import app.config.ConfigManager;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public final class GetCoinAlert extends BaseDialog {

	@Deprecated
	public static final Companion Companion = new Companion();

	public final int coinAmount;
	/**
	 * A period of 1 selects the morning header and 2 the evening one; other values keep the
	 * layout's image.
	 */
	public final int period;
	public final CountDownTimer countDownTimer;
	/**
	 * Set by GetCoinAlertAdListener on a successful load, null until then, and released in onStop.
	 */
	public ExpressAd rewardAd;

	public GetCoinAlert(Context context, int coinAmount, int period) {
		super(context);
		this.coinAmount = coinAmount;
		this.period = period;
		int countDownInterval = 100;
		// 2999 ms with 100 ms ticks makes onTick show 3, 2, 1: 2999/1000+1 is 3, 1500/1000+1 is 2,
		// and 400/1000+1 is 1. A full 3000 would open on 4.
		countDownTimer = new CountDownTimer(3000 - 1, countDownInterval) {
			@Override
			public void onFinish() {
				((Button) findViewById(R.id.closeButton)).setText(null);
				((Button) findViewById(R.id.closeButton)).setClickable(true);
				((Button) findViewById(R.id.closeButton)).setBackgroundResource(R.drawable.alert_close);
				setCancelable(true);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				((Button) findViewById(R.id.closeButton)).setText(String.valueOf(millisUntilFinished / 1000 + 1));
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_mn_get_coin);

		// The tier from age since first launch, worked out as in DonePageManager, picks the
		// express-ad placement; a missing first-launch time counts as NewUser.
		long userType = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
		int newUserDaysCount = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
		int middleUserDaysCount = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);

		String userTypeKey;
		if (System.currentTimeMillis() - userType <= StringUtils.multiply(newUserDaysCount, 24, 60, 60) * 1000L) {
			userTypeKey = "NewUser";
		} else if (System.currentTimeMillis() - userType <= StringUtils.multiply(middleUserDaysCount, 24, 60, 60) * 1000L) {
			userTypeKey = "MiddleUser";
		} else {
			userTypeKey = "OldUser";
		}

		String AD_PLACEMENT_TIGER;
		switch (userTypeKey) {
			case "MiddleUser":
				AD_PLACEMENT_TIGER = "AD_PLACEMENT_TIGER_MIDDLE";
				break;
			case "NewUser":
				AD_PLACEMENT_TIGER = "AD_PLACEMENT_TIGER_NEW";
				break;
			default:
				AD_PLACEMENT_TIGER = "AD_PLACEMENT_TIGER_OLD";
		}

		Context context = getContext();
		if (context != null) {
			MobclickAgent.onEvent(context, "MnGetCoinsAlert", "AdChance");
		}
		// The load is requested after setContentView because the listener looks up adContainer and
		// divisionLine by id in this dialog.
		ExpressAdManager.INSTANCE.loadAd(AD_PLACEMENT_TIGER, new GetCoinAlertAdListener(this), getOwnerActivity());

		if (period == 1) {
			((ImageView) findViewById(R.id.calendarImageView)).setImageResource(R.drawable.mn_dialog_morning_header_bg);
		} else if (period == 2) {
			((ImageView) findViewById(R.id.calendarImageView)).setImageResource(R.drawable.mn_dialog_evening_header_bg);
		}

		TextView getCoinCountTextView = (TextView) findViewById(R.id.getCoinCount);

		String coinText = StringUtils.newBuilder(getCoinCountTextView, "getCoinCount")
				.append(coinAmount)
				.append("金币")
				.toString();

		getCoinCountTextView.setText(coinText);

		DecimalFormat decimalFormat = new DecimalFormat("#,###");
		((TextView) findViewById(R.id.coinCount)).setText(decimalFormat.format(Integer.valueOf(UserSession.coins)));

		TextView currentMoneyTextView = (TextView) findViewById(R.id.currentMoneyTextView);
		String exchangeRate;
		// A zero rate would make the float division give Infinity or NaN, and zero coins show 0
		// rather than 0.00. For example, 12345 coins at rate 10000 gives 1.23.
		if (UserSession.coins == 0 || UserSession.coinRate == 0) {
			exchangeRate = "0";
		} else {
			exchangeRate = String.format("%.2f", (float) UserSession.coins / UserSession.coinRate);
		}
		currentMoneyTextView.setText(StringUtils.newBuilder(currentMoneyTextView, "currentMoneyTextView")
				.append(exchangeRate)
				.append('元')
				.toString());

		((Button) findViewById(R.id.closeButton)).setOnClickListener(v -> dismiss());
		((Button) findViewById(R.id.closeButton)).setClickable(false);
		// The button was made unclickable just above; only the timer's onFinish turns clicking
		// back on.
		countDownTimer.start();

		Context pageContext = getContext();
		if (pageContext != null) MobclickAgent.onEvent(pageContext, "MnGetCoinsAlert", "PageViewed");
	}

	/**
	 * Runs on every dismissal and leaves the dismiss listener to the page that opens this alert.
	 * Cancelling the timer here stops onTick and onFinish from touching views after dismissal.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (rewardAd != null) {
			rewardAd.release();
		}
		countDownTimer.cancel();
	}

	/**
	 * The same string serves as the log tag and as the analytics event ID for this dialog and its
	 * ad listener.
	 */
	public static final String getTAG() {
		return "MnGetCoinsAlert";
	}

	public static final class Companion {
		public final String getTag() {
			GetCoinAlert.getTAG();
			return "MnGetCoinsAlert";
		}
	}

}
