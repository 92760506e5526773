package com.priroto.walkerpal.modules.music.alert

import ad.pool.ExpressAdManager
import android.app.Activity
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alert.MusicThemeAdListener
import app.common.AdCache
import app.common.ItemClickListener
import app.common.ui.BaseDialog
import app.config.ConfigManager
import app.ui.adapter.MusicThemeAdapter
import com.priroto.songmoney.R
import com.priroto.walkerpal.R.id
import com.tencent.mmkv.MMKV

/**
 * The theme chooser of the music home: the themes three to a row, with a check-in express ad
 * below. A tapped theme becomes the chosen one in AdCache's theme list and the dialog closes.
 */
class MusicThemeAlert(activity: Activity) : BaseDialog(activity) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.alert_music_theme)
        // Same new/middle/old split by first launch as the other check-in ad dialogs.
        val firstLaunchTime = MMKV.mmkvWithID("WalkerPalInterProcessKV", MMKV.MULTI_PROCESS_MODE)
            .getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis())
        val days = System.currentTimeMillis() - firstLaunchTime
        val adPlacement = when {
            days <= ConfigManager.getInt("new_user_days_count", 7) * 24 * 60 * 60 * 1000L -> "AD_PLACEMENT_CHECK_IN_NEW"
            days <= ConfigManager.getInt("middle_user_days_count", 14) * 24 * 60 * 60 * 1000L -> "AD_PLACEMENT_CHECK_IN_MIDDLE"
            else -> "AD_PLACEMENT_CHECK_IN_OLD"
        }
        ExpressAdManager.loadAd(adPlacement, MusicThemeAdListener(this), getOwnerActivity())

        // The panel's margins and padding (80 dp) off the screen width.
        val gridWidth = context.resources.displayMetrics.widthPixels -
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, context.resources.displayMetrics).toInt()
        val adapter = MusicThemeAdapter(gridWidth)
        adapter.listener = object : ItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                AdCache.rewardVideoAds.forEachIndexed { index, theme -> theme.isChoosed = index == position }
                dismiss()
            }
        }
        val themeGrid = findViewById<RecyclerView>(id.themeGrid)!!
        themeGrid.layoutManager = GridLayoutManager(context, 3)
        themeGrid.adapter = adapter
        findViewById<ImageView>(id.closeImageView)!!.setOnClickListener { dismiss() }
    }
}
