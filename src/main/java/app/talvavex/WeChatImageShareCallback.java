/*
 * Once a share image has been saved to a file, dismisses the activity's progress dialog on the UI
 * thread. It then sends that image to WeChat, either to a chat or to the timeline depending on
 * shareMode.
 */
package app.talvavex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.ShareCanvasView;
import app.wxapi.WxManager;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public final class WeChatImageShareCallback implements ShareCanvasView.ShareListener {

    public WeChatImageShareCallback(TalvaVexActivity activity, int shareMode) {
        this.activity = activity;
        this.shareMode = shareMode;
    }

    public final TalvaVexActivity activity;
    public final int shareMode;

    @Override
    public void onImageSaved(String path) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.dismissProgressDialog();
            }
        });
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(path);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // The full image is decoded only to build a 100x100 thumbnail and is recycled right after.
        // The message itself points to the file by path.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        message.setThumbImage(thumb);
        bmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // 1001 分享给好友，1002 分享到朋友圈
        switch (shareMode) {
            case 1001:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1002:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                break;
        }
        IWXAPI api = WxManager.instance.checkAndGetApi(this.activity);
        // With no API available the image is not sent, though the dialog dismissal has already
        // been posted.
        if (api != null) {
            api.sendReq(req);
        }
    }
}
