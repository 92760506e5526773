/*
 * Handler that forwards messages to a weakly held listener, so queued messages do not keep the
 * listener reachable. Once the listener is collected, messages are dropped.
 */
package app.common;

public final class WeakHandler extends android.os.Handler {
    public final java.lang.ref.WeakReference<WeakHandler.MessageListener> listener;

    /**
     * The implicit Handler() constructor binds to the calling thread's Looper, so construct this
     * on a thread that has one.
     */
    public WeakHandler(@org.jetbrains.annotations.NotNull WeakHandler.MessageListener handler) {
        WeakHandler.MessageListener messageListener = handler;

        this.listener = new java.lang.ref.WeakReference<WeakHandler.MessageListener>(messageListener);
    }

    @Override
    public void handleMessage(android.os.Message message) {
        WeakHandler.MessageListener messageListener = this.listener.get();
        if (messageListener != null && message != null) {
            messageListener.handleMessage(message);
        }
    }

    public interface MessageListener {
        void handleMessage(@org.jetbrains.annotations.NotNull android.os.Message msg);
    }
}
