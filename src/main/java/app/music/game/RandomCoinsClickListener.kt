/*
 * Forwards a click on a view tagged with RandomCoins to the fragment's requestRandomCoins, then
 * logs an analytics event whenever the host activity is available, even when the tag did not
 * match.
 */
package app.music.game

import android.app.Activity
import android.view.View
import com.umeng.analytics.MobclickAgent

class RandomCoinsClickListener(private val fragment: MusicGameFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        if (view.tag != null && view.tag is MusicGameFragment.RandomCoins) {
            fragment.requestRandomCoins(view, view.tag as MusicGameFragment.RandomCoins)
        }
        val activity: Activity? = MusicGameFragment.getHostActivity(fragment)
        if (activity != null) {
            MobclickAgent.onEvent(activity, "HomeFragment", "RandomCoinsClicked")
        }
    }
}
