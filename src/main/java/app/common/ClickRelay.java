/*
 * Click listener that forwards a click to a text view and then swaps the layout's listener. If the
 * relay is set on that layout, only the first layout click passes through it.
 */
package app.common;

//点击时先触发文字的点击，再给布局换上传入的点击监听
public final class ClickRelay implements android.view.View.OnClickListener {
    public final android.widget.TextView textView;
    public final android.widget.RelativeLayout layout;
    public final android.view.View.OnClickListener clickListener;

    public ClickRelay(android.widget.TextView textView,android.widget.RelativeLayout layout,android.view.View.OnClickListener clickListener) {
        this.textView = textView;
        this.layout = layout;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(android.view.View v) {
        textView.performClick();
        layout.setOnClickListener(clickListener);
    }
}
