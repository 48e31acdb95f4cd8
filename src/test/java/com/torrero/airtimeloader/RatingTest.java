/*
 * Checks the share and rate tiles and the rating prompt tied to USSD dials. Each call2 dial adds
 * to the dial_times counter in ussd_settings, and the fifth shows a rating dialog. A rating of 4
 * opens the store and sets the counter to -1, so no later dial prompts again. A low rating leads
 * to a feedback dialog: deny resets the counter to 0, and submit sends the text to WhatsApp and
 * sets -1.
 */
package com.torrero.airtimeloader;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.torrero.airtimeloader.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RatingTest extends AppTest {

    @Test
    public void shareTileStartsInviteChooserAndRateTileOpensStore() {
        launch();
        started(null);
        screen().getView().findViewById(R.id.share_app).performClick();
        Intent chooser = started(null).get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent, which carries the invite link in both sms_body and
        // the text extra.
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("https://invite.example/app", invite.getStringExtra("sms_body"));
        assertEquals("https://invite.example/app", invite.getStringExtra(Intent.EXTRA_TEXT));
        screen().getView().findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), started(null).get(0).getDataString());
    }

    @Test
    public void fifthDialAsksForRatingAndHighRatingOpensStoreForGood() {
        HomeActivity a = launchAbleToCall();
        // Four dials count up to 4 with no dialog yet.
        assertNull(dial(a, 4));
        assertEquals(4, dials());
        Dialog rater = dial(a, 1);
        assertTrue(rater.isShowing());
        started(null);
        ((RatingBar) rater.findViewById(R.id.rbRatePromptBar)).setRating(4);
        assertFalse(rater.isShowing());
        assertEquals(-1, dials());
        assertEquals("market://details?id=" + app.getPackageName(), started(Intent.ACTION_VIEW).get(0).getDataString());
        // With the counter at -1, six more dials show no new dialog, so the latest one is still
        // the rater.
        assertSame(rater, dial(a, 6));
        assertEquals(-1, dials());
    }

    @Test
    public void lowRatingAsksFeedbackWhoseDenyResetsAndSendOpensWhatsApp() {
        HomeActivity a = launchAbleToCall();
        ((RatingBar) dial(a, 5).findViewById(R.id.rbRatePromptBar)).setRating(3);
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.tvFeedbackDeny).performClick();
        assertFalse(feedback.isShowing());
        // Deny resets the count to 0, so another five dials prompt again.
        assertEquals(0, dials());

        ((RatingBar) dial(a, 5).findViewById(R.id.rbRatePromptBar)).setRating(1);
        feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText(" Slow & dull ");
        started(null);
        feedback.findViewById(R.id.tvFeedbackSubmit).performClick();
        assertEquals(-1, dials());
        // The feedback text is trimmed and URL-encoded: " Slow & dull " becomes Slow+%26+dull.
        assertEquals("https://api.whatsapp.com/send?phone=+15550100100&text=Slow+%26+dull",
                started(Intent.ACTION_VIEW).get(0).getDataString());
    }

    private HomeActivity launchAbleToCall() {
        grant(Manifest.permission.CALL_PHONE);
        return launch();
    }

    /** Dials a USSD top-up the given number of times; returns the latest dialog. */
    private Dialog dial(HomeActivity a, int times) {
        for (int i = 0; i < times; i++) {
            // Each dial uses code *141* and voucher 1234; idle lets the queued work finish before
            // the next dial, so counter and dialog are current.
            a.call2(a, "*141*", "1234", true);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    private int dials() {
        // 0 when nothing has been dialled yet, -1 once a rating has been handled.
        return HomeActivity.ussd_settings.getInt("dial_times", 0);
    }
}
