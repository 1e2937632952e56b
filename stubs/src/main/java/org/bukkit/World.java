// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;

/** One world of blocks held in memory, keyed "X Y Z"; air where none was set. */
public class World {

	private final String name;
	private final Map<String, Block> blocks = new TreeMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public synchronized Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block());
	}

	/** Every non-air block as "X Y Z MATERIAL". */
	public synchronized String list() {
		StringBuilder out = new StringBuilder();
		blocks.forEach((key, block) -> {
			if (block.getType() != Material.AIR)
				out.append(key).append(' ').append(block.getType()).append('\n');
		});
		return out.toString();
	}
}
