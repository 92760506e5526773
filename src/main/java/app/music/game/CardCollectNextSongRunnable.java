/*
 * Moves the card-collect game on to its next song and resets the screen for it. It takes the song
 * at index getAnsweredCount() from songList and plays its preMusic. It replaces the options with
 * that song's answers and rebuilds them, then updates the correct-count label. The answer timer is
 * restarted last, once the new question is in place.
 */
package app.music.game;

import android.widget.TextView;

import app.model.Song;
import app.model.Answer;
import app.util.StringUtils;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import java.util.List;

public final class CardCollectNextSongRunnable implements Runnable {
   public final CardCollectGameActivity activity;

   public CardCollectNextSongRunnable(CardCollectGameActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      CardCollectGameActivity game = this.activity;
      // The answered count doubles as the index: with 3 answered, the fourth song is chosen, and
      // the count must stay below songList.size() or get throws.
      game.currentSongModel = game.songList.get(game.getAnsweredCount());
      game = this.activity;
      String preMusic = game.getCurrentSongModel().preMusic;
      game.playMusic(preMusic);
      this.activity.options.clear();
      List<Answer> options = this.activity.options;
      Song currentSong = this.activity.currentSongModel;
      options.addAll(currentSong.answers);
      this.activity.buildOptions();
      TextView rightNumTv = (TextView)this.activity.findCachedViewById(R.id.rightNumTv);
      // After the builder come the answered count, a slash and questionNum, so 3 and 10 append
      // 3/10.
      StringBuilder text = StringUtils.newBuilder(rightNumTv, "rightNumTv", "已答对：");
      text.append(this.activity.getAnsweredCount());
      text.append('/');
      text.append(this.activity.questionNum);
      String rightNumText = text.toString();
      rightNumTv.setText(rightNumText);
      this.activity.restartAnswerTimer();
   }
}
