/*
 * Drives /ab undo after finished builds of plan p and checks messages and blocks: the listing
 * shows steps newest first, undo 1 restores what the last build replaced, undo N all undoes steps
 * one to N, and out-of-range steps or a missing undo file are refused.
 */
package renvara.autobuild;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UndoTest extends ServerTest {

	@Test
	void undoListsStepsNewestFirst() throws Exception {
		start(1, 5, 5, false);
		plan("p");
		build("0 64 0");
		build("5 70 -3");
		console("/ab undo");
		await("Usage: /ab undo [step]");
		await("(1) p at X:5 Y:70 Z:-3");
		await("(2) p at X:0 Y:64 Z:0");
	}

	@Test
	void undoRestoresReplacedBlocksAndLeavesOutsideAlone() throws Exception {
		start(1, 5, 5, false);
		plan("p");
		console("setblock 0 65 0 3", "setblock 2 64 0 20", "setblock 3 64 0 41");
		build("0 64 0");
		console("/ab undo 1");
		await("The undo step was added.");
		await("[Steve] Undo done!");
		// All stone from the build is gone, dirt and glass are back, and the gold block outside
		// the 3 by 2 by 2 box is untouched.
		assertEquals("0 65 0 DIRT\n2 64 0 GLASS\n3 64 0 GOLD_BLOCK\n", world.list());
	}

	@Test
	void undoAllUndoesStepsOneToN() throws Exception {
		start(1, 5, 5, false);
		plan("p");
		build("0 64 0");
		build("0 64 5");
		build("0 64 10");
		console("/ab undo 2 all");
		await("The 1. undo step was added.");
		await("The 2. undo step was added.");
		await("Undo done!");
		await("Undo done!");
		// Steps 1 and 2 are the builds at z 10 and z 5, so only the first build remains.
		assertEquals(BuildTest.BUILT, world.list());
	}

	@Test
	void undoRefusesStepsItDoesNotHave() throws Exception {
		start(1, 5, 5, false);
		console("/ab undo");
		// Before any build Steve has no undo file.
		await("It seems, someone had stolen the playerUndoFile :(");
		plan("p");
		build("0 64 0");
		console("/ab undo 6", "/ab undo 0", "/ab undo 2");
		await("It's imposible to undo more than aviable ;)");
		await("It's imposible to undo more than aviable ;)");
		// Step 2 is within the undo limit but only one step is recorded.
		await("Sry, the list i created is broken :(");
	}
}
