/*
 * Builds the card-collect game's question list from a JSON array of songs. It resets the
 * activity's song list, answer counter text and options, turns the first questionNum songs into
 * Song objects with a trimmed answer list, then makes the first song current and loads its answers
 * into the options. Non-array data leaves all state unchanged; JSON errors propagate unchecked
 * through rethrow, and failures are null-checked and passed to the base class.
 */
package app.music.game;

import android.widget.TextView;

import app.model.Answer;
import app.model.Song;
import app.network.api.RequestCallback;
import com.priroto.walkerpal.R;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import okhttp3.ResponseBody;
import retrofit2.Call;

public final class SongListCallback extends RequestCallback {
    public final CardCollectGameActivity activity;

    public SongListCallback(CardCollectGameActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onData(Object data) {
        try {
            if (data == null) {
                Intrinsics.checkNotNullParameter(null, "data");
                throw null;
            }
            JSONArray songs = data instanceof JSONArray ? (JSONArray) data : null;
            if (songs != null) {
                activity.songList.clear();
                TextView rightNumTv = (TextView) activity.findCachedView(R.id.rightNumTv);
                Intrinsics.checkExpressionValueIsNotNull(rightNumTv, "rightNumTv");
                StringBuilder rightNumText = new StringBuilder();
                // The counter text is a fixed prefix ending in 0/, followed by questionNum.
                rightNumText.append("\u5df2\u7b54\u5bf9\uff1a0/");
                rightNumText.append(activity.questionNum);
                rightNumTv.setText(rightNumText.toString());
                activity.options.clear();
                // Loops questionNum times, not over the array length, so the array must hold at
                // least questionNum songs or getJSONObject throws JSONException.
                for (int i = 0, len = activity.questionNum; i < len; i++) {
                    String pre = songs.getJSONObject(i).optString("pre_music");
                    String highMusic = songs.getJSONObject(i).optString("high_music");
                    String singerPhoto = songs.getJSONObject(i).optString("singer_photo");
                    String singer = songs.getJSONObject(i).optString("singer");
                    JSONArray jsonAnsList = songs.getJSONObject(i).optJSONArray("ans_list");
                    List<Answer> ansList = new ArrayList<>();
                    if (jsonAnsList != null) {
                        // keeps only the first right and the first wrong answer
                        boolean iscorrect = false;
                        boolean errorAdded = false;
                        // Answers keep their array order, e.g. [wrong A, right B, wrong C, right
                        // D] yields [A, B]; errorAdded guards the right answer and iscorrect the
                        // wrong one.
                        for (int joptionid = 0, slen = jsonAnsList.length(); joptionid < slen; joptionid++) {
                            String ans = jsonAnsList.getJSONObject(joptionid).optString("ans");
                            boolean isCorrect = jsonAnsList.getJSONObject(joptionid).optBoolean("is_right");
                            if (isCorrect) {
                                if (!errorAdded) {
                                    Intrinsics.checkExpressionValueIsNotNull(ans, "ans");
                                    ansList.add(new Answer(ans, isCorrect, false, false, 12));
                                    errorAdded = true;
                                }
                            } else {
                                if (!iscorrect) {
                                    Intrinsics.checkExpressionValueIsNotNull(ans, "ans");
                                    ansList.add(new Answer(ans, isCorrect, false, false, 12));
                                    iscorrect = true;
                                }
                            }
                        }
                    }
                    Intrinsics.checkExpressionValueIsNotNull(pre, "pre_music");
                    Intrinsics.checkExpressionValueIsNotNull(highMusic, "high_music");
                    Intrinsics.checkExpressionValueIsNotNull(singerPhoto, "singer_photo");
                    Intrinsics.checkExpressionValueIsNotNull(singer, "singer");
                    // A song without ans_list gets an empty answer list.
                    Song songModel = new Song(pre, highMusic, singerPhoto, singer, ansList);
                    activity.songList.add(songModel);
                }
                // With questionNum 0 the list is empty and get(0) throws
                // IndexOutOfBoundsException.
                activity.currentSongModel = activity.songList.get(0);
                Song currentSong = activity.currentSongModel;
                if (currentSong == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentSongModel");
                    throw null;
                }
                // options then holds the first song's answers in the order built above.
                activity.options.addAll(currentSong.answers);
            }
        } catch (JSONException ex) {
            // rethrow passes the checked JSONException on without wrapping it.
            throw rethrow(ex);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (t == null) {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
        super.onFailure(call, t);
    }

    @Override
    public void onRequestFailed() {
    }

    // rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
