/*
 * Handles a press on one answer option in the music level game and reacts once per unchecked
 * answer. The answer, its cell and its text view are read from Ref.ObjectRef holders each time
 * they are used, so a holder changed after construction is seen on the next touch. A correct pick
 * plays sound 2, calls requestLevelWithId(1), styles the option as right, and then either pulses a
 * streak counter before granting the level reward or grants it at once. A wrong pick plays sound
 * 3, calls requestLevelWithId(0), strikes the option through and enqueues a coinsCost request
 * whose response drives the coin animation.
 */
package app.music.game;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.UserSession;
import app.model.Answer;
import app.network.api.RequestCallback;
import app.network.api.DeviceMacProvider;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.WPApplication;
import com.priroto.walkerpal.modules.music.LevelGameActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;
import kotlin.Unit;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class AnswerTouchListener implements View.OnTouchListener {

  public final LevelGameActivity activity;
  /**
   * onTouch casts this holder's element to Answer and reads it, so it must hold a non-null Answer
   * before any ACTION_DOWN arrives.
   */
  public final Ref.ObjectRef answerStateRef;
  public final Ref.ObjectRef answerCellRef;
  public final Ref.ObjectRef answerTvRef;

  public AnswerTouchListener(LevelGameActivity activity, Ref.ObjectRef answerStateRef,
      Ref.ObjectRef answerCellRef, Ref.ObjectRef answerTvRef) {
    this.activity = activity;
    this.answerStateRef = answerStateRef;
    this.answerCellRef = answerCellRef;
    this.answerTvRef = answerTvRef;
  }

  /**
   * Each value is wrapped in a fresh holder, so holders built this way belong to this listener
   * alone.
   */
  public AnswerTouchListener(LevelGameActivity activity, Answer answer, View answerCell, TextView answerTv) {
    this(activity, new Ref.ObjectRef(), new Ref.ObjectRef(), new Ref.ObjectRef());
    answerStateRef.element = answer;
    answerCellRef.element = answerCell;
    answerTvRef.element = answerTv;
  }

    @Override
  public boolean onTouch(View view, MotionEvent event) {
    LevelGameActivity activity = this.activity;

    boolean actionDown = event.getAction() == MotionEvent.ACTION_DOWN;
    // Returning false for every other action leaves the event unconsumed, so the view's own
    // handling still runs.
    if (!actionDown) {
      return false;
    }

    Answer answerValue = (Answer) answerStateRef.element;
    // A checked answer still consumes the press but changes nothing, so repeated presses have no
    // effect.
    if (answerValue.checked) {
      return true;
    }

    // Selection is set on the model and on both views before branching, so the right and wrong
    // paths both show it.
    answerValue.selected = true;
    View answerCell = (View) answerCellRef.element;
    answerCell.setSelected(true);
    TextView answerTv = (TextView) answerTvRef.element;
    answerTv.setSelected(true);
    Answer answerValue2 = (Answer) answerStateRef.element;

    // Correct answer.
    if (answerValue2.correct) {
      activity.getBeatBox().play(activity.getIdiomSoundList().get(2));
      // While activity.requesting is true the level request is skipped, so a press during a
      // pending request sends no second one.
      if (!activity.requesting) {
        activity.requestLevelWithId(1);
      }

      TextView answerTv3 = (TextView) answerTvRef.element;
      answerTv3.setBackgroundResource(com.priroto.songmoney.R.drawable.ic_music_option_right_choose);
      TextView answerTv4 = (TextView) answerTvRef.element;
      answerTv4.setTextColor(WPApplication.Companion.getApplication().getResources()
              .getColor(com.priroto.songmoney.R.color.music_option_right_txt_color));

      // For text "Song" and singer "Ann" this gives "《Song》- Ann".
      String resultText = "《" + ((Answer) answerStateRef.element).text + "》- " + this.activity.songModel.singer;

      // The streak display and pulse run only while freeTipsUsed is 0; after any wrong answer has
      // raised it, the reward is given directly.
      if (activity.freeTipsUsed == 0) {
        activity.continueCount++;
        // For count 7 the first image shows 7. For 42 the second image is shown, with 4 in the
        // first and 2 in the second. From 100 up, both show 9.
        if (activity.continueCount < 10) {
          ImageView img = (ImageView) activity.findCachedView(R.id.continueTimeCountOne);
          img.setVisibility(View.VISIBLE);
          img = (ImageView) activity.findCachedView(R.id.continueTimeCountOne);
          activity.setContinueDigit(img, activity.continueCount);
        } else if (activity.continueCount < 100) {
          ImageView img2 = (ImageView) activity.findCachedView(R.id.continueTimeCountTwo);
          img2.setVisibility(View.VISIBLE);
          ImageView img3 = (ImageView) activity.findCachedView(R.id.continueTimeCountOne);
          activity.setContinueDigit(img3, activity.continueCount / 10);
          ImageView img4 = (ImageView) activity.findCachedView(R.id.continueTimeCountTwo);
          activity.setContinueDigit(img4, activity.continueCount % 10);
        } else {
          ImageView img5 = (ImageView) activity.findCachedView(R.id.continueTimeCountOne);
          activity.setContinueDigit(img5, 9);
          ImageView img6 = (ImageView) activity.findCachedView(R.id.continueTimeCountTwo);
          activity.setContinueDigit(img6, 9);
        }

        LinearLayout successLayout = (LinearLayout) activity.findCachedView(R.id.continueSuccessLayout);
        successLayout.setVisibility(View.VISIBLE);
        // Scale pulse 1.0 → 1.3 → 1.0 over 200 ms; the end listener grants the reward, so the
        // reward waits until the pulse is done.
        ValueAnimator successCountLayoutAnimator = ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f);
        successCountLayoutAnimator.setDuration(200);
        successCountLayoutAnimator.setRepeatMode(ValueAnimator.RESTART);
        successCountLayoutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        successCountLayoutAnimator.addUpdateListener(new ContinueLayoutScaleListener(activity));
        successCountLayoutAnimator.addListener(new LevelAnimEndListener(activity, resultText));
        successCountLayoutAnimator.start();
      } else {
        activity.giveLevelReward(resultText);
      }
    } else { // Wrong answer.
      // Capped at 2: each wrong answer raises it up to 2, and any nonzero value turns off the
      // streak path for later correct answers.
      if (activity.freeTipsUsed < 2) {
        activity.freeTipsUsed++;
      }
      activity.getBeatBox().play(activity.getIdiomSoundList().get(3));
      if (!activity.requesting) {
        activity.requestLevelWithId(0);
      }

      TextView answerTv6 = (TextView) answerTvRef.element;
      TextPaint paint = answerTv6.getPaint();
      // setFlags replaces every paint flag, so only strike-through and anti-alias stay set.
      paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

      TextView answerTv7 = (TextView) answerTvRef.element;
      answerTv7.setBackgroundResource(com.priroto.songmoney.R.drawable.ic_music_option_error_choose);
      TextView answerTv8 = (TextView) answerTvRef.element;
      answerTv8.setTextColor(WPApplication.Companion.getApplication().getResources()
              .getColor(com.priroto.songmoney.R.color.music_option_error_txt_color));

      Call<ResponseBody> call = this.activity.musicApi.coinsCost(
              UserSession.Companion.getAuthHeader(), 1, DeviceMacProvider.INSTANCE.getMacAddress());
      // The label "requestLevel" is handed to the RequestCallback base class. Transport failures
      // go to the base onFailure.
      RequestCallback callback = new RequestCallback("requestLevel") {
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
          super.onFailure(call, t);
        }

        @Override
        public void onData(Object data) {
          JSONObject dataObj = data instanceof JSONObject ? (JSONObject) data : null;
          // UserSession.coins gets the coin count. If data is not a JSONObject it gets 0 and the
          // deduction is 10; a missing key reads as 0.
          UserSession.coins = dataObj != null ? dataObj.optInt("coins") : 0;
          int downgrade = dataObj != null ? dataObj.optInt("minus_coins") : 10;
          // Runs refreshCoinsText and then resetContinueViews. It is passed to animateCoinChange
          // along with the deduction.
          Function0 nextLevelAction = new Function0() {
            @Override
            public Object invoke() {
              activity.refreshCoinsText();
              activity.resetContinueViews();
              return Unit.INSTANCE;
            }
          };
          activity.animateCoinChange(false, downgrade, nextLevelAction);
        }

        @Override
        public void onRequestFailed() {
        }
      };
      call.enqueue(callback);
    }
    return true;
  }
}
