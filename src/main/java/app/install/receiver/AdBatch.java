package app.install.receiver;

import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdBatch {
    public boolean valid;
    public List<StyleAdEntity> ads;
    public Map<StyleAdEntity, CoinTask> taskByAd;
    public boolean fromCache;
    public boolean clearVideoUrl;

    public AdBatch() {
        new AtomicBoolean(false);
        new HashMap<>();
    }
}
