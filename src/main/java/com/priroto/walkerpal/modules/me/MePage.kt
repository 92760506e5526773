package com.priroto.walkerpal.modules.me

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.splash.BaseActivity
import com.priroto.songmoney.R

/** The plain text page of the me tab (about, earning tips, personal center): a titled toolbar whose back arrow closes it. */
internal fun BaseActivity.showMePage(title: String, text: CharSequence) {
    setContentView(R.layout.activity_me_page)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    toolbar.setNavigationOnClickListener { finish() }
    findViewById<TextView>(R.id.toolbarTitle).text = title
    findViewById<TextView>(R.id.textView).text = text
}
