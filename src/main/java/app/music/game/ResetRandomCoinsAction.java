package app.music.game;

import com.tencent.mmkv.MMKV;

import g.m.a.a_2;
import g.m.b.f_2;

public final class ResetRandomCoinsAction extends f_2 implements a_2 {
  @Override
  public Object a() {
    // Both stored random-coin values are zeroed before the fragment re-requests random coins with
    // the flag false.
    MMKV.defaultMMKV().putInt("MMKV_TODAY_GOT_RANDOM_COINS", 0);
    MMKV.defaultMMKV().putLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", 0L);
    RandomCoinsArgs holder = this.holder;
    MusicGameFragment.requestRandomCoinsFrom(holder.fragment, holder.view, 
            holder.callback, false);
    return g.h_2.a;
  }

  public final RandomCoinsArgs holder;

  public ResetRandomCoinsAction(RandomCoinsArgs holder) {
    super(0);
    this.holder = holder;
  }
}
