/*
 * Song entry holding its preMusic and highMusic values, the singer name and its list of candidate
 * Answers.
 */
package app.model;

import java.util.List;

public final class Song {
    public final String preMusic;
    public final String highMusic;
    public String singer;
    public List<Answer> answers;

    public Song(String preMusic, String highMusic, String singerPhoto, String singer, List<Answer> ansList) {
        this.preMusic = preMusic;
        this.highMusic = highMusic;
        this.singer = singer;
        this.answers = ansList;
    }
}
