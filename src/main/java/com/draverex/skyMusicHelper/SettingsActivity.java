/*
 * Shows a settings screen that keeps three values in a private SharedPreferences file: a
 * notification checkbox, a duration and a notification delay. Each control gets its listener first
 * and is then set to the stored value, so later user changes are written straight back through one
 * shared editor. Both spinners store the integer parsed from the chosen text and are restored by
 * finding that number's text in their string arrays.
 */
package com.draverex.skyMusicHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.draverex.skyMusic.R;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

    /**
     * The file is opened by name from R.string.preferences_settings_key, so other screens reading
     * that name see the same values.
     */
    public SharedPreferences preferences;
    /**
     * One editor is shared by all three listeners; each change calls apply, which saves in the
     * background without blocking the screen.
     */
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar myChildToolbar = findViewById(R.id.my_settings_toolbar);
        setSupportActionBar(myChildToolbar);
        ActionBar ab = getSupportActionBar();
        // The toolbar set on the previous line becomes the action bar, so this shows its up arrow.
        ab.setDisplayHomeAsUpEnabled(true);

        preferences = getApplicationContext().getSharedPreferences(
                getString(R.string.preferences_settings_key), Context.MODE_PRIVATE);
        editor = preferences.edit();

        CheckBox notificationControlCheckBox = findViewById(R.id.checkBoxNotificationControl);
        notificationControlCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                editor.putBoolean(getString(R.string.notificationBooleanPrefKey), isChecked);
                editor.apply();

            }
        });
        // A missing key reads as false, so the box starts unchecked until the user ticks it.
        boolean checked = this.preferences.getBoolean(getString(R.string.notificationBooleanPrefKey), false);
        notificationControlCheckBox.setChecked(checked);

        Spinner spinner = findViewById(R.id.spinner_duration);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String choice = adapterView.getItemAtPosition(i).toString();
                // Each entry must be a plain integer string; for example "50" is stored as 50,
                // while any other text makes parseInt throw NumberFormatException.
                int duration = Integer.parseInt(choice);
                editor.putInt(getString(R.string.durationPrefKey), duration);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // When nothing is stored yet, the value is 50.
        int duration = this.preferences.getInt(getString(R.string.durationPrefKey), 50);
        List<String> durations = Arrays.asList(getResources().getStringArray(R.array.duration_values));
        // The match is by text, so stored 50 selects the entry "50"; a number missing from the
        // array gives -1.
        int durationIndex = durations.indexOf(String.valueOf(duration));
        spinner.setSelection(durationIndex);

        Spinner notificationDurationSpinner = findViewById(R.id.spinner_notification_delay);
        notificationDurationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String choice = adapterView.getItemAtPosition(i).toString();
                int duration = Integer.parseInt(choice);
                editor.putInt(getString(R.string.notificationDelayPrefKey), duration);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Same restore as the duration spinner, with its own key, default 50 and the
        // notification_duration_values array.
        int notificationDuration = this.preferences.getInt(getString(R.string.notificationDelayPrefKey), 50);
        List<String> notificationDurations = Arrays.asList(getResources().getStringArray(R.array.notification_duration_values));
        int notificationDurationIndex = notificationDurations.indexOf(String.valueOf(notificationDuration));
        notificationDurationSpinner.setSelection(notificationDurationIndex);

    }
}
