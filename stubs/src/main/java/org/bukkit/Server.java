// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls, and a console to drive it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Run in a server folder: loads each jar in plugins/ through its plugin.yml, lets Steve join world "world" at
 * (0, 64, 0), then reads console lines until "stop". Console lines, events and scheduled tasks run on one server
 * thread, the only one that may change the world, as on a real server's main thread.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "Server thread");
		thread.setDaemon(true);
		return thread;
	});
	private final BukkitScheduler scheduler = new BukkitScheduler(thread);
	private final World world = new World("world");
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final PrintStream console;
	private final Player player;

	public Server(PrintStream console) {
		this.console = console;
		player = new Player("Steve", new Location(world, 0, 64, 0), console);
		Bukkit.server = this;
		new File("plugins").mkdir();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		server.join();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine())
			server.console(line);
		server.stop();
		System.exit(0);
	}

	/** Loads the plug-in that the loader's plugin.yml names, and enables it. */
	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		for (String command : description.getCommands().keySet())
			commands.put(command, plugin);
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void join() throws Exception {
		pluginManager.callEvent(new PlayerLoginEvent());
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** Runs one console line: "/command args" as Steve, "tp X Y Z", "setblock X Y Z ID" or "blocks". */
	public void console(String line) throws Exception {
		thread.submit(() -> {
			try {
				run(line.trim().split(" +"));
			} catch (Exception e) {
				e.printStackTrace(console);
			}
		}).get();
	}

	private void run(String[] words) throws Exception {
		if (words[0].startsWith("/") && commands.containsKey(words[0].substring(1))) {
			String label = words[0].substring(1);
			JavaPlugin plugin = commands.get(label);
			if (!plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 1, words.length)))
				player.sendMessage(("" + plugin.getDescription().getCommands().get(label).get("usage")).replace("<command>", label));
		} else if (words[0].equals("tp") && words.length == 4) {
			player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
			pluginManager.callEvent(new PlayerMoveEvent());
		} else if (words[0].equals("setblock") && words.length == 5) {
			Material material = Material.getMaterial(Integer.parseInt(words[4]));
			if (material == null)
				console.println("Unknown block id " + words[4]);
			else
				world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).setType(material);
		} else if (words[0].equals("blocks"))
			console.print(world.list());
		else
			console.println("Unknown command; try /<plugin command>, tp X Y Z, setblock X Y Z ID, blocks or stop");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
