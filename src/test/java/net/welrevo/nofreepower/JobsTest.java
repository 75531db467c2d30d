/*
 * Drives the mod through its events as the game would post them: each test clears both buses and
 * loads the mod afresh as a server, then posts a world load naming a save folder before any click
 * or chunk entry. Blocks go into the World by hand; a heater is registered by a right click on
 * redstone ore with the furnace heater item, and its tile is set only after that. A click counts
 * as refused when a handler cancels it, and what the player was told is read from the last chat
 * line. Map and area size files live in config, which is emptied once before all tests, and the
 * save folder name picks which map file a test uses.
 */
package net.welrevo.nofreepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import blusunrize.immersiveengineering.common.blocks.metal.BlockMetalDevices;
import blusunrize.immersiveengineering.common.blocks.metal.TileEntityFurnaceHeater;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import net.minecraft.block.BlockFurnace;
import net.minecraft.block.BlockRedstoneTorch;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.Team;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.welrevo.nofreepower.player.PlayerWatcherHandler;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The jobs of the mod, loaded as FML loads it, with the game's events posted on their buses. */
public class JobsTest {
	/**
	 * The lines the tests expect for refused redstone: NO with no working heater, BROKEN once a
	 * registered heater's ore is gone.
	 */
	static final String NO = "The redstone God said : \"No !\"...";
	static final String BROKEN = "Ouch ! Broken power source... ...Equals redstone circuit damage";
	/**
	 * JUnit makes a new instance for each test, so each one starts with a fresh world in dimension
	 * 0 and a fresh player; whoIsFree swaps in a dimension -1 world.
	 */
	World world = new World(0);
	EntityPlayer player = new EntityPlayer(world);
	/**
	 * Set by heaterAt to the last furnace placed, for tests that fill or read its slots.
	 */
	TileEntityFurnace furnace;

	@BeforeClass
	public static void newConfig() {
		// Emptied once, so map and area size files left from an earlier run do not change which
		// heaters or sizes a test sees.
		new File("config").mkdirs();
		for (File f : new File("config").listFiles()) {
			f.delete();
		}
	}

	// a fresh mod on empty buses, so no timer or handler of another test is left
	@Before
	public void load() throws Exception {
		MinecraftForge.EVENT_BUS.clear();
		FMLCommonHandler.instance().bus().clear();
		// No client running, so the client set up by whoIsFree or saveName does not carry over
		// into other tests.
		Minecraft.running = null;
		FMLCommonHandler.loadMod(Main.class, false);
	}

	void start(String save) {
		// The folder's last name names the map file, nfpArea plus that name plus .ser in config,
		// as worldLoadNamesTheGameAndLoadsItsMap and saveName check.
		DimensionManager.saveRoot = new File("saves/" + save);
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
	}

	// redstone ore at x, 64, 10 and a furnace west of the spot above; the heater is clicked on, then set
	void heaterAt(int x, int energy) throws Exception {
		Thread.sleep(60);
		world.set(x, 64, 10, Blocks.field_150365_q, null);
		furnace = new TileEntityFurnace();
		world.set(x - 1, 65, 10, new BlockFurnace(), furnace);
		BlockMetalDevices devices = new BlockMetalDevices();
		player.held = new ItemStack(devices.item, 1, BlockMetalDevices.META_furnaceHeater);
		// The click on the ore comes before the heater block exists; the block and its tile are
		// set only after it.
		click(x, 64, 10);
		TileEntityFurnaceHeater heater = new TileEntityFurnaceHeater();
		// The tile reports this as its stored energy: powerStates uses 999 to get a refusal, the
		// other tests 1000 for a working heater.
		heater.energy = energy;
		world.set(x, 65, 10, devices, heater);
	}

	boolean click(int x, int y, int z) {
		// True when a handler cancelled the click, which the tests read as refused.
		return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, y, z, world));
	}

	// whether a redstone item placed at x, 64, 12 is refused
	boolean redstoneRefused(int x) {
		Item redstone = new Item(null);
		redstone.tab = CreativeTabs.field_78028_d;
		player.held = new ItemStack(redstone, 1);
		return click(x, 64, 12);
	}

	String told() {
		// Null when nothing has been told yet, else the newest line.
		return player.chat.isEmpty() ? null : player.chat.get(player.chat.size() - 1);
	}

	@Test
	public void modLoading() throws Exception {
		// false in load gives ServerProxy; loading again with true gives ClientProxy.
		assertTrue(Main.instance != null && Main.proxy instanceof ServerProxy);
		FMLCommonHandler.loadMod(Main.class, true);
		assertTrue(Main.proxy instanceof ClientProxy);
	}

	@Test
	public void worldLoadNamesTheGameAndLoadsItsMap() throws Exception {
		start("load");
		heaterAt(10, 1000);
		// The map file exists right after registration; another save starts with an empty map, so
		// redstone there is refused until the first save is loaded again.
		assertTrue(new File("config/nfpAreaload.ser").exists());
		start("other");
		assertTrue(redstoneRefused(12));
		start("load");
		assertFalse(redstoneRefused(12));
		// a dedicated server, where the client's classes are absent
		ClassLoader dedicated = new URLClassLoader(new URL[] {new File("target/classes").toURI().toURL()}) {
			// Client classes fail to load, and the mod's own classes are defined afresh by this
			// loader, so their client references resolve here and fail; everything else comes from
			// the parent loader.
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.startsWith("net.minecraft.client.")) {
					throw new ClassNotFoundException(name);
				}
				Class<?> c = findLoadedClass(name);
				return c != null ? c : name.startsWith("net.welrevo.") ? findClass(name) : super.loadClass(name, resolve);
			}
		};
		// Creating the handler and invoking its world load must not throw, so it has to run with
		// no client classes present.
		Object handler = dedicated.loadClass(PlayerWatcherHandler.class.getName()).newInstance();
		handler.getClass().getMethod("initWorld", WorldEvent.Load.class).invoke(handler, new WorldEvent.Load(world));
	}

	@Test
	public void heaterRegistration() throws Exception {
		start("register");
		heaterAt(10, 1000);
		assertEquals("Adding to power map : 10, 65, 10", told());
		// Clicking the same ore again tells nothing more, so chat keeps one line.
		click(10, 64, 10);
		assertEquals(1, player.chat.size());
	}

	@Test
	public void oneHeaterPerArea() throws Exception {
		start("perArea");
		heaterAt(10, 1000);
		// The heater at 40 is reported against the one at 10, so both are in one area.
		heaterAt(40, 1000);
		assertEquals("Already one at : 10, 65, 10", told());
		// Without its furnace, the heater at 10 is dropped when the next heater at 70 is checked:
		// the third chat line is the removal, the last the addition.
		world.set(9, 65, 10, null, null);
		heaterAt(70, 1000);
		assertEquals("Removing from power map : 10, 65, 10", player.chat.get(2));
		assertEquals("Adding to power map : 70, 65, 10", told());
	}

	@Test
	public void redstonePlacementGate() throws Exception {
		start("gate");
		heaterAt(10, 1000);
		// Three of an item with no block and no tab in the output slot; an allowed placement is
		// expected to clear it and put the ore's item into slot 0.
		furnace.func_70299_a(2, new ItemStack(new Item(null), 3));
		assertFalse(redstoneRefused(12));
		assertNull(furnace.slots[2]);
		assertEquals(Item.func_150898_a(Blocks.field_150365_q), furnace.slots[0].func_77973_b());
	}

	@Test
	public void powerStates() throws Exception {
		start("states");
		assertTrue(redstoneRefused(12));
		assertEquals(NO, told());
		// At 999 the heater still gets the plain refusal; with the ore removed under a registered
		// heater the message turns to BROKEN.
		heaterAt(10, 999);
		assertTrue(redstoneRefused(12));
		assertEquals(NO, told());
		world.set(10, 64, 10, null, null);
		assertTrue(redstoneRefused(12));
		assertEquals(BROKEN, told());
	}

	@Test
	public void whoIsFree() throws Exception {
		start("free");
		// Creative mode (field_75101_c) places freely; on a remote server a client whose own
		// player is someone else goes through while the same player is refused; dimension -1 is
		// free.
		player.field_71075_bZ.field_75101_c = true;
		assertFalse(redstoneRefused(12));
		player.field_71075_bZ.field_75101_c = false;
		Minecraft.running = new Minecraft();
		Minecraft.running.server = new ServerData("localhost:25565");
		Minecraft.running.field_71439_g = new EntityPlayer(world);
		start("free");
		assertFalse(redstoneRefused(12));
		Minecraft.running.field_71439_g = player;
		assertTrue(redstoneRefused(12));
		world = new World(-1);
		start("free");
		assertFalse(redstoneRefused(12));
	}

	// a Windows save path, and a remote server's address
	@Test
	public void saveName() throws Exception {
		// A Windows path's last part, win, names its map; the address example.org/mc:25565 gives
		// example.org-mcp25565, / turned to - and : to p.
		start("C:\\games\\saves\\win");
		heaterAt(10, 1000);
		Minecraft.running = new Minecraft();
		Minecraft.running.server = new ServerData("example.org/mc:25565");
		Minecraft.running.field_71439_g = player;
		start("none");
		heaterAt(10, 1000);
		for (String game : new String[] {"win", "example.org-mcp25565"}) {
			assertTrue(game, new File("config/nfpArea" + game + ".ser").exists());
		}
	}

	// a heater at 5 and a redstone item at x, under an area size file
	boolean sharesArea(String size, int x) throws Exception {
		// The size file is named per save, nfpAreasize plus the save's name, and is written before
		// the world load that reads it.
		FileWriter w = new FileWriter("config/nfpAreasize" + size + ".txt");
		w.write(size);
		w.close();
		start("size" + size);
		heaterAt(5, 1000);
		return !redstoneRefused(x);
	}

	@Test
	public void areaSizeFile() throws Exception {
		// Heater at 5: size 11 splits it from 11, size 999 joins it with 998, size 10 joins it
		// with 11, size 1000 splits it from 100, and the non-number ten joins it with 99.
		assertFalse(sharesArea("11", 11));
		assertTrue(sharesArea("999", 998));
		assertTrue(sharesArea("10", 11));
		assertFalse(sharesArea("1000", 100));
		assertTrue(sharesArea("ten", 99));
	}

	@Test
	public void brokenPowerPunishment() throws Exception {
		start("punish");
		heaterAt(10, 1000);
		world.set(9, 65, 10, null, null);
		// With the furnace gone, chunk entry removes the torch at -50, 70, -50, keeps the one at
		// 150, 70, 10 and tells BROKEN; a torch added after that survives the next entry.
		world.set(-50, 70, -50, new BlockRedstoneTorch(), null);
		world.set(150, 70, 10, new BlockRedstoneTorch(), null);
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(player));
		assertNull(world.func_147439_a(-50, 70, -50));
		assertTrue(world.func_147439_a(150, 70, 10) instanceof BlockRedstoneTorch);
		assertEquals(BROKEN, told());
		world.set(20, 70, 20, new BlockRedstoneTorch(), null);
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(player));
		assertTrue(world.func_147439_a(20, 70, 20) instanceof BlockRedstoneTorch);
	}

	@Test
	public void chunkEntrySkipped() throws Exception {
		start("skip");
		heaterAt(10, 1000);
		world.set(10, 64, 10, null, null);
		world.set(20, 70, 20, new BlockRedstoneTorch(), null);
		// Chunk entry changes nothing on the client side (field_72995_K) or for a creative player;
		// only the third entry, server side and survival, removes the torch.
		world.field_72995_K = true;
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(player));
		world.field_72995_K = false;
		player.field_71075_bZ.field_75101_c = true;
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(player));
		assertTrue(world.func_147439_a(20, 70, 20) instanceof BlockRedstoneTorch);
		player.field_71075_bZ.field_75101_c = false;
		MinecraftForge.EVENT_BUS.post(new EntityEvent.EnteringChunk(player));
		assertNull(world.func_147439_a(20, 70, 20));
	}

	@Test
	public void dimensionChange() {
		start("dimension");
		// In dimension -1 redstone goes through; back in 0, with no heater, it is refused again.
		FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerChangedDimensionEvent(-1));
		assertFalse(redstoneRefused(12));
		FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerChangedDimensionEvent(0));
		assertTrue(redstoneRefused(12));
	}

	@Test
	public void worldUnloadSavesTheMap() throws Exception {
		start("unload");
		heaterAt(10, 1000);
		File saved = new File("config/nfpAreaunload.ser");
		// The map file is deleted after registration, so only the unload can have written it, and
		// the reload still knows the heater.
		saved.delete();
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world));
		start("unload");
		assertFalse(redstoneRefused(12));
	}

	@Test
	public void teamNumber() {
		// The digits of the name, read in order, make the number, so 1 and 2 give 12; a name with
		// no digits, or no team, gives 0.
		assertEquals(12, MyUtils.getTeamNumber(new Team("team1a2")));
		assertEquals(0, MyUtils.getTeamNumber(new Team("red")));
		assertEquals(0, MyUtils.getTeamNumber(null));
	}
}
