package app.music;

import g.m.b.e;

import java.util.List;

public final class SongModel {

    /**
     * The two clips and the answer list are kept; the singer's name and photo are checked for
     * null and then dropped.
     */
    public SongModel(String pre, String highMusic, String singerPhoto, String singer, List<SongAnswer> options) {
        super();
        if (pre == null) {
            e.a("pre_music");
            throw null;
        }
        if (highMusic == null) {
            e.a("high_music");
            throw null;
        }
        if (singerPhoto == null) {
            e.a("singer_photo");
            throw null;
        }
        if (singer == null) {
            e.a("singer");
            throw null;
        }
        if (options == null) {
            e.a("ansList");
            throw null;
        }
        this.preMusic = pre;
        this.highMusic = highMusic;
        answers = options;
    }

    /**
     * Not final, so the answer list can be replaced after construction.
     */
    public List<SongAnswer> answers;
    public final String preMusic;
    public final String highMusic;
}
