package app.install.receiver.ads;

import java.io.Serializable;

/**
 * The page an interstitial shows (inline html, else url) and how: close button, full screen,
 * orientation (0 landscape, 1 portrait) and click type.
 */
public class AdTemplate implements Serializable {
    public int clickType;
    public boolean showClose;
    public boolean fullScreen;
    public int orientation = -1;
    public String html;
    public String url;
}
