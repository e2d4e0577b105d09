package com.valsafen.android.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.valsafen.android.R;

/** The player's view: it holds the player UI container. */
public class ValsaFenView extends FrameLayout {

    public ValsaFenView(final Context context) {
        super(context);
        inflate(context, R.layout.valsafen_view, this);
    }
}
