/*
 * Text span that measures and draws text with a given Typeface. Style bits the paint's previous
 * typeface had, but the new one lacks, are faked. Both update hooks apply the same change, so the
 * measured width matches the drawn text.
 */
package com.belderia.toolkit.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

@SuppressLint("ParcelCreator")
class CustomTypefaceSpan extends TypefaceSpan {

    private Typeface typeface;

    protected CustomTypefaceSpan(Typeface typeface) {
        // No family name is passed, because the font comes from the typeface kept here.
        super((String) null);
        this.typeface = typeface;
    }

    private void applyTypeface(Paint paint, Typeface tf) {
        final int typefaceStyle;
        final int newStyle;

        Typeface oldTf = paint.getTypeface();
        if (oldTf == null) {
            typefaceStyle = 0;
        } else {
            typefaceStyle = oldTf.getStyle();
        }
        // Keeps old style bits the new typeface lacks. Example: old BOLD_ITALIC (3) with a BOLD
        // (1) typeface gives 3 & ~1 = 2, so only italic is faked, with a -0.25 skew.
        newStyle = typefaceStyle & ~tf.getStyle();
        if ((newStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((newStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.getShader();
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
