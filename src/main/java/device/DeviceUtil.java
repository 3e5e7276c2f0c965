package device;

import java.util.Locale;

/** Device checks for layout. */
public class DeviceUtil {

    /** Texts outside Chinese run longer, so they are drawn smaller. */
    public static boolean useSmallText() {
        return !"zh".equals(Locale.getDefault().getLanguage());
    }
}
