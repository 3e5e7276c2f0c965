/*
 * Sorts the device locale into simplified Chinese, traditional Chinese or other. It then builds
 * paths under language/zh, language/zh_tw or language/en. The locale comes from the default locale
 * list or default Locale, falling back to the resource configuration. The type is cached after the
 * first lookup.
 */
package com.belderia.toolkit.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.Locale;

import logging.Log2;

public class LanguageUtils {

    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 1;//简体
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 2;//繁体
    public static final int LANGUAGE_OTHER = 3;//其他

    /**
     * Cached result of getLanguageType; -1 means not yet computed. Because it is public, setting
     * it back to -1 makes the next localizedPath read the locale again.
     */
    public static int languageType = -1;

    public static String localizedPath(Context context, String path) {


        if (LanguageUtils.languageType == -1) {
            // Computed on first use only, so a later locale change is not seen while the cache
            // holds a value.
            languageType = getLanguageType(context);
        }
        String localizedPath = null;
        // Example: for zh_TW and path icon.png the result is language/zh_tw/icon.png. Any unknown
        // type falls to language/en.
        switch (languageType) {
            case LANGUAGE_CHINESE_SIMPLIFIED:
                localizedPath = "language/zh/" + path;
                break;
            case LANGUAGE_CHINESE_TRADITIONAL:
                localizedPath = "language/zh_tw/" + path;
                break;
            case LANGUAGE_OTHER:
            default:
                localizedPath = "language/en/" + path;
                break;
        }
        Log2.log("LanguageData", "image path:" + localizedPath);
        return localizedPath;
    }

    public static int getLanguageType(Context context) {
        Locale locale = getLocale(context);
        // Example: zh_CN gives simplified. zh_HK, or zh with the Hant script, gives traditional.
        // en, fr or a null locale gives LANGUAGE_OTHER.
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                if (language.equals("zh")) {
                    if (isTraditionalRegion(locale)) {
                        return LANGUAGE_CHINESE_TRADITIONAL;
                    } else if (isTraditionalScript(locale)) {
                        return LANGUAGE_CHINESE_TRADITIONAL;
                    } else {
                        return LANGUAGE_CHINESE_SIMPLIFIED;
                    }
                } else if (language.equals("en")) {
                    // English and every other language map to LANGUAGE_OTHER.
                    return LANGUAGE_OTHER;
                }
            }
        }
        return LANGUAGE_OTHER;
    }

    public static Locale getLocale(Context context) {
        Locale locale = null;
        try {
            // From Android N, uses the first entry of the default locale list; before N, the
            // default Locale. If that yields null or throws, the resource configuration's locale
            // is tried next.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (LocaleList.getDefault() != null && !LocaleList.getDefault().isEmpty()) {
                    locale = LocaleList.getDefault().get(0);
                    Log2.log("LocaleUtils", "get locale from default locale list");
                }
            } else {
                locale = Locale.getDefault();
                Log2.log("LocaleUtils", "get locale from default locale");
            }
        } catch (Exception e) {
            Log2.log("LocaleUtils", "get locale exception:",e.getMessage());
        }

        try {
            if (locale == null) {
                if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
                    locale = context.getResources().getConfiguration().locale;
                    Log2.log("LocaleUtils", "get locale from configuration");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return locale;
    }

    /**
     * 通过国家判断是否为繁体字
     */
    public static boolean isTraditionalRegion(Locale locale) {
        // The country match ignores case, so tw and TW both count; an empty country is false.
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            boolean isTW = country.equalsIgnoreCase("TW");
            boolean isHK = country.equalsIgnoreCase("HK");
            boolean isMo = country.equalsIgnoreCase("MO");
            Log2.log("LocaleUtils", "isTW:", isTW);
            Log2.log("LocaleUtils", "isHK:", isHK);
            Log2.log("LocaleUtils", "isMo:", isMo);
            Log2.log("LocaleUtils", "isTraditional country:", country);
            return isTW || isHK || isMo;
        } else {
            return false;
        }
    }

    /**
     * 判断script款式为繁体的Locale
     */
    private static boolean isTraditionalScript(Locale locale) {
        // Locale.getScript needs API 21, so on older devices this returns false and only the
        // country decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String script = locale.getScript();
            if (!TextUtils.isEmpty(script) && script.contains("Hant")) {
                Log2.log("LocaleUtils", "script:", script);
                return true;
            }
        }
        return false;
    }
}
