/*
 * Checks the settings screen's two SIM columns. Each typed key is stored at once, in the operator
 * table or in ussd_settings, and reopening settings shows the stored values. With no SIM, rows
 * keyed "1" and "2" hold the two slots. A detected SIM is cached under its MCC-MNC, and a stored
 * row for the other slot fills the empty one.
 */
package com.torrero.airtimeloader;

import android.Manifest;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrero.airtimeloader.models.Operator;
import com.torrero.airtimeloader.ui.HomeActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private void type(int field, String keys) {
        // Keys go in one at a time, so each change is saved as typing would save it.
        EditText et = controller.get().findViewById(field);
        for (char c : keys.toCharArray()) {
            et.append(String.valueOf(c));
        }
    }

    /**
     * All operator rows whose MCC-MNC equals the key; a count of 1 shows that edits updated one
     * row rather than adding rows.
     */
    private List<Operator> rows(String mccmnc) {
        return HomeActivity.appDao.getAllOperators().stream()
                .filter(o -> mccmnc.equals(o.getMccmnc())).collect(Collectors.toList());
    }

    /**
     * Reads the JSON operator under key and returns its MCC-MNC.
     */
    private String cached(String key) {
        return new Gson().fromJson(HomeActivity.ussd_settings.getString(key, null), Operator.class).getMccmnc();
    }

    /**
     * Inserts an operator row directly, keyed by the slot number used for rows without a SIM.
     */
    private void storeRow(String mccmnc, String name, String air) {
        Operator op = new Operator();
        op.setMccmnc(mccmnc);
        op.setName(name);
        op.setAir(air);
        HomeActivity.appDao.insertOparetor(op);
    }

    @Test
    public void withNoSimEachEditIsStoredInOneRowPerSlotAndShownAgain() {
        launch();
        click(R.id.settings);
        type(R.id.sim1_set_air, "*130*");
        type(R.id.sim1_set_bal, "*131#");
        type(R.id.sim2_set_air, "*140*");
        type(R.id.sim1_set_length, "16");
        type(R.id.sim2_set_length, "12");

        List<Operator> sim1 = rows("1");
        assertEquals(1, sim1.size());
        assertEquals("*130*", sim1.get(0).getAir());
        assertEquals("*131#", sim1.get(0).getBal());
        // sim2 got an air edit and a length edit, yet still has one row.
        assertEquals(1, rows("2").size());
        assertEquals("16", HomeActivity.ussd_settings.getString("sim1_length", null));
        assertEquals("12", HomeActivity.ussd_settings.getString("sim2_length", null));

        // Reopening settings from the menu must refill the fields from storage.
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
        idle();
        assertEquals("*130*", text(R.id.sim1_set_air));
        assertEquals("*131#", text(R.id.sim1_set_bal));
        assertEquals("*140*", text(R.id.sim2_set_air));
        assertEquals("16", text(R.id.sim1_set_length));
    }

    @Test
    public void simInSlot0IsCachedAsSim1AndStoredRow2AsSim2AndItsEditsUpdateItsRow() {
        grant(Manifest.permission.READ_PHONE_STATE);
        sims(0, "639", "2");
        launch();
        // Row "2" is stored after launch and fills the empty second slot.
        storeRow("2", "Work", "*100*");
        click(R.id.settings);

        assertEquals("63902", cached("sim1_present"));
        assertEquals("2", cached("sim2_present"));
        assertEquals("Work", text(R.id.sim2operator));
        assertEquals("*141*", text(R.id.sim1_set_air));

        // Typing appends to the shown *141*, and the change lands in the 63902 row.
        type(R.id.sim1_set_air, "9");
        assertEquals("*141*9", rows("63902").get(0).getAir());
    }

    @Test
    public void simInSlot1IsCachedAsSim2AndStoredRow1AsSim1() {
        grant(Manifest.permission.READ_PHONE_STATE);
        // Only slot 1 holds a SIM, so it becomes sim2 and row "1" fills sim1.
        sims(1, "639", "3");
        launch();
        storeRow("1", "Home", "*200*");
        click(R.id.settings);

        assertEquals("1", cached("sim1_present"));
        assertEquals("63903", cached("sim2_present"));
        assertEquals("Home", text(R.id.sim1operator));
        assertEquals("*200*", text(R.id.sim1_set_air));
    }
}
