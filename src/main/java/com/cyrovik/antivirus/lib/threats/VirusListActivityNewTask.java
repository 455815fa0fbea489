/*
 * Subclasses ThreatsActivity without adding members, so it behaves exactly like ThreatsActivity.
 */
package com.cyrovik.antivirus.lib.threats;

import com.cyrovik.antivirus.lib.ui.threats.ThreatsActivity;

public class VirusListActivityNewTask extends ThreatsActivity {

}
