/*
 * Extends the seek bar to remember the drawable last passed to setThumb, after handing it to the
 * superclass, so getSeekBarThumb can return it; the field stays null until setThumb runs.
 */
package com.zalderen.bsca.cem.ui.mvp.opinionlab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class MySeekBar extends AppCompatSeekBar {

    Drawable thumb;

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);

        this.thumb = thumb;
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getSeekBarThumb()
    {
        return thumb;
    }

}
