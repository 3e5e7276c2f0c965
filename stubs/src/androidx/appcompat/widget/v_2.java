/* Stand-in for the minified androidx.appcompat.widget.v_2 (appcompat's resource manager; no served
   package holds it under this name): h() gives the shared instance, j(context, id) a drawable by id. */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class v_2 {
    private static final v_2 INSTANCE = new v_2();

    public static v_2 h() {
        return INSTANCE;
    }

    public Drawable j(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
