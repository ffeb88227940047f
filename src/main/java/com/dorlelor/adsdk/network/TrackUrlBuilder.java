/*
 * Builds plain query-string URLs for an ad service: one config request URL and two event-tracking
 * URLs, for click and impression. The two tracking builders write the same parameters in the same
 * order: the platform name, publisher and slot ids, an optional placement id read from stored
 * settings, the Android ID and the advertising ID. They then log the finished URL and return it.
 * The class keeps no state.
 */
package com.dorlelor.adsdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.util.AdvertisingIdUtils;
import com.dorlelor.adsdk.util.DeviceUtils;
import com.dorlelor.adsdk.util.LogUtils;
import com.dorlelor.adsdk.util.SettingHelper;

public class TrackUrlBuilder {
    public static final String URL_COLLECTION_APPS =
            "http://api.adsdk.example/v3"
                    + "/event/collection_apps";

    /**
     * Values are appended without URL encoding, and the literal ",1" always follows the cache
     * position. For example, (3, 10, 5) yields "...config?facebook=3,1&publisherid=10&slotid=5".
     */
    public static String getBuildUrl(int cachePosition, int publisherId, int slotId) {
        StringBuilder urlBuilder = new StringBuilder("http://api.adsdk.example/platform/config?");
        urlBuilder.append("facebook=" + cachePosition + ",1");

        urlBuilder.append("&");
        urlBuilder.append("publisherid=" + publisherId);
        urlBuilder.append("&");
        urlBuilder.append("slotid=" + slotId);
        return urlBuilder.toString();
    }


    public static String getClickTrackUrl(Context context, int platform, int adType, int publisherId, int slotId) {
        String clickTrackUrlHost = "http://api.adsdk.example/v3/event/click";
        StringBuilder urlBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(clickTrackUrlHost)) {
            urlBuilder.append(clickTrackUrlHost);
            urlBuilder.append("?");
            // Platform 1 maps to "facebook" and 2 to "pingstart". Any other value leaves out the
            // platform parameter, so the query starts at publisherid.
            if (platform == 1) {
                urlBuilder.append("platform=" + "facebook" + "&");
            } else if (platform == 2) {
                urlBuilder.append("platform=" + "pingstart" + "&");
            }
            urlBuilder.append("publisherid=" + publisherId);
            urlBuilder.append("&");
            urlBuilder.append("slotid=" + slotId);
            urlBuilder.append("&");
            // Facebook placement id, only for banner (100) and native (200) ads
            if (platform == 1 && adType == 100) {
                urlBuilder.append("adsid=" + SettingHelper.getPreferenceString(context, "key_fb_banner_adsid", "YOUR_FB_BANNER_PLACEMENT_ID"));
            } else if (platform == 1 && adType == 200) {
                urlBuilder.append("adsid=" + SettingHelper.getPreferenceString(context, "key_fb_native_adsid", "YOUR_FB_NATIVE_PLACEMENT_ID"));
            }
            urlBuilder.append("&");
            // Java string concatenation turns a null id into the text "null" rather than failing.
            urlBuilder.append("aid=" + DeviceUtils.getAndroidId(context));
            urlBuilder.append("&");
            urlBuilder.append("gaid=" + AdvertisingIdUtils.getAdvertisingId());
        }
        // The logged line contains both device identifiers.
        LogUtils.i("AdM", "   " + urlBuilder.toString());
        return urlBuilder.toString();
    }

    /**
     * Same layout as the click URL but with the impression host.
     */
    public static String getImpressionUrl(Context context, int platform, int adType, int publisherId, int slotId) {
        // Only this host differs from getClickTrackUrl. A change to parameters or their order must
        // be made in both methods to keep the two URL layouts matching.
        String impressionUrlHost = "http://api.adsdk.example/v3/event/impression";
        StringBuilder urlBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(impressionUrlHost)) {
            urlBuilder.append(impressionUrlHost);
            urlBuilder.append("?");
            if (platform == 1) {
                urlBuilder.append("platform=" + "facebook" + "&");
            } else if (platform == 2) {
                urlBuilder.append("platform=" + "pingstart" + "&");
            }
            urlBuilder.append("publisherid=" + publisherId);
            urlBuilder.append("&");
            urlBuilder.append("slotid=" + slotId);
            urlBuilder.append("&");
            // Facebook placement id, only for banner (100) and native (200) ads
            if (platform == 1 && adType == 100) {
                urlBuilder.append("adsid=" + SettingHelper.getPreferenceString(context, "key_fb_banner_adsid", "YOUR_FB_BANNER_PLACEMENT_ID"));
            } else if (platform == 1 && adType == 200) {
                urlBuilder.append("adsid=" + SettingHelper.getPreferenceString(context, "key_fb_native_adsid", "YOUR_FB_NATIVE_PLACEMENT_ID"));
            }
            urlBuilder.append("&");
            urlBuilder.append("aid=" + DeviceUtils.getAndroidId(context));
            urlBuilder.append("&");
            urlBuilder.append("gaid=" + AdvertisingIdUtils.getAdvertisingId());
        }
        // With an empty host the builder stays empty, so an empty string is both logged and
        // returned.
        LogUtils.i("AdM", "   " + urlBuilder.toString());
        return urlBuilder.toString();
    }

}
