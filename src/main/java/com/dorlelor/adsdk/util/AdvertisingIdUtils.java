package com.dorlelor.adsdk.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdUtils {
    /**
     * Written by the worker thread and read by callers on other threads; volatile makes the
     * finished id visible to them.
     */
    private static volatile String advertisingId;

    /**
     * Reads the Google advertising id once, at start-up. Google Play services refuses the main
     * thread, so the id is read on a worker thread; it stays null where reading fails.
     */
    public static void init(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    LogUtils.i("AdM", "   advertising id not read: " + e);
                }
            }
        }).start();
    }

    /**
     * Null until the worker has finished, and null for good where the read failed.
     */
    public static String getAdvertisingId() {
        return advertisingId;
    }
}
