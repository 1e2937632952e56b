package renvara.autobuild;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Timer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoBuild extends JavaPlugin implements Listener {

	private LinkedList list = new LinkedList();
	private LinkedList playerInfos = new LinkedList();
	private LinkedList blockLists = new LinkedList();
	private ArrayList uuidList = new ArrayList();
	private LinkedList undoList = new LinkedList();
	private final HashMap<Player, Boolean> debugees = new HashMap<Player, Boolean>();

	static String maindir = "plugins/ab/";
	static String plandir = "plugins/ab/plans/";
	static String datadir = "plugins/ab/data/";
	static File settingsFile = new File(maindir + "settings.txt");
	static File planDataFile = new File(maindir + "plans/data.txt");

	private String version = "v2.1.3.1";
	/*
	 * SETTINGS
	 */
	private int id = 42;
	private int bps = 100; // Blocks per step
	private int sDelay = 10; // Step delay
	private boolean bom = false;
	private int undostep = 5;

	private boolean isBuilding = false;
	private Timer timer;
	public static boolean convertUnderscores = false;

	public void onDisable() {
		timer.stop();
		System.out.println("AutoBuild was disabled!");
	}

	public void onEnable() {

		getServer().getPluginManager().registerEvents(this, this);
		new File(maindir).mkdir();
		new File(plandir).mkdir();
		new File(datadir).mkdir();
		setUpSettings();

		final ActionListener taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!bom && !isBuilding)
					getServer().getScheduler().scheduleSyncDelayedTask(AutoBuild.this, new Runnable() {
						public void run() {
							runBuilding();
						}
					});
			}
		};

		timer = new Timer(sDelay, taskPerformer);
		timer.start();
		PluginDescriptionFile pdfFile = this.getDescription();
		System.out.println(pdfFile.getName() + " version " + pdfFile.getVersion() + " is enabled!");
	}

	public boolean isDebugging(final Player player) {
		if (debugees.containsKey(player)) {
			return debugees.get(player);
		} else {
			return false;
		}
	}

	public void setDebugging(final Player player, final boolean value) {
		debugees.put(player, value);
	}

	public boolean onCommand(CommandSender player, Command cmd, String label, String[] args) {
		if (!(player instanceof Player)) {
			player.sendMessage("AutoBuild can only be used by players!");
			return true;
		}
		Player players = (Player) player;
		Location location = players.getLocation();
		World world = players.getWorld();
		if (label.equals("ab")) {
			if (args.length >= 2 && args.length <= 3 && args[0].equals("new")) {

				File file = new File(plandir + args[1] + ".binvox");
				if (isInPlanDir(file) && file.exists()) {

					try {
						ReadBinvox rb = new ReadBinvox();
						ArrayList voxels = rb.read_binvox(file);
						System.out.println("Voxel size: " + ((ArrayList) voxels.get(4)).size());

						if (voxels == null)
							return true;
						Material mat = Material.getMaterial(id);

						if (args.length == 3) {

							mat = Material.getMaterial(new Integer(args[2]));
						}
						if (mat == null) {
							badMsg("Unknown material id :/", players);
							return true;
						}

						ArrayList playerList = new ArrayList();
						playerList.add(player);
						playerList.add(location);
						playerList.add(world);
						playerList.add(mat);
						String uuid = "" + System.currentTimeMillis();
						playerList.add(uuid);
						playerList.add(args[1]);
						ArrayList blockList = setUpBlockList(new ArrayList());
						playerInfos.add(playerList);
						list.add(voxels);
						blockLists.add(blockList);
					} catch (Exception e) {
						e.printStackTrace();
						badMsg("Could not read the plan or the material id :/", players);
					}
				} else {
					badMsg("File not found :/", players);
				}
				return true;
			} else if (args.length == 1 && args[0].equals("stop")) {
				if (!list.isEmpty()) {
					ArrayList playerList = (ArrayList) playerInfos.get(0);
					Player playerX = (Player) playerList.get(0);
					World worldX = (World) playerList.get(2);
					Location locationX = (Location) playerList.get(1);
					String uuid = (String) playerList.get(4);
					String plan = (String) playerList.get(5);

					ArrayList acList = ((ArrayList) list.get(0));
					int width = (Integer) acList.get(0);
					int height = (Integer) acList.get(1);
					int depth = (Integer) acList.get(2);
					if (!uuid.equals("undo"))
						writeUuidFile(uuid, playerX, depth, height, width, locationX.getX(), locationX.getY(), locationX.getZ(),
								worldX, plan);
					list.removeFirst();
					playerInfos.removeFirst();
					blockLists.removeFirst();
					badMsg("Your AutoBuild porject was canceld by " + players.getName(), playerX);
					goodMsg("The building project from " + playerX.getName() + " was canceld!", players);
					return true;
				} else
					badMsg("There are actully no projects running!", players);
				return true;
			} else if (args.length >= 1 && args.length <= 3 && args[0].equals("undo")) {
				File index = new File(datadir + players.getName() + "/undo/playerUndoFile.doNotEdit");
				// if no undolist
				if (!index.exists()) {
					badMsg("It seems, someone had stolen the playerUndoFile :(", players);
					return true;
				} // if UndoFile not exists
				// if should undo X steps
				else if (args.length >= 2 && args.length <= 3) {
					int num;
					try {
						num = new Integer(args[1]);
					} catch (NumberFormatException e) {
						return false;
					}
					// if more than aviable
					if (num > undostep || num <= 0) {
						badMsg("It's imposible to undo more than aviable ;)", players);
					} // if more than aviable
					else {
						Settings set = new Settings();
						LinkedList iList = set.listFromString(Settings.getContents(index));

						// if list is empty
						if (iList == null || iList.size() <= 0) {
							badMsg("Faild to read list!", players);
							return true;
						} // if list is empty
						else if (iList.size() > num) {
							if (args.length == 3 && args[2].contains("all"))
								for (int i = 1; i <= num; i++) {
									if (newUndo(players, iList, i))
										infoMsg("The " + i + ". undo step was added.", players);
								}
							else if (newUndo(players, iList, num))
								infoMsg("The undo step was added.", players);
						} // list do exist
						else {
							badMsg("Sry, the list i created is broken :(", players);
						} // else > list do exist
						return true;
					} // if more than aviable
				} // if should undo X steps
				// no step given > show list
				else {
					File uf = new File(datadir + players.getName() + "/undo/playerUndoFile.doNotEdit");
					// if no undofile
					if (!uf.exists()) {
						badMsg("There is nothing to undo!", players);
						return true;
					} // if no undofile
					// if undofile > Show list
					else {
						File usf;
						Settings set = new Settings();
						LinkedList list = set.listFromString(Settings.getContents(uf));
						// if List is empty
						if (list == null || list.isEmpty()) {
							badMsg("There is nothing to undo!", players);
							return true;
						} // if List is empty
						else {
							// all undosteps
							goodMsg("Usage: /ab undo [step]", players);
							for (int i = 1; i < list.size(); i++) {
								usf = new File(datadir + players.getName() + "/undo/" + list.get(i) + ".doNotEdit");
								if (!usf.exists()) {
									badMsg("File (" + list.get(i) + ".doNotEdit) not found!", players);
									return true;
								}
								LinkedList uList = new Settings().listFromString(Settings.getContents(usf));

								// if uList is empty > nothing to display
								if (uList == null || uList.isEmpty()) {
									badMsg("There is nothing to undo!", players);
									return true;
								} else {
									String plan = ((String) uList.get(8)).split("=")[1];
									int x = (int) new Double(((String) uList.get(4)).split("=")[1]).doubleValue();
									int y = (int) new Double(((String) uList.get(5)).split("=")[1]).doubleValue();
									int z = (int) new Double(((String) uList.get(6)).split("=")[1]).doubleValue();
									goodMsg("(" + i + ") " + plan + " at X:" + x + " Y:" + y + " Z:" + z, players);
								}
							}
							// all undosteps
						} // else -> if List is empty
					} // else -> if undofile > show list
				} // else -> no step given
			} else
				return false;
		} else
			return false;
		return true;
	}

	private boolean isInPlanDir(File file) {
		try {
			String base = new File(plandir).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private ArrayList setUpBlockList(ArrayList blockList) {
		for (int i = 0; i <= 2265; i++)
			blockList.add("");
		return blockList;
	}

	private void setUpSettings() {
		Settings set2 = new Settings();
		if (!settingsFile.exists() || set2.listFromString(Settings.getContents(settingsFile)).isEmpty()) {
			try {
				settingsFile.createNewFile();
				Settings set = new Settings();
				LinkedList list = new LinkedList();
				list.add("# AutoBuild " + version + " settings file #");
				list.add("---Use the materials option, to change the def. material---");
				list.add("Materials=" + id);
				list.add("---Performance settings---");
				list.add("Blocksteps=" + bps);
				list.add("Delay(ms)=" + sDelay);
				list.add("UndoSteps=" + undostep);
				list.add("---Outdatet settings (still working, but useless)---");
				list.add("BuildOnMovement=" + bom);
				Settings.setContents(settingsFile, set.stringFromList(list));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Settings set = new Settings();
			LinkedList list = set.listFromString(Settings.getContents(settingsFile));
			id = Integer.parseInt(((String) list.get(2)).split("=")[1]);

			bps = Integer.parseInt(((String) list.get(4)).split("=")[1]);
			undostep = Integer.parseInt(((String) list.get(6)).split("=")[1]);
			sDelay = Integer.parseInt(((String) list.get(5)).split("=")[1]);
			bom = Boolean.parseBoolean(((String) list.get(8)).split("=")[1]);
		}
	}

	private boolean newUndo(Player player, LinkedList iList, int i) {
		File undoFile = new File(datadir + player.getName() + "/undo/" + iList.get(i) + ".doNotEdit");
		if (!undoFile.exists()) {
			badMsg("Cant find undo file!", player);
			return false;
		} else {
			Settings set = new Settings();
			LinkedList uList = set.listFromString(Settings.getContents(undoFile));
			if (uList != null && uList.size() >= 9) {
				int width = new Integer(((String) uList.get(2)).split("=")[1]);
				int height = new Integer(((String) uList.get(3)).split("=")[1]);
				int depth = new Integer(((String) uList.get(1)).split("=")[1]);
				double x = new Double(((String) uList.get(4)).split("=")[1]);
				double y = new Double(((String) uList.get(5)).split("=")[1]);
				double z = new Double(((String) uList.get(6)).split("=")[1]);
				World world = Bukkit.getServer().getWorld(((String) uList.get(7)).split("=")[1]);
				String plan = ((String) uList.get(8)).split("=")[1];
				queueUndo(width, height, depth, player, new Location(world, x, y, z), world, plan, uList.subList(9, uList.size()));
				return true;
			} else {
				badMsg("Error: Failed reading undo file '" + iList.get(i) + ".doNotEdit'", player);
				return false;
			}
		}
	}

	private void queueUndo(int width, int height, int depth, Player player, Location location, World world, String name, List list2) {
		ArrayList neList = new ArrayList();
		ArrayList snList = new ArrayList();
		neList.add(width);
		neList.add(height);
		neList.add(depth);
		neList.add(0);
		for (int ii = 0; ii < width * height * depth; ii++)
			snList.add(0);
		int matID = 0;
		int lSize = list2.size();
		String roh = "";
		Material mat = Material.AIR;
		for (int in = 0; in < lSize; in++) {
			matID = new Integer(((String) list2.get(in)).split("=")[0]);
			roh = ((String) list2.get(in)).split("=")[1];
			String[] strList = roh.split(" ");
			for (int i = 0; i < strList.length; i++) {
				snList.set(new Integer(strList[i]), matID);
			}
		}
		neList.add(snList);
		ArrayList playerList = new ArrayList();
		playerList.add(player);
		playerList.add(location);
		playerList.add(world);
		playerList.add(mat);
		playerList.add("undo");
		playerList.add(name);
		ArrayList blockList = new ArrayList();
		playerInfos.add(playerList);
		list.add(neList);
		blockLists.add(blockList);
	}

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event) {

	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		if (bom) {
			runBuilding();
		}
	}

	public void run(List voxels, Location location, World world, Player player, Material material, String uuid, String plan,
			boolean undo) {

		if (voxels != null) {
			new File(datadir + player.getName()).mkdir();
			new File(datadir + player.getName() + "/undo").mkdir();
			build(voxels, location, world, player, material, uuid, plan, undo);
		} else {
			System.out.println("Voxels are null!");
		}
	}

	private void build(List voxels2, Location location, World world, Player player, Material sMat, String uuid, String plan,
			boolean undo) {
		if (sMat == null)
			sMat = Material.getMaterial(id);

		int d = (Integer) voxels2.get(2);
		int w = (Integer) voxels2.get(0);
		int h = (Integer) voxels2.get(1);
		int num = (Integer) voxels2.get(3);

		int size = bps;
		if (((ArrayList) voxels2.get(4)).size() > num + bps)
			size = bps;
		else
			size = ((ArrayList) voxels2.get(4)).size() - num;

		for (int i = num; i < num + size; i++) {
			Material mat;
			if (!undo) {
				if (((Integer) ((ArrayList) voxels2.get(4)).get(i)) == 1) {
					mat = sMat;
				} else if (((Integer) ((ArrayList) voxels2.get(4)).get(i)) == 0) {
					mat = Material.AIR;
				} else {
					player.sendMessage("Broken binvox file");
					return;
				}
			} else {
				mat = Material.getMaterial(((Integer) ((ArrayList) voxels2.get(4)).get(i)));
			}
			Block block = getPos(location, d, w, h, i, world, player);
			if (block.getType() != Material.AIR && !undo) {
				((ArrayList) blockLists.get(0)).set(block.getTypeId() - 1, ((ArrayList) blockLists.get(0)).get(block.getTypeId() - 1)+""+(i+" "));

			}
			block.setType(mat);
		}
	}

	private Block getPos(Location l, int d, int w, int h, int i, World world, Player player) {
		int x = 0;
		int y = 0;
		int z = 0;

		if (i >= d * h) {
			while (i >= d * h) {
				i -= (d * h);
				x++;
			}
		}
		if (i >= h) {
			while (i >= h) {
				i -= h;
				z++;
			}
		}
		y = i;

		x = (int) (x + l.getX());
		y = (int) (y + l.getY());
		z = (int) (z + l.getZ());
		return world.getBlockAt(x, y, z);
	}

	public LinkedList getList() {
		return list;
	}

	public void setList(LinkedList list) {
		this.list = list;
	}

	public void runBuilding() {
		isBuilding = true;
		if (!playerInfos.isEmpty()) {
			ArrayList playerList = (ArrayList) playerInfos.get(0);
			if (!playerList.isEmpty()) {
				Player player = (Player) playerList.get(0);
				World world = (World) playerList.get(2);
				Location location = (Location) playerList.get(1);
				Material material = (Material) playerList.get(3);
				String uuid = (String) playerList.get(4);
				String plan = (String) playerList.get(5);
				boolean undo = false;
				if (uuid == "undo")
					undo = true;
				if (player != null && world != null && location != null && material != null && uuid != null && plan != null
						&& !list.isEmpty()) {
					ArrayList acList = ((ArrayList) list.get(0));
					if (!acList.isEmpty()) {
						int num = (Integer) acList.get(3);
						if ((((ArrayList) acList.get(4)).size() > num + bps)) {
							run(acList, location, world, player, material, uuid, plan, undo);
							acList.set(3, ((Integer) acList.get(3)) + bps);
							list.set(0, acList);
						} else {
							run(acList, location, world, player, material, uuid, plan, undo);
							if (!undo) {
								int width = (Integer) acList.get(0);
								int height = (Integer) acList.get(1);
								int depth = (Integer) acList.get(2);
								writeUuidFile(uuid, player, depth, height, width, location.getX(), location.getY(), location.getZ(),
										world, plan);
								blockLists.removeFirst();
								list.removeFirst();
								playerInfos.removeFirst();
								player.sendMessage("Building done!");
							} else {
								list.removeFirst();
								playerInfos.removeFirst();
								blockLists.removeFirst();
								player.sendMessage("Undo done!");
							}
						}
					}
				}
			}
		}
		isBuilding = false;
	}

	private void writeUuidFile(String uuid, Player player, int depth, int height, int width, double x, double y, double z,
			World world, String plan) {
		// Get Files
		File fList = new File(datadir + player.getName() + "/undo/playerUndoFile.doNotEdit");
		File tFile = new File(datadir + player.getName() + "/undo/" + uuid + ".doNotEdit");
		// Create Settings and Lists
		Settings fListSet = new Settings();
		LinkedList fListList = new LinkedList();
		// Fill List if file exists else create new fill new List
		if (!fList.exists()) {
			try {
				fList.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fListList.add("---Do not edit---");
		} else {
			fListList = fListSet.listFromString(Settings.getContents(fList));
		}
		if (tFile.exists())
			tFile.delete();
		try {
			tFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Settings tFileSet = new Settings();
		LinkedList tFileList = tFileSet.listFromString(Settings.getContents(tFile));
		if (fListList == null || tFileList == null)
			return;
		// If file length grater max
		if (fListList.size() > undostep) {

			LinkedList tempList = new LinkedList();

			// Delete most left file
			File oldestFile = new File(datadir + player.getName() + "/undo/" + fListList.getLast() + ".doNotEdit");
			if (oldestFile.exists())
				oldestFile.delete();
			for (int zz = 1; zz < undostep; zz++) {
				tempList.add(fListList.get(zz));
			}
			fListList.clear();
			fListList.add("---Do not edit---");
			fListList.add(uuid);
			for (int xyz = 0; xyz < tempList.size(); xyz++) {
				fListList.add(tempList.get(xyz));
			}

			try {
				Settings.setContents(fList, fListSet.stringFromList(fListList));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			fListList.add(1, uuid);
			try {
				Settings.setContents(fList, fListSet.stringFromList(fListList));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (!tFileList.isEmpty())
			tFileList.clear();
		tFileList.add("---Do not edit---");
		tFileList.add("Depth=" + depth);
		tFileList.add("Width=" + width);
		tFileList.add("Height=" + height);
		tFileList.add("X=" + x);
		tFileList.add("Y=" + y);
		tFileList.add("Z=" + z);
		tFileList.add("world=" + world.getName());
		tFileList.add("Plan=" + plan);
		ArrayList bListList = (ArrayList) blockLists.getFirst();
		for (int k = 0; k < bListList.size(); k++) {
			if (bListList.get(k) != "") {
				tFileList.add((k + 1) + "=" + bListList.get(k));
			}
		}
		try {
			Settings.setContents(tFile, tFileSet.stringFromList(tFileList));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void goodMsg(String string, Player player) {
		String out = ChatColor.DARK_GREEN + "<AutoBuild> " + ChatColor.GOLD + string;
		ChatFixUtil.sendMessage(player, out);
	}

	private void badMsg(String string, Player player) {
		String out = ChatColor.DARK_GREEN + "<AutoBuild> " + ChatColor.DARK_RED + string;
		ChatFixUtil.sendMessage(player, out);
	}

	private void infoMsg(String string, Player player) {
		String out = ChatColor.DARK_GREEN + "<AutoBuild> " + ChatColor.GRAY + string;
		ChatFixUtil.sendMessage(player, out);
	}
}
