/*
 * Provides a single instance created on demand and a reflection helper that reads the click
 * listener currently set on a View.
 */
package app.common

import android.view.View
import java.lang.reflect.Field

class ViewClickHelper private constructor() {


    companion object{
        private var mInstance:ViewClickHelper? = null

        fun getInstance() : ViewClickHelper{
            // The instance is built on the first call and reused after that.
            if (mInstance == null){
                mInstance = ViewClickHelper()
            }
            return mInstance!!
        }

        // 通过反射读取 View 当前设置的点击监听
        fun getClickListener(v:View):View.OnClickListener?{
            // The result stays null when any reflective step fails, because every exception is
            // swallowed. A view with no click listener set also ends in null, since the failed
            // cast of a null field value is caught as well.
            var onClickListener: View.OnClickListener? = null
            try {
                val m_listenerInfo: Field = View::class.java.getDeclaredField("mListenerInfo")
                if (m_listenerInfo != null) {
                    m_listenerInfo.isAccessible = true
                }
                val li: Any? = m_listenerInfo.get(v)
                val m_onClickListener = Class.forName("android.view.View\$ListenerInfo").getDeclaredField("mOnClickListener")
                if (m_onClickListener != null && li != null) {
                    onClickListener = m_onClickListener.get(li) as View.OnClickListener
                }
            } catch (e: Exception) {
            }
            return onClickListener
        }
    }
}
