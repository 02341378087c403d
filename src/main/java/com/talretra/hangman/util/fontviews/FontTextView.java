/*
 * A TextView that takes its typeface from FontChooser at construction, except in the layout
 * editor.
 */
package com.talretra.hangman.util.fontviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app font of FontChooser.
 */
public class FontTextView extends TextView
{
    public FontTextView(Context context)
    {
        // Delegates with null attributes, so both constructors set the font.
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // isInEditMode() is true in the layout editor preview, where the font lookup is skipped.
        if (!isInEditMode())
        {
            setTypeface(FontChooser.getInstance().getFont(context));
        }
    }
}
