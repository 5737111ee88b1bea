/*
 * Checks the unit and target rules kept by PreferenceHelper without any screen. Each test changes
 * stored settings and reads back a stored value or the formatted text that labels use, and the
 * shared reset after each test returns the defaults that the target test relies on.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.drink.CupSize;
import app.drink.DataTestSupport;

/** The stored settings and what the screens show from them. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceRulesTest {

    /**
     * Clears shared state so the default weight and gender hold at the start of each test.
     */
    @After
    public void stopWorkers() {
        DataTestSupport.reset();
    }

    /**
     * A 250 ml cup is relabelled from the current capacity unit: 250 ÷ 29.5735 ≈ 8.45, shown as 8
     * fl oz. formatVolume gives the bare number, 68 in ounces or 2000 in ml.
     */
    @Test
    public void volumesFollowTheCapacityUnit() {
        CupSize cup = new CupSize(250f, false);
        assertEquals("250 ml", cup.getLabel());
        PreferenceHelper.setCapacityUnit(PreferenceHelper.UNIT_IMPERIAL);
        assertEquals("8 fl oz", cup.getLabel());
        assertEquals(8.4535f, PreferenceHelper.toDisplayUnit(250f), 0.001f);
        assertEquals("68", PreferenceHelper.formatVolume(2000f, false));
        PreferenceHelper.setCapacityUnit(PreferenceHelper.UNIT_METRIC);
        assertEquals("2000", PreferenceHelper.formatVolume(2000f, false));
    }

    /**
     * 154 lbs is stored as 154 ÷ LBS_PER_KG ≈ 69.85 kg, so it prints as 154 lbs and rounds to 70
     * kg.
     */
    @Test
    public void weightIsKeptInKgAndShownInTheWeightUnit() {
        PreferenceHelper.setWeight(154 / PreferenceHelper.LBS_PER_KG);
        PreferenceHelper.setWeightUnit(PreferenceHelper.UNIT_IMPERIAL);
        assertEquals("154 lbs", PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
        PreferenceHelper.setWeightUnit(PreferenceHelper.UNIT_METRIC);
        assertEquals("70 kg", PreferenceHelper.formatWeight(PreferenceHelper.getWeight()));
    }

    /**
     * Choosing imperial weight also brings fluid ounces, until a capacity unit is set on its own.
     */
    @Test
    public void capacityUnitFollowsTheWeightUnitUntilChosen() {
        PreferenceHelper.setWeightUnit(PreferenceHelper.UNIT_IMPERIAL);
        assertEquals("lbs, fl oz", PreferenceHelper.getUnitText());
        PreferenceHelper.setCapacityUnit(PreferenceHelper.UNIT_METRIC);
        assertEquals("lbs, ml", PreferenceHelper.getUnitText());
    }

    /**
     * With no stored target the value is derived: 2450 for a 70 kg man equals 35 ml per kg, and
     * 1860 for a 60 kg woman equals 31 ml per kg. A set target replaces the derived one.
     */
    @Test
    public void dailyTargetFollowsWeightAndGenderUntilSet() {
        assertEquals(2450f, PreferenceHelper.getDrinkTarget(), 0f); // 70 kg man
        PreferenceHelper.setGender(PreferenceHelper.GENDER_FEMALE);
        PreferenceHelper.setWeight(60f);
        assertEquals(1860f, PreferenceHelper.getDrinkTarget(), 0f);
        PreferenceHelper.setDrinkTarget(2000f);
        assertEquals(2000f, PreferenceHelper.getDrinkTarget(), 0f);
    }
}
