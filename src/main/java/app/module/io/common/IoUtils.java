package app.module.io.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class IoUtils {

    private IoUtils() {
    }

    public static final class TextFiles {

        private TextFiles() {
        }

        /**
         * Writes the text as one UTF-8 line, after what the file holds when append is true; missing
         * folders are made.
         */
        public static void write(String path, String text, boolean append) throws IOException {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            try (OutputStream out = new FileOutputStream(file, append)) {
                out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
    }
}
