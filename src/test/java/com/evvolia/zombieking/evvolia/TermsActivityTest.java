package com.evvolia.zombieking.evvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    @Test
    public void agreesOnlyWithBothBoxesChecked() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();

        terms.checkBoxes[1].performClick();
        assertFalse(terms.isFinishing());
        assertEquals(0, TermsActivity.getAgreeResult());

        terms.checkBoxes[0].performClick();
        assertTrue(terms.isFinishing());
        assertEquals(2, shadowOf(terms).getResultCode());
        assertEquals(2, TermsActivity.getAgreeResult());
    }
}
