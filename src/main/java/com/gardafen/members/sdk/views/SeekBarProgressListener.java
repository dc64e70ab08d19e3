package com.gardafen.members.sdk.views;

import android.widget.SeekBar;

/**
 * Told the new progress of a slider's seek bar each time it changes.
 */
public interface SeekBarProgressListener {
    void onProgressChanged(SeekBar seekBar, int progress);
}
