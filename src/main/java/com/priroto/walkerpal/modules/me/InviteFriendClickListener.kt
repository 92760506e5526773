/*
 * Handles clicks on the invite-friend screen by the id given at construction. Id 0 closes the
 * activity, id 1 copies the user's invitation code to the clipboard and confirms with a toast, and
 * any other id throws NullPointerException. The activity argument must be an InviteFriendActivity.
 */
package com.priroto.walkerpal.modules.me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.common.UserSession

class InviteFriendClickListener(private val id: Int, private val activity: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val activity = activity as InviteFriendActivity
                activity.finish()
                return
            }
            1 -> {
                val activity = activity as InviteFriendActivity
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The code is read again from UserSession, not from the TextView. With no user
                // info a null text is passed, and the success toast below still appears.
                val clip: ClipData = ClipData.newPlainText(
                    "InviteCode",
                    UserSession.userInfo?.invitationCode
                )
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, "复制成功", Toast.LENGTH_LONG).show()
                return
            }
            else -> throw NullPointerException()
        }
    }
}
