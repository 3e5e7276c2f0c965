package accessibility.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A ClickableSpan whose click performs the assigned action on the node, passing the original span id.
 */
public final class AccessibilityClickSpan extends ClickableSpan {
    private final int spanId;
    private final NodeInfoWrapper nodeInfo;
    private final int actionId;

    public AccessibilityClickSpan(
            int originalClickableSpanId,
            NodeInfoWrapper node,
            int clickableSpanActionId) {
        spanId = originalClickableSpanId;
        nodeInfo = node;
        actionId = clickableSpanActionId;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        // The node gets the original span id under this key, so one action id can serve every
        // clickable span in the text.
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        nodeInfo.performAction(actionId, args);
    }
}
