/*
 * Offers a share prompt. The paste button copies shareInfo to the clipboard as plain text, opens
 * WeChat through WxManager.api, runs onConfirm and closes the dialog, while the close button only
 * dismisses it.
 */
package app.alert2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.common.ui.BaseDialog
import app.wxapi.WxManager
import com.priroto.walkerpal.R

class WxShareDialog(context: Context,private val shareInfo: String) : BaseDialog(context,) {

    var onConfirm : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.priroto.songmoney.R.layout.alert_wx_share)

        window?.setDimAmount(0.9f)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // Not cancellable, so only the two buttons close it.
        setCancelable(false)

        findViewById<ImageView>(R.id.closeImageView).setOnClickListener(WxShareClickListener(0,this))

        findViewById<ImageView>(R.id.pasteButton).setOnClickListener(WxShareClickListener(1,this))

    }

    class WxShareClickListener(private val index: Int, private val dialog: WxShareDialog): View.OnClickListener{

        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    dialog.dismiss()
                }
                1 -> {
                    val clipboard = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The label only names the clip; the pasted content is shareInfo unchanged.
                    val clip = ClipData.newPlainText("InviteContent",dialog.shareInfo)
                    clipboard.setPrimaryClip(clip)
                    // The text is already on the clipboard when WeChat opens, so it is ready to
                    // paste there.
                    WxManager.api.openWXApp()
                    // onConfirm runs before dismiss, and is skipped when null.
                    dialog.onConfirm?.invoke()
                    dialog.dismiss()
                }
            }
        }
    }

}
