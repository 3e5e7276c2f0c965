/*
 * Checks that clicking an AccessibilityClickSpan performs its stored action on the wrapped node
 * and passes the span id in the arguments bundle. Robolectric's shadow of the node records each
 * performed action with its bundle, which the test reads back.
 */
package accessibility.span;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickSpanTest {

    @Test
    public void clickPerformsTheActionOnTheNodeWithTheSpanId() {
        View view = new View(RuntimeEnvironment.getApplication());
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain(view);

        // 7 is the span id and 42 the action; the asserts check that each lands in its own place.
        new AccessibilityClickSpan(7, new NodeInfoWrapper(node), 42).onClick(view);

        Pair<Integer, Bundle> performed = shadowOf(node).getPerformedActionsWithArgs().get(0);
        assertEquals(42, (int) performed.first);
        assertEquals(7, performed.second.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID"));
    }
}
