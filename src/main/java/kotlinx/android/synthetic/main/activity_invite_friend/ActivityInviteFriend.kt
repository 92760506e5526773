/*
 * Synthetic view properties of layout activity_invite_friend, in the form the Kotlin Android
 * Extensions compiler plugin generates them (the plugin is not available to this build).
 */
package kotlinx.android.synthetic.main.activity_invite_friend

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.priroto.songmoney.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.inviteCode: TextView get() = findViewById(R.id.inviteCode)
val Activity.copyTextView: TextView get() = findViewById(R.id.copyTextView)
