/*
 * Routes process lifecycle events to AppOpenApplication. Only a non-onAny ON_START is handled, by
 * calling onMoveToForeground; when a MethodCallsLogger is supplied, the call runs only if the
 * logger approves it.
 */
package com.selnonia.gameadmob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Lifecycle adapter for AppOpenApplication
 */
public class AppOpenApplication_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenApplication host;

    AppOpenApplication_LifecycleAdapter(AppOpenApplication host) {
        this.host = host;
    }

    @Override
    public void callMethods(LifecycleOwner owner,
            Lifecycle.Event event,
            boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass has nothing to dispatch, because no method observes ON_ANY.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                host.onMoveToForeground();
            }
        }
    }
}
