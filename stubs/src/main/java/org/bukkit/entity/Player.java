// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private final PrintStream console;
	private volatile Location location;

	public Player(String name, Location location, PrintStream console) {
		this.name = name;
		this.location = location;
		this.console = console;
	}

	public String getName() {
		return name;
	}

	/** A copy, so that a later move doesn't move what was done with it. */
	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void sendMessage(String message) {
		console.println("[" + name + "] " + message);
	}
}
