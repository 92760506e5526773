/*
 * Synthetic view properties of layout activity_feedback, in the form the Kotlin Android Extensions
 * compiler plugin generates them (the plugin is not available to this build).
 */
package kotlinx.android.synthetic.main.activity_feedback

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.priroto.songmoney.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.toolbarTitle: TextView get() = findViewById(R.id.toolbarTitle)
val Activity.feedbackEdt: EditText get() = findViewById(R.id.feedbackEdt)
val Activity.feedbackBtn: Button get() = findViewById(R.id.feedbackBtn)
