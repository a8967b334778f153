/*
 * Holds at most one screen-on wake lock, in a static field. acquire first releases any earlier
 * lock, then takes a full wake lock that also turns the screen on; release lets it go and clears
 * the field.
 */
package com.aldatia.niceplaygcm;

import android.content.Context;
import android.os.PowerManager;

/**
 * 메시지를 받을 때 기기를 깨웁니다.
 */
public final class WakeLocker {
    private static PowerManager.WakeLock wakeLock;

    /** Takes a wake lock that turns the screen on. */
    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        // Releasing first keeps a second acquire from leaking the lock taken before.
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AldaTiaGCM:WakeLock");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
