/*
 * Banner view that, for a given board id, shows the "ad_placeholder" string formatted with that
 * id. The text is black and centered on a fixed light background.
 */
package com.zalrorix.b2b.menhu3.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zalrorix.android.util.ResourceUtil;

/**
 * STAND-IN for the ad banner. Ads come from an ad service that is not rebuilt here; this view only
 * shows a plain placeholder banner naming the board id it was asked for.
 */
public class ADView extends TextView {

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
    }

    /** Shows the banner of board id. */
    public void updateView(int id) {
        // The id fills the string's format argument. The resource is looked up by name through
        // ResourceUtil.
        setText(getContext().getString(ResourceUtil.getInstance(getContext()).getStringId("ad_placeholder"), id));
    }
}
