/*
 * Holds a calendar's colors and corner radius alongside a Context, as public fields the
 * constructor sets. Text and background colors are final; the holiday color, the selected color
 * and the radius can be reassigned later.
 */
package app.calendar.style;

import android.content.Context;

import androidx.annotation.ColorInt;

public class CalendarStyle implements StyleSpec {

    public Context context;

    @ColorInt
    public final int textColor;

    @ColorInt
    public final int backgroundColor;

    @ColorInt
    public int holidayColor;

    @ColorInt
    public int selectedColor;

    public float cornerRadius;

    public CalendarStyle(Context context,
                         @ColorInt int textColor,
                         @ColorInt int backgroundColor,
                         @ColorInt int holidayColor,
                         @ColorInt int selectedColor,
                         float cornerRadius)
    {
        this.context = context;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.holidayColor = holidayColor;
        this.selectedColor = selectedColor;
        this.cornerRadius = cornerRadius;
    }
}
