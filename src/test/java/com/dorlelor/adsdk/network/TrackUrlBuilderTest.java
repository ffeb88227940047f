/*
 * Checks whole tracking URLs from TrackUrlBuilder under Robolectric, so settings and shared
 * preferences work off-device. Each test fixes the Android ID, stores placement ids where
 * SettingHelper reads them, then compares full URLs. gaid prints null because no advertising id
 * can be read without Play services.
 */
package com.dorlelor.adsdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.dorlelor.adsdk.util.AdvertisingIdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackUrlBuilderTest {
    private static final String EVENT = "http://api.adsdk.example/v3/event/";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Fixed Android ID, so every expected URL carries aid=a1b2.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
    }

    private void storeSetting(String key, String value) {
        // commit writes synchronously, so the value is stored before the builder reads it.
        context.getSharedPreferences("adsdk_setting", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void buildUrl() {
        // The first argument shows up as 3 in facebook=3,1.
        assertEquals("http://api.adsdk.example/platform/config?facebook=3,1&publisherid=7&slotid=9",
                TrackUrlBuilder.getBuildUrl(3, 7, 9));
    }

    @Test
    public void clickTrackUrlForFacebookBanner() {
        storeSetting("key_fb_banner_adsid", "banner_1");
        // Platform 1 with ad type 100 reads the banner key, giving adsid=banner_1.
        assertEquals(EVENT + "click?platform=facebook&publisherid=7&slotid=9&adsid=banner_1&aid=a1b2&gaid=null",
                TrackUrlBuilder.getClickTrackUrl(context, 1, 100, 7, 9));
    }

    @Test
    public void impressionUrl() {
        storeSetting("key_fb_banner_adsid", "banner_1");
        assertEquals(EVENT + "impression?platform=facebook&publisherid=5&slotid=9&adsid=banner_1&aid=a1b2&gaid=null",
                TrackUrlBuilder.getImpressionUrl(context, 1, 100, 5, 9));
    }

    @Test
    public void platformAndAdTypeBranches() {
        storeSetting("key_fb_banner_adsid", "banner_1");
        storeSetting("key_fb_native_adsid", "native_1");
        // Platform 2 names pingstart and adds no adsid, leaving an empty pair before aid.
        assertEquals(EVENT + "click?platform=pingstart&publisherid=7&slotid=9&&aid=a1b2&gaid=null",
                TrackUrlBuilder.getClickTrackUrl(context, 2, 100, 7, 9));
        // Platform 3 leaves the platform field out.
        assertEquals(EVENT + "impression?publisherid=5&slotid=9&&aid=a1b2&gaid=null",
                TrackUrlBuilder.getImpressionUrl(context, 3, 100, 5, 9));
        // Ad type 200 picks the native key over the banner one.
        assertEquals(EVENT + "click?platform=facebook&publisherid=7&slotid=9&adsid=native_1&aid=a1b2&gaid=null",
                TrackUrlBuilder.getClickTrackUrl(context, 1, 200, 7, 9));
    }

    @Test
    public void missingPlacementIdGivesPlaceholder() {
        // With no native key stored, a placeholder fills adsid.
        assertEquals(EVENT + "impression?platform=facebook&publisherid=5&slotid=9&adsid=YOUR_FB_NATIVE_PLACEMENT_ID&aid=a1b2&gaid=null",
                TrackUrlBuilder.getImpressionUrl(context, 1, 200, 5, 9));
    }

    @Test
    public void advertisingIdStaysNullWithoutPlayServices() throws InterruptedException {
        // Clears earlier logs so the count below sees only this init.
        ShadowLog.clear();
        AdvertisingIdUtils.init(context);
        long deadline = System.currentTimeMillis() + 5000;
        // init returns at once, so this polls up to 5000 ms for the worker thread's log line.
        while (ShadowLog.getLogsForTag("AdM").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Without Play services, exactly one failure line is logged.
        assertEquals(1, ShadowLog.getLogsForTag("AdM").size());
        assertTrue(ShadowLog.getLogsForTag("AdM").get(0).msg.contains("GooglePlayServicesNotAvailableException"));
        assertNull(AdvertisingIdUtils.getAdvertisingId());
    }
}
