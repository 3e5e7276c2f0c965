/*
 * Checks that the span puts its own typeface on a paint and fakes only the style the old typeface
 * asked for but the new one lacks. Missing bold is faked through setFakeBoldText, and missing
 * italic through a text skew of -0.25. Drawing and measuring are checked separately, and the Paint
 * subclass records the fake-bold flag so it can be asserted.
 */
package com.belderia.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomTypefaceSpanTest {

    /** Keeps the fake bold flag, which Robolectric's paint drops. */
    static class Paint extends TextPaint {
        boolean fakeBold;

        @Override
        public void setFakeBoldText(boolean fakeBold) {
            this.fakeBold = fakeBold;
        }
    }

    @Test
    public void textGetsTheSpansTypefaceAndFakesTheStyleItLacks() {
        Typeface bold = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        CustomTypefaceSpan span = new CustomTypefaceSpan(bold);

        Paint drawn = new Paint();
        drawn.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        // The paint asked for bold italic and the span gives bold, so only italic is missing: no
        // fake bold, skew -0.25.
        span.updateDrawState(drawn);
        assertSame(bold, drawn.getTypeface());
        assertFalse(drawn.fakeBold);
        assertEquals(-0.25f, drawn.getTextSkewX(), 0);

        Paint measured = new Paint();
        // A paint with no typeface asks for no style, so nothing is faked.
        span.updateMeasureState(measured);
        assertSame(bold, measured.getTypeface());
        assertFalse(measured.fakeBold);
        assertEquals(0, measured.getTextSkewX(), 0);

        Typeface italic = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
        Paint boldText = new Paint();
        boldText.setTypeface(bold);
        // Here bold is asked for and the italic typeface lacks it, so fake bold is on and the skew
        // stays 0.
        new CustomTypefaceSpan(italic).updateMeasureState(boldText);
        assertSame(italic, boldText.getTypeface());
        assertTrue(boldText.fakeBold);
        assertEquals(0, boldText.getTextSkewX(), 0);
    }
}
