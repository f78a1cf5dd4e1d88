/*
 * Runs TermsActivity. Checking only the second box leaves it open with agree result 0. Checking
 * the first as well finishes it with result code 2 and agree result 2. Destroying it returns the
 * static result to 0.
 */
package com.evvolia.zombieking.evvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {
    @Test
    public void agreesOnlyWithBothBoxesChecked() {
        ActivityController<TermsActivity> controller = Robolectric.buildActivity(TermsActivity.class).setup();
        TermsActivity terms = controller.get();

        terms.checkBoxes[1].performClick();
        assertFalse(terms.isFinishing());
        assertEquals(0, TermsActivity.getAgreeResult());

        terms.checkBoxes[0].performClick();
        assertTrue(terms.isFinishing());
        // The shadow reads the code the activity passed to setResult.
        assertEquals(2, shadowOf(terms).getResultCode());
        assertEquals(2, TermsActivity.getAgreeResult());
        controller.destroy();
        assertEquals(0, TermsActivity.getAgreeResult());
    }
}
