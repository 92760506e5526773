/*
 * Holds one question's preview clip, high clip and answer options; every argument must be non-null
 * or the constructor throws before any field is assigned.
 */
package app.music;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SongModel {

    /**
     * The two clips and the answer list are kept; the singer's name and photo are checked for
     * null and then dropped.
     */
    public SongModel(String pre, String highMusic, String singerPhoto, String singer, List<SongAnswer> options) {
        super();
        if (pre == null) {
            Intrinsics.checkNotNullParameter(null, "pre_music");
            throw null;
        }
        if (highMusic == null) {
            Intrinsics.checkNotNullParameter(null, "high_music");
            throw null;
        }
        if (singerPhoto == null) {
            Intrinsics.checkNotNullParameter(null, "singer_photo");
            throw null;
        }
        if (singer == null) {
            Intrinsics.checkNotNullParameter(null, "singer");
            throw null;
        }
        if (options == null) {
            Intrinsics.checkNotNullParameter(null, "ansList");
            throw null;
        }
        // Only the two clips and the list reach fields, so a caller cannot read the singer or
        // photo back from this object.
        this.preMusic = pre;
        this.highMusic = highMusic;
        answers = options;
    }

    /**
     * Left non-final, so callers may swap the answer list after construction; the list is stored
     * as passed, not copied.
     */
    public List<SongAnswer> answers;
    public final String preMusic;
    public final String highMusic;
}
