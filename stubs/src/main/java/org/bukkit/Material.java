// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), GLASS(20), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), DIAMOND_BLOCK(57);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The block type with this numeric id, null for an unknown id. */
	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
