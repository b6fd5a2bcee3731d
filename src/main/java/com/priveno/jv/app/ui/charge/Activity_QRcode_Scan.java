package com.priveno.jv.app.ui.charge;

/**
 * Older name of the QR scanner, kept for its callers (main_sliding home, Activity_Page):
 * the same screen as {@link IC_ZBar_Scan_Activity}.
 */
public class Activity_QRcode_Scan extends IC_ZBar_Scan_Activity {
}
