package renvara.autobuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.Test;

class BuildTest extends ServerTest {

	static final String BUILT = "0 64 0 STONE\n0 64 1 STONE\n0 65 1 STONE\n1 64 1 STONE\n2 64 0 STONE\n2 65 0 STONE\n2 65 1 STONE\n";

	// settings.txt is edited: Materials=1 builds stone, Blocksteps=5 builds the 12 voxels in three steps
	@Test
	void buildsPlanInStepsAndRecordsReplacedBlocks() throws Exception {
		start(1, 5, 5, false);
		plan("p");
		console("setblock 0 65 0 3", "setblock 2 64 0 20", "/ab new p");
		await("[Steve] Building done!");
		assertEquals(BUILT, world.list());
		String uuid = read(UNDO + "playerUndoFile.doNotEdit").split("\n")[1];
		assertEquals("---Do not edit---\n" + uuid, read(UNDO + "playerUndoFile.doNotEdit"));
		assertEquals("---Do not edit---\nDepth=2\nWidth=3\nHeight=2\nX=0.0\nY=64.0\nZ=0.0\nworld=world\nPlan=p\n3=1 \n20=8 ",
				read(UNDO + uuid + ".doNotEdit"));
	}

	@Test
	void missingPlanOrUnknownMaterialQueuesNothing() throws Exception {
		start(1, 5, 5, false);
		plan("../settings");
		plan("p");
		console("/ab new nothing", "/ab new ../settings", "/ab new p 9999", "/ab stop");
		await("File not found :/");
		await("File not found :/");
		await("Unknown material id :/");
		await("There are actully no projects running!");
	}

	@Test
	void queuedPlansAreBuiltOneAfterTheOther() throws Exception {
		start(1, 5, 5, false);
		plan("p");
		plan("q", "1 2 1", 1, 1);
		console("/ab new p", "tp 5 64 0", "/ab new q 57");
		await("Building done!");
		await("Building done!");
		assertEquals(BUILT + "5 64 0 DIAMOND_BLOCK\n5 65 0 DIAMOND_BLOCK\n", world.list());
	}

	@Test
	void buildOnMovementBuildsOneStepPerMove() throws Exception {
		start(1, 5, 5, true);
		plan("p");
		console("/ab new p", "tp 0 64 0");
		assertEquals("0 64 0 STONE\n0 64 1 STONE\n0 65 1 STONE\n", world.list());
		console("tp 0 64 0", "tp 0 64 0");
		await("Building done!");
		assertEquals(BUILT, world.list());
	}

	@Test
	void stopCancelsTheFirstBuildAndRecordsIt() throws Exception {
		start(1, 1, 5, true);
		plan("p");
		console("/ab new p", "tp 0 64 0", "/ab stop");
		await("Your AutoBuild porject was canceld by Steve");
		await("The building project from Steve was canceld!");
		assertEquals(2, read(UNDO + "playerUndoFile.doNotEdit").split("\n").length);
		console("tp 0 64 0", "/ab stop");
		await("There are actully no projects running!");
		assertEquals("0 64 0 STONE\n", world.list());
	}

	@Test
	void undoIndexKeepsUndoStepsRecords() throws Exception {
		start(1, 5, 2, false);
		plan("p");
		build("0 64 0");
		String oldest = read(UNDO + "playerUndoFile.doNotEdit").split("\n")[1];
		build("0 64 0");
		build("0 64 0");
		assertEquals(3, read(UNDO + "playerUndoFile.doNotEdit").split("\n").length);
		assertEquals(3, new File(UNDO).list().length);
		assertFalse(new File(UNDO + oldest + ".doNotEdit").exists());
	}
}
