/*
 * Hosts a PreferenceFragment that fills the activity's content area, so the activity needs no
 * layout of its own. The fragment adds no preference entries of its own.
 */
package com.galvarex;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.PreferenceFragment;

public class SettingsActivity extends Activity
{
    public static class SettingsFragment extends PreferenceFragment
    {
        @Override
        public void onCreate(final Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Using replace rather than add means a fragment restored from savedInstanceState is
        // swapped out instead of stacked under a second one.
        transaction.replace(android.R.id.content, new SettingsFragment());
        transaction.commit();
    }
}
