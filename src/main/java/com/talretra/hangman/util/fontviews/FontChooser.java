/*
 * Lazily created singleton that loads the app's typeface from assets, taking the bold path string
 * resource for Typeface.BOLD and the regular path for every other style. It keeps only the most
 * recently loaded typeface and its path, so repeated calls with one style reuse it, while
 * alternating styles reload from assets each time.
 */
package com.talretra.hangman.util.fontviews;

import android.content.Context;
import android.graphics.Typeface;

import com.talretra.hangman.R;

public class FontChooser
{
    private static FontChooser _instance = null;

    private final int FONT_REGULAR;
    private final int FONT_BOLD;
    private Typeface cachedFont = null;
    private String cachedFontPath = null;

    private FontChooser()
    {
        FONT_REGULAR = R.string.app_font_path;
        FONT_BOLD = R.string.app_font_bold_path;
    }

    public static FontChooser getInstance()
    {
        if (_instance == null)
        {
            _instance = new FontChooser();
        }

        return _instance;
    }

    public Typeface getFont(Context context)
    {
        return getFont(context, Typeface.NORMAL);
    }

    public Typeface getFont(Context context, int fontStyle)
    {
        String fontPath = context.getString(getFontPath(fontStyle));
        if (cachedFont == null || !fontPath.equals(cachedFontPath))
        {
            cachedFont = Typeface.createFromAsset(context.getAssets(), fontPath);
            cachedFontPath = fontPath;
        }
        return cachedFont;
    }

    /**
     * Any style other than BOLD, including BOLD_ITALIC, falls back to the regular font path.
     */
    private int getFontPath(int fontStyle)
    {
        int fontPathId = R.string.app_font_path;
        switch (fontStyle)
        {
            case Typeface.BOLD:
                fontPathId = R.string.app_font_bold_path;
                break;
        }
        return fontPathId;
    }
}
