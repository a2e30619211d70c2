/*
 * Per-key counters and time throttles, plus a check of elapsed days. count reports every
 * limitCount-th call for a key. limit reports at most one call per limitTime milliseconds. pass
 * compares the clock with a timestamp read by reflection. The maps start empty and grow by one
 * entry for each new key.
 */
package com.game.BallBlast;

import com.game.mmcj.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class LimitCount {


    /**
     * The minimum gap in milliseconds between two true results of limit for the same key.
     */
    private final long limitTime;
    private final int limitCount;
    private final int limitDay;
    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        this.limits = new HashMap<String, Long>();
        this.counts = new HashMap<String, Integer>();
    }

    /**
     * The first call for a key always returns false. With limitCount 3 the calls return false,
     * false, true, and the counter resets to 0 so the cycle repeats. With limitCount 1 or less,
     * every call after the first returns true.
     */
    public boolean count(String type) {
        if (!counts.containsKey(type)) {
            counts.put(type, 1);
            return false;
        }
        int count = counts.get(type) + 1;
        if (count < limitCount) {
            counts.put(type, count);
            return false;
        } else {
            counts.put(type, 0);
            return true;
        }
    }

    /**
     * The first call only records the time. A later call returns true, and stores the new time,
     * once at least limitTime ms have passed since the last stored time. With limitTime 30000 and
     * a stored time of 0, the call at 29999 is false and the call at 30000 is true; false results
     * do not move the stored time.
     */
    public boolean limit(String limitType) {
        if (!limits.containsKey(limitType)) {
            limits.put(limitType, System.currentTimeMillis());
            return false;
        }
        long nowTime = System.currentTimeMillis();
        if (nowTime - limitTime < limits.get(limitType)) {
            return false;
        }
        limits.put(limitType, nowTime);
        return true;
    }

    /**
     * Reads a static long from a class named by the package name plus a suffix, and returns true
     * once the clock passes it by limitDay days (2 days adds 172800000 ms). Any failure, such as a
     * missing class or field, returns false.
     */
    public boolean pass() {
        try {
            long allTime = (Long) Class.forName(UnityPlayer.currentActivity.getPackageName() +
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}
                    )).getDeclaredField(StringFog.decrypt(new byte[]{},
                    new byte[]{})).get(null);
            return System.currentTimeMillis() > allTime + (this.limitDay * 24L * 60 * 60 * 1000);
        } catch (Exception e) {

        }
        return false;
    }
}
