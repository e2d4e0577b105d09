// Stand-in for the reader's PDF page renderer: a plain container view that layouts can inflate;
// it renders no pages.
package com.ixtazo.twipe_sdk.modules.reader_v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PdfViewer extends FrameLayout {
    public PdfViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
