package com.fensaro.addedfeatures;

import android.app.Activity;

/**
 * Activities extending this ignore the search key, because returning false starts no search.
 */
public class NoSearchActivity extends Activity
{
    // HOWTO: disable Search in specific activities
    @Override
    public boolean onSearchRequested()
    {
        return false;
    }
}
