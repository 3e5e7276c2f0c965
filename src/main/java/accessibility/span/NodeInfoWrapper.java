/*
 * Wraps one AccessibilityNodeInfo so that callers can perform an accessibility action with
 * arguments on it; performAction passes both straight through and returns the node's result.
 */
package accessibility.span;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

/** Performs actions on one AccessibilityNodeInfo. */
public class NodeInfoWrapper {
    private final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public boolean performAction(int action, Bundle arguments) {
        return info.performAction(action, arguments);
    }
}
