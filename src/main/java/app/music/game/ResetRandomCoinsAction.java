/*
 * When invoked, sets the stored random-coin count for today and the last random-coin time to zero
 * in the default MMKV store. It then calls MusicGameFragment.requestRandomCoinsFrom with the
 * fragment, view and callback from its RandomCoinsArgs and false.
 */
package app.music.game;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResetRandomCoinsAction extends Lambda implements Function0 {
  @Override
  public Object invoke() {
    MMKV.defaultMMKV().putInt("MMKV_TODAY_GOT_RANDOM_COINS", 0);
    MMKV.defaultMMKV().putLong("MMKV_LAST_GOT_RANDOM_COINS_TIME", 0L);
    RandomCoinsArgs holder = this.holder;
    MusicGameFragment.requestRandomCoinsFrom(holder.fragment, holder.view, 
            holder.callback, false);
    return Unit.INSTANCE;
  }

  public final RandomCoinsArgs holder;

  public ResetRandomCoinsAction(RandomCoinsArgs holder) {
    super(0);
    this.holder = holder;
  }
}
