/*
 * Counts rapid back presses and reports when a run of them is long enough to exit, using only the
 * uptime clock and a counter that each press either extends or resets.
 */
package com.fensaro.addedfeatures;

import android.os.SystemClock;

public class BackController
{
    public static long LAPSE_TIME_LIMIT_BETWEEN_CLICKS = 1000;
    public static int CONSECUTIVE_HITS_TO_EXIT = 3;

    private long lastHitTime = 0;
    private int numberOfValidHits = 0;

    public BackController(long theLastHitTime, int theNumberValidHits)
    {
        lastHitTime = theLastHitTime;
        numberOfValidHits = theNumberValidHits;
    }

    public void processHit()
    {
        long tentativeHitTime = SystemClock.uptimeMillis();
        // A press within the time limit of the previous one extends the run; a slower press
        // restarts the count at zero.
        if ((tentativeHitTime - lastHitTime) < LAPSE_TIME_LIMIT_BETWEEN_CLICKS)
        {
            ++numberOfValidHits;
        }
        else
            numberOfValidHits = 0;

        lastHitTime = tentativeHitTime;
    }

    public boolean hitAndCheckIfValidSequence()
    {
        processHit();
        // With three hits needed, three quick presses after a pause give counts 0, 1 and 2, and
        // the third returns true.
        return numberOfValidHits >= (CONSECUTIVE_HITS_TO_EXIT - 1);
    }

    public int getRemainingHitsToGo()
    {
        return CONSECUTIVE_HITS_TO_EXIT - numberOfValidHits - 1;
    }
}
