/*
 * Base for the plug-in tests: each test starts from an empty plugins/ab/, may write settings.txt,
 * loads the plug-in into a server whose console output goes to an in-memory buffer, then types
 * console lines and waits for text in that buffer. Because await keeps a read position, successive
 * awaits must name messages in the order they are printed. Plans are written as run-length encoded
 * binvox files.
 */
package renvara.autobuild;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;

/** Loads the plug-in into the stand-in server through its plugin.yml, in a fresh plugins/ab/, and types on its console. */
abstract class ServerTest {

	static final String UNDO = "plugins/ab/data/Steve/undo/";
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	/**
	 * Offset in output just past the last awaited message; await searches only from here.
	 */
	private int read;
	Server server;
	World world;

	@BeforeEach
	void clean() throws Exception {
		if (new File("plugins/ab").exists())
			try (Stream<Path> files = Files.walk(Path.of("plugins/ab"))) {
				// Reverse order deletes files before the folders holding them, so each folder is
				// empty when its turn comes.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
	}

	void start(int materials, int blocksteps, int undoSteps, boolean buildOnMovement) throws Exception {
		new File("plugins/ab/plans").mkdirs();
		// Delay(ms)=1 keeps scheduled build steps quick in the tests.
		Files.writeString(Path.of("plugins/ab/settings.txt"), "# settings #\n---\nMaterials=" + materials + "\n---\nBlocksteps="
				+ blocksteps + "\nDelay(ms)=1\nUndoSteps=" + undoSteps + "\n---\nBuildOnMovement=" + buildOnMovement);
		start();
	}

	void start() throws Exception {
		server = new Server(new PrintStream(output, true, "UTF-8"));
		server.load(getClass().getClassLoader());
		// The login event comes after load, so listeners registered in onEnable receive it.
		server.join();
		world = server.getWorld("world");
	}

	/** Writes plugins/ab/plans/NAME.binvox, run-length encoded. */
	static void plan(String name, String dim, int... voxels) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(("#binvox 1\ndim " + dim + "\ntranslate 0 0 0\nscale 1\ndata\n").getBytes());
		for (int i = 0, run; i < voxels.length; i += run) {
			// Counts how many following voxels repeat voxels[i]; for example 1, 0, 1, 1 gives the
			// pairs (1,1), (0,1), (1,2), and i then jumps by each run.
			for (run = 1; i + run < voxels.length && voxels[i + run] == voxels[i]; run++);
			out.write(voxels[i]);
			out.write(run);
		}
		Files.write(Path.of("plugins/ab/plans/" + name + ".binvox"), out.toByteArray());
	}

	/** 3 wide (x), 2 high (y), 2 deep (z); ones at 0 64 0, 0 64 1, 0 65 1, 1 64 1, 2 64 0, 2 65 0, 2 65 1 from (0, 64, 0). */
	static void plan(String name) throws Exception {
		plan(name, "3 2 2", 1, 0, 1, 1, 0, 0, 1, 0, 1, 1, 0, 1);
	}

	void console(String... lines) throws Exception {
		for (String line : lines)
			server.console(line);
	}

	void build(String position) throws Exception {
		// Uses plan p, which the test must already have written.
		console("tp " + position, "/ab new p");
		await("Building done!");
	}

	/** Waits for the message after the last one awaited. */
	void await(String message) throws Exception {
		// Ten seconds before failing, with the output not yet awaited in the failure message.
		long end = System.currentTimeMillis() + 10000;
		int at;
		while ((at = output.toString("UTF-8").indexOf(message, read)) < 0)
			if (System.currentTimeMillis() > end)
				fail("no \"" + message + "\" in:\n" + output.toString("UTF-8").substring(read));
			else
				Thread.sleep(5);
		// Moving past this match means awaiting the same text twice needs it printed twice.
		read = at + message.length();
	}

	static String read(String file) throws Exception {
		return Files.readString(Path.of(file));
	}
}
