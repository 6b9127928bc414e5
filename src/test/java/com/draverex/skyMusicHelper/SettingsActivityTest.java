/*
 * Robolectric tests for SettingsActivity, opened through the app's launch intent: it shows an up
 * arrow and stores defaults, and its checkbox and spinners persist their choices. Each check
 * changes a control, reads the activity's preferences map, then opens a second activity to confirm
 * the stored value is shown again.
 */
package com.draverex.skyMusicHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.draverex.skyMusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Starts the screen as the launcher does, from the manifest. */
    private SettingsActivity open() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry points at another activity.
        assertEquals(SettingsActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so views are inflated and
        // initial values are written.
        return Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
    }

    @Test
    public void opensWithUpArrowAndStoresDefaults() {
        SettingsActivity activity = open();
        assertNotNull(((Toolbar) activity.findViewById(R.id.my_settings_toolbar)).getNavigationIcon());
        // The map holds only the two spinner keys here; "notification" appears only after the
        // checkbox is clicked.
        assertEquals("{duration=50, notificationDelay=50}", activity.preferences.getAll().toString());
        for (int id : new int[] {R.id.spinner_duration, R.id.spinner_notification_delay}) {
            assertEquals("50", ((Spinner) activity.findViewById(id)).getSelectedItem());
        }
    }

    @Test
    public void notificationSwitchIsStoredAndShownAgain() {
        // Preferences carry over between activities within this test, so the second pass opens
        // with the box checked and the click turns it off.
        for (boolean checked : new boolean[] {true, false}) {
            SettingsActivity activity = open();
            ((CheckBox) activity.findViewById(R.id.checkBoxNotificationControl)).performClick();
            assertEquals(checked, activity.preferences.getAll().get("notification"));
            assertEquals(checked, ((CheckBox) open().findViewById(R.id.checkBoxNotificationControl)).isChecked());
        }
    }

    private void choose(int spinnerId, String key) {
        SettingsActivity activity = open();
        Spinner spinner = activity.findViewById(spinnerId);
        // Tries the first and last positions; with one item both are 0.
        for (int i : new int[] {0, spinner.getCount() - 1}) {
            spinner.setSelection(i);
            // Runs any selection callback posted to the main looper before preferences are read.
            shadowOf(Looper.getMainLooper()).idle();
            // The stored value is the item's text parsed as an Integer, so "50" is stored as 50.
            assertEquals(Integer.valueOf((String) spinner.getItemAtPosition(i)), activity.preferences.getAll().get(key));
            assertEquals(i, ((Spinner) open().findViewById(spinnerId)).getSelectedItemPosition());
        }
    }

    @Test
    public void durationIsStoredAndShownAgain() {
        choose(R.id.spinner_duration, "duration");
    }

    @Test
    public void notificationDelayIsStoredAndShownAgain() {
        choose(R.id.spinner_notification_delay, "notificationDelay");
    }
}
