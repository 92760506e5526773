package com.callarex.ad;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class ImageAccessibilityDelegate extends View.AccessibilityDelegate {
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        switch (action) {
            case AccessibilityNodeInfo.ACTION_CLICK://16
            case AccessibilityNodeInfo.ACTION_LONG_CLICK://32
                //返回true不触发点击
                return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
