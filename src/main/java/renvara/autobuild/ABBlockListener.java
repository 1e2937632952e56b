/*
 * Empty Bukkit listener: no event handlers, and the constructor keeps nothing.
 */
package renvara.autobuild;

import org.bukkit.event.Listener;

public class ABBlockListener implements Listener {

	public ABBlockListener(AutoBuild autoBuild) {
	}

}
