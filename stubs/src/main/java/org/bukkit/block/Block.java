// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class Block {

	private volatile Material type = Material.AIR;

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public void setType(Material type) {
		if (!Bukkit.isPrimaryThread())
			throw new IllegalStateException("Asynchronous block change!");
		this.type = type;
	}
}
