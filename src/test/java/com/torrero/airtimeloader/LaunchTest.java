/*
 * Checks what HomeActivity does on launch. With phone-state access it loads the operator table,
 * sets default_code to 130 and starts the intro once. It finds the stored operator matching each
 * SIM's MCC and MNC and keeps it as JSON under sim1_present or sim2_present, by slot. A second
 * launch keeps the table and matches the SIMs again. Permissions are asked one at a time: phone
 * state first, camera only after that answer.
 */
package com.torrero.airtimeloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.ui.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchOpensIntroLoadsOperatorsAndMatchesSims() {
        // The SIM reading is checked only with phone-state access granted; the third test runs
        // without it and sees that access requested.
        grant(Manifest.permission.READ_PHONE_STATE);
        // One SIM in slot 0 with MCC 639 and MNC 2; slot 1 stays empty, hence the null
        // sim2_present below.
        sims(0, "639", "2");
        HomeActivity activity = launch();

        assertTrue(screen() instanceof HomeFragment);
        assertFalse(HomeActivity.appDao.getAllOperators().isEmpty());
        assertEquals("130", PreferenceManager.getDefaultSharedPreferences(app).getString("default_code", null));
        assertTrue(started(null).stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().endsWith(".ui.Intro")));
        // MNC 2 is padded to "02" before the lookup.
        Operator sim1 = new Gson().fromJson(HomeActivity.ussd_settings.getString("sim1_present", null), Operator.class);
        assertEquals("63902", sim1.getMccmnc());
        assertNull(HomeActivity.ussd_settings.getString("sim2_present", null));
    }

    @Test
    public void unknownSimIsSkippedAndSecondLaunchKeepsOperatorsAndMatchesSimsAgain() {
        grant(Manifest.permission.READ_PHONE_STATE);
        // Slot 0's 999/99 matches no stored operator, so sim1_present stays unset, while slot 1's
        // 641/10 is matched as 64110.
        sims(0, "999", "99", 1, "641", "10");
        launch();
        assertNull(HomeActivity.ussd_settings.getString("sim1_present", null));
        assertEquals("64110", sim("sim2_present"));
        int operators = HomeActivity.appDao.getAllOperators().size();
        // Clears the intents recorded so far, so the check after the second launch sees only what
        // that launch started.
        started(null);

        // Slot 0 now holds a known SIM, 639 with MNC 3, which the second launch matches as 63903.
        sims(0, "639", "3", 1, "641", "10");
        launch();
        // An unchanged count shows the operator table was not loaded a second time.
        assertEquals(operators, HomeActivity.appDao.getAllOperators().size());
        assertTrue(started(null).stream().noneMatch(i -> String.valueOf(i.getComponent()).contains(".ui.Intro")));
        assertEquals("63903", sim("sim1_present"));
        assertEquals("64110", sim("sim2_present"));
    }

    @Test
    public void theCameraIsAskedForOnceThePhoneStateRequestIsAnswered() {
        launch();
        List<Intent> asks = started(PackageManager.ACTION_REQUEST_PERMISSIONS);
        assertEquals(1, asks.size());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, names(asks.get(0)));
        // No camera toast yet, because the camera request waits for the phone-state answer.
        assertNotEquals("Camera Permission Denied", ShadowToast.getTextOfLatestToast());

        answer(asks.get(0), PackageManager.PERMISSION_GRANTED);
        // The camera request shows up only after this pause and resume that follows the answer.
        controller.pause().resume();
        asks = started(PackageManager.ACTION_REQUEST_PERMISSIONS);
        assertEquals(1, asks.size());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, names(asks.get(0)));
    }

    private String[] names(Intent ask) {
        return ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    }

    /**
     * Reads the JSON operator under key and returns its MCC-MNC; for a missing key Gson returns
     * null and this throws NullPointerException.
     */
    private String sim(String key) {
        return new Gson().fromJson(HomeActivity.ussd_settings.getString(key, null), Operator.class).getMccmnc();
    }
}
