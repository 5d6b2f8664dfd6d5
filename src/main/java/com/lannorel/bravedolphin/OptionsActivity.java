/*
 * Shows music and sound toggles seeded from the launching intent. Every way out, whether resume,
 * main menu, back or a confirmed reset, passes through leave. leave adds the toggle states to one
 * result intent that already holds any mMainMenu or mResetData flag and finishes with RESULT_OK.
 * Resetting data first opens a ResetDataActivity and only leaves when it answers yes.
 */
package com.lannorel.bravedolphin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

/** Options screen of a paused game: music, sound, resume, main menu and reset data */
public final class OptionsActivity extends Activity implements View.OnClickListener {
    /** Request code for ResetDataActivity */
    public static final int RESET_DATA_REQUEST = 1;

    public ToggleButton musicButton;
    public ToggleButton soundButton;
    public Button resumeButton;
    public Button mainMenuButton;
    public Button resetDataButton;

    /** Result sent back to PlayActivity */
    public Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_options);
        // The toggles start from the game's settings
        musicButton = (ToggleButton) this.findViewById(R.id.b_music);
        // If the game sent no extra, the toggle starts on.
        musicButton.setChecked(getIntent().getBooleanExtra("mMusic", true));
        soundButton = (ToggleButton) this.findViewById(R.id.b_sound);
        soundButton.setChecked(getIntent().getBooleanExtra("mSound", true));
        resumeButton = (Button) this.findViewById(R.id.b_resume);
        resumeButton.setOnClickListener(this);
        mainMenuButton = (Button) this.findViewById(R.id.b_mainmenu);
        mainMenuButton.setOnClickListener(this);
        resetDataButton = (Button) this.findViewById(R.id.b_resetdata);
        resetDataButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, and any click other than reset or main menu simply
        // resumes.
        if (resetDataButton.equals(v)) {
            // Ask first; a Yes comes back in onActivityResult
            startActivityForResult(new Intent(this, ResetDataActivity.class), RESET_DATA_REQUEST);
            return;
        }
        if (mainMenuButton.equals(v)) {
            this.resultIntent.putExtra("mMainMenu", true);
        }
        leave();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No leaves everything as it was and stays here
        if (requestCode == RESET_DATA_REQUEST && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("mResetData", false)) {
            // Only an OK result carrying mResetData true is passed on, and the screen then closes
            // at once.
            this.resultIntent.putExtra("mResetData", true);
            leave();
        }
    }

    /** Back resumes the game with the settings as shown. */
    @Override
    public void onBackPressed() {
        leave();
    }

    /** Back to the game with the chosen music and sound */
    public void leave() {
        // The toggles are read when leaving, so every exit, back included, returns what the
        // buttons show.
        this.resultIntent.putExtra("mMusic", musicButton.isChecked());
        this.resultIntent.putExtra("mSound", soundButton.isChecked());
        // Every exit returns RESULT_OK, so the game can only tell exits apart by their extras.
        setResult(Activity.RESULT_OK, this.resultIntent);
        finish();
    }
}
