/*
 * Checks that enabling the plug-in with no settings file creates the plans and data folders and
 * writes the default settings text, and that /ab with no arguments answers Steve with the usage
 * line.
 */
package renvara.autobuild;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class EnableTest extends ServerTest {

	@Test
	void enableWritesDefaultSettingsAndAbAloneAnswersUsage() throws Exception {
		start();
		assertTrue(new File("plugins/ab/plans").isDirectory() && new File("plugins/ab/data").isDirectory());
		assertEquals("# AutoBuild v2.1.3.1 settings file #\n---Use the materials option, to change the def. material---\nMaterials=42\n"
				+ "---Performance settings---\nBlocksteps=100\nDelay(ms)=10\nUndoSteps=5\n"
				+ "---Outdatet settings (still working, but useless)---\nBuildOnMovement=false", read("plugins/ab/settings.txt"));
		console("/ab");
		await("[Steve] /ab new <plan> [material id] | stop | undo [step] [all]");
	}
}
