package com.lanrator.HazrateZahra_sa;

import android.app.Activity;

/**
 * Opened from the main menu. Its title is its label in the manifest.
 */
public class note extends Activity {
}
