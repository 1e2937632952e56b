// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
}
