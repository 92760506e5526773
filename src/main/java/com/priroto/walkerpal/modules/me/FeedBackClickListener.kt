/*
 * Handles clicks on the feedback screen, choosing its action by the id given at construction. Id 0
 * closes the activity, id 1 trims the text box and passes it to submitFeedback, and any other id
 * throws NullPointerException. The activity argument must be a FeedBackActivity, or the cast
 * fails.
 */
package com.priroto.walkerpal.modules.me

import android.view.View
import android.widget.EditText
import com.priroto.walkerpal.R

class FeedBackClickListener(private val id: Int, private val activity: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val activity = activity as FeedBackActivity
                activity.finish()
                return
            }
            1 -> {
                val activity = activity as FeedBackActivity
                // 获取输入框中的内容
                val edit = activity.findViewById(R.id.feedbackEdt) as EditText
                val content: String = edit.text.toString().trim()
                activity.submitFeedback(content)
                return
            }
            else -> throw NullPointerException()
        }
    }
}
