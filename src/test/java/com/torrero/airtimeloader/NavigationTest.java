/*
 * Drives HomeActivity's navigation: intro completion, menu items, back handling and the wait
 * screen. Each test launches the activity and acts through menu clicks, buttons or its show
 * methods. It then reads the fragment on screen or the intents that were started. Intents aimed at
 * other activities are built into real activities with Robolectric so their own screens can be
 * checked.
 */
package com.torrero.airtimeloader;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrero.airtimeloader.ui.AboutFragment;
import com.torrero.airtimeloader.ui.HelpFragment;
import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.ui.HomeFragment;
import com.torrero.airtimeloader.ui.Intro;
import com.torrero.airtimeloader.ui.Privacy;
import com.torrero.airtimeloader.ui.SettingsFragment;
import com.torrero.airtimeloader.ui.WaitFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {

    @Test
    public void introDoneOpensHomeOnSettings() {
        launch();
        // The first launch starts the intro; that intent is taken from the recorded starts and
        // used to build a real Intro activity.
        Intent toIntro = started(null).stream()
                .filter(i -> String.valueOf(i.getComponent()).contains(".ui.Intro")).findFirst().get();
        Intro intro = Robolectric.buildActivity(Intro.class, toIntro).setup().get();
        intro.onDonePressed();
        assertTrue(intro.isFinishing());
        // The intent Intro started when done is read back: it targets HomeActivity, asks for
        // settings and clears the activities above it.
        Intent home = started(null).get(0);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("show_settings", false));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Launching with show_settings set opens the settings screen in place of home.
        launch(home);
        assertTrue(screen() instanceof SettingsFragment);
    }

    @Test
    public void menuItemsOpenTheirScreensLinksAndPrivacy() {
        ShadowActivity menu = shadowOf(launch());
        // Clears the launch's intents, so the VIEW list below holds only the four links clicked
        // here.
        started(null);
        menu.clickMenuItem(R.id.action_help);
        assertTrue(screen() instanceof HelpFragment);
        menu.clickMenuItem(R.id.action_settings);
        assertTrue(screen() instanceof SettingsFragment);
        menu.clickMenuItem(R.id.action_about);
        assertTrue(screen() instanceof AboutFragment);
        ((ViewGroup) screen().getView()).getChildAt(1).performClick();
        menu.clickMenuItem(R.id.action_contactus);
        menu.clickMenuItem(R.id.action_fb);
        menu.clickMenuItem(R.id.action_telegram);
        // Order matters: the list follows the click order of the about link, contact, Facebook and
        // Telegram.
        assertEquals(Arrays.asList("https://app.example", "https://api.whatsapp.com/send?phone=+15550100100",
                        "https://www.facebook.com/samplepage/?hc_ref=OTHER", "https://t.me/sample_channel"),
                started(Intent.ACTION_VIEW).stream().map(Intent::getDataString).collect(Collectors.toList()));

        menu.clickMenuItem(R.id.action_privacy);
        Intent toPrivacy = started(null).get(0);
        assertEquals(Privacy.class.getName(), toPrivacy.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(Privacy.class, toPrivacy).setup().get().findViewById(android.R.id.content);
        // Privacy shows its text in the first child of the first view under the content root.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.privacy_text), text.getText().toString());
    }

    @Test
    public void backFromEveryScreenGoesHomeAndFromHomeAsksBeforeExit() {
        HomeActivity a = launch();
        // Each screen is shown in turn, and back must return to home before the next one is shown.
        for (Runnable show : new Runnable[]{a::showUssd, a::showWallet, a::showWait, a::showAbout, a::showHelp, a::showSettings}) {
            show.run();
            assertFalse(screen() instanceof HomeFragment);
            a.onBackPressed();
            assertTrue(screen() instanceof HomeFragment);
        }
        // Back on home opens an exit dialog rather than finishing; cancel closes it and keeps the
        // activity.
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.bt_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // This back opens a new dialog, so it is fetched again before pressing exit.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_exit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanToSaveWithoutOcrShowsWaitScreen() {
        launch();
        // No shadow marks the text recognizer operational here, so Save opens the wait screen
        // rather than a scan screen.
        screen().getView().findViewById(R.id.save).performClick();
        WaitFragment wait = (WaitFragment) screen();
        assertTrue(wait.getView().findViewById(R.id.welcomelogo).isShown());
        // Its timer is pending while it shows, and gone once the user has left.
        assertTrue(wait.handler.hasMessages(0));
        // Leaving the wait screen must remove its pending message, as the assert below checks.
        controller.get().onBackPressed();
        assertTrue(screen() instanceof HomeFragment);
        assertFalse(wait.handler.hasMessages(0));
    }
}
