// Stand-in for TMSDK's ad: the app offered for install and its texts and links.
package com.tmsdk.module.ad;

public class StyleAdEntity {
    public String mUniqueKey;
    public String mMainTitle;
    public String mSubTitle;
    public String mBtnText;
    public String mIconUrl;
    public String mVideoUrl;
    public String mPkgName;
    public String mDownloadUrl;
    public String mJumpUrl;
}
