/*
 * Checks ColorStateListParser against ColorStateListCache's loading of the same framework color
 * resource, and checks that the cache loads a drawable by id. The two lists must agree on the
 * default color and on the color for a disabled state.
 */
package app.appcompat.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import inflate.ColorStateListParser;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListCacheTest {

    @Test
    public void loadsColorStateListsAndDrawablesById() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        int id = android.R.color.primary_text_dark;

        ColorStateList parsed = ColorStateListParser.parse(res, res.getXml(id), context.getTheme());
        ColorStateList framework = ColorStateListCache.loadColorStateList(context, id);
        // A negative id means the state is absent, so this set stands for a view that is not
        // enabled.
        int[] disabled = {-android.R.attr.state_enabled};
        assertEquals(framework.getDefaultColor(), parsed.getDefaultColor());
        assertEquals(framework.getColorForState(disabled, 0), parsed.getColorForState(disabled, 0));

        assertNotNull(ColorStateListCache.loadDrawable(context, android.R.drawable.btn_default));
    }
}
