/*
 * Builds a ColorStateList from a selector XML parser by scanning every item start tag, in document
 * order, up to the end of the document. Each item gives one color, with its alpha scaled by the
 * item's alpha attribute, and one state set made from the item's other framework attributes. The
 * two lists stay parallel, so the nth state set maps to the nth color, and ColorStateList picks
 * the first set that matches a view's state.
 */
package inflate;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads a selector's items (state attributes, color, alpha) into a ColorStateList. */
public final class ColorStateListParser {
    /**
     * Index 0 holds color and index 1 holds alpha, which is how getColor(0) and getFloat(1) below
     * find them.
     */
    private static final int[] ITEM_ATTRS = {android.R.attr.color, android.R.attr.alpha};

    public static ColorStateList parse(Resources res, XmlPullParser parser, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);
        final List<int[]> stateSets = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                continue;
            }
            // Theme attributes resolve only when a theme is given.
            TypedArray a = theme != null ? theme.obtainStyledAttributes(attrs, ITEM_ATTRS, 0, 0)
                    : res.obtainAttributes(attrs, ITEM_ATTRS);
            // An item without a color comes out magenta, and one without alpha keeps its color's
            // own alpha.
            final int color = a.getColor(0, Color.MAGENTA);
            final float alpha = a.getFloat(1, 1f);
            a.recycle();
            // Every other framework attribute is a state; false is stored as the negated id.
            int[] stateSet = new int[attrs.getAttributeCount()];
            int j = 0;
            for (int i = 0; i < stateSet.length; i++) {
                final int id = attrs.getAttributeNameResource(i);
                if (id != 0 && id != android.R.attr.color && id != android.R.attr.alpha) {
                    // For example, state_enabled="false" stores -state_enabled, which matches any
                    // view state that lacks enabled.
                    stateSet[j++] = attrs.getAttributeBooleanValue(i, false) ? id : -id;
                }
            }
            stateSets.add(StateSet.trimStateSet(stateSet, j));
            // Multiplies the color's alpha by the item alpha: alpha 0x80 (128) with an item alpha
            // of 0.5 gives 64, so 0x80FFFFFF becomes 0x40FFFFFF.
            colors.add((color & 0xFFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24));
        }
        final int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(stateSets.toArray(new int[0][]), colorArray);
    }
}
