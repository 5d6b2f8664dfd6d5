package com.lannorel.bravedolphin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/** Activity for resetting the game data */
public final class ResetDataActivity extends Activity implements View.OnClickListener {
    /** Button to continue with resetting the data */
    public Button yesButton;

    /** Button to cancel the reset */
    public Button noButton;

    /** Result sent back to the calling activity */
    public Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_resetdata);
        // Get a reference to the buttons
        View btn = this.findViewById(R.id.b_yes);
        yesButton = (Button)btn;
        yesButton.setOnClickListener(this);
        View noBtn = this.findViewById(R.id.b_no);
        noButton = (Button)noBtn;
        noButton.setOnClickListener(this);
    }

    /**
     * Both buttons answer RESULT_OK, so the caller tells them apart only by mResetData. Any other
     * view, or leaving with Back, sets no result, and the caller then sees the default
     * RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        // Check which button has been clicked.
        if (yesButton.equals(v)) {
            // Send information back to the previous Activity that we need to reset the game data
            this.resultIntent.putExtra("mResetData", true);
            setResult(Activity.RESULT_OK, this.resultIntent);
        } else if (noButton.equals(v)) {
            // Don't reset the data
            this.resultIntent.putExtra("mResetData", false);
            setResult(Activity.RESULT_OK, this.resultIntent);
        }
        // Leave the activity
        finish();
    }
}
