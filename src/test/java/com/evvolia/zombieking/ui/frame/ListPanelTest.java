/*
 * Checks that a ListPanel reports its own tag and the chosen answer to its DialogListener, with
 * true for YES and false for the close button, in tap order.
 */
package com.evvolia.zombieking.ui.frame;

import static org.junit.Assert.assertEquals;

import com.evvolia.zombieking.main.GameDriver;
import com.game.engine.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListPanelTest {

	@Test
	public void yesAndCloseAnswerTheListenerWithTheDialogsTag() {
		Actor root = new Actor(0, 0, 1280, 720);
		List<String> answers = new ArrayList<>();
		// Each answer is recorded as tag:yes, and the answered dialog is disposed before the next
		// panel is added.
		DialogListener listener = (dialog, yes) -> {
			answers.add(dialog.getTag() + ":" + yes);
			dialog.dispose();
		};
		ListPanel first = new ListPanel(0, 0, 1280, 720, null);
		first.setTag(6);
		first.setMessage("Buy?", 48, 0x5ED8DB, 25, null);
		first.setDialogListener(listener);
		root.addChild(first);
		// the 650x430 frame sits at 315,145; YES is at 56,316 in it (249x91)
		GameDriver.tap(root, 315 + 56 + 124, 145 + 316 + 45);

		ListPanel second = new ListPanel(0, 0, 1280, 720, null);
		second.setTag(7);
		second.setDialogListener(listener);
		root.addChild(second);
		// the close button at 560,10 in the frame (72x72)
		GameDriver.tap(root, 315 + 560 + 36, 145 + 10 + 36);

		assertEquals(List.of("6:true", "7:false"), answers);
	}
}
