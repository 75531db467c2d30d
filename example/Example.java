// The example: plays the game's part in one short survival session, with the mod loaded as FML
// loads it, and prints what the player is told and what the world holds after each step.
import blusunrize.immersiveengineering.common.blocks.metal.BlockMetalDevices;
import blusunrize.immersiveengineering.common.blocks.metal.TileEntityFurnaceHeater;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import java.io.File;
import java.util.Arrays;
import net.minecraft.block.BlockFurnace;
import net.minecraft.block.BlockRedstoneTorch;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.welrevo.nofreepower.Main;

/**
 * Every step shares one world in dimension 0 and one player, so blocks set and lines told earlier
 * still hold for later clicks and events.
 */
public class Example {
	static World world = new World(0);
	static EntityPlayer player = new EntityPlayer(world);

	public static void main(String[] args) throws Exception {
		// the working directory is the game folder; this save starts new
		new File("config").mkdirs();
		// Deleting the map file named after the save folder, example, starts the run with no
		// heater registered; the unload step later prints whether unloading wrote this file again.
		new File("config/nfpAreaexample.ser").delete();
		DimensionManager.saveRoot = new File("saves/example");
		// false loads the server side, so the SidedProxy field gets its serverSide class, and the
		// three loading stages run before any event is posted.
		FMLCommonHandler.loadMod(Main.class, false);
		EventBus forge = MinecraftForge.EVENT_BUS;
		// The world load comes before any click, as JobsTest's start does for every test.
		post(forge, "world load", new WorldEvent.Load(world));

		// Redstone ore at 10, 64, 10 with a furnace at 9, 65, 10, west of the heater's spot 10,
		// 65, 10 above the ore.
		world.set(10, 64, 10, Blocks.field_150365_q, null);
		TileEntityFurnace furnace = new TileEntityFurnace();
		world.set(9, 65, 10, new BlockFurnace(), furnace);
		BlockMetalDevices devices = new BlockMetalDevices();
		// The heater is the metal devices block's item with damage META_furnaceHeater.
		player.held = new ItemStack(devices.item, 1, BlockMetalDevices.META_furnaceHeater);
		// Posting the click places nothing in World, so the heater block and its tile are set by
		// hand only after it.
		click("heater clicked onto redstone ore at 10, 64, 10, furnace at 9, 65, 10", 10);
		TileEntityFurnaceHeater heater = new TileEntityFurnaceHeater();
		heater.energy = 1600;
		world.set(10, 65, 10, devices, heater);

		// The held item places no block and is in the redstone tab, field_78028_d.
		Item redstone = new Item(null);
		redstone.tab = CreativeTabs.field_78028_d;
		player.held = new ItemStack(redstone, 1);
		// Four items in slot 2, the output; JobsTest.redstonePlacementGate expects an allowed
		// placement to empty this slot and put the ore's item into slot 0, which the printed slots
		// show.
		furnace.func_70299_a(2, new ItemStack(redstone, 4));
		click("redstone placed, heater at 1600", 12);
		System.out.println("furnace slots: " + Arrays.toString(furnace.slots));
		// 400 is under the 999 that JobsTest.powerStates still expects to be refused.
		heater.energy = 400;
		click("redstone placed, heater at 400", 12);
		world.set(9, 65, 10, null, null);
		click("redstone placed, furnace gone", 12);

		// The print after chunk entry shows whether the torch still stands;
		// JobsTest.brokenPowerPunishment expects some torches to be removed once the heater's
		// furnace is gone.
		world.set(30, 70, 30, new BlockRedstoneTorch(), null);
		post(forge, "entering a chunk, torch at 30, 70, 30", new EntityEvent.EnteringChunk(player));
		System.out.println("at 30, 70, 30: " + world.func_147439_a(30, 70, 30));

		EventBus fml = FMLCommonHandler.instance().bus();
		// Dimension -1 is the Nether; JobsTest.dimensionChange expects redstone to go through
		// there and to be refused again back in dimension 0.
		post(fml, "to the Nether", new PlayerEvent.PlayerChangedDimensionEvent(-1));
		click("redstone placed in the Nether", 12);
		post(fml, "back to the overworld", new PlayerEvent.PlayerChangedDimensionEvent(0));

		// Unload writes the map file, which the next print checks, and the load after it reads the
		// map back for the last click.
		post(forge, "world unload", new WorldEvent.Unload(world));
		System.out.println("saved: " + new File("config/nfpAreaexample.ser").exists());
		post(forge, "world load", new WorldEvent.Load(world));
		click("redstone placed, the heater map loaded again", 12);
	}

	/**
	 * Prints the step's name, then returns whether a handler cancelled the event, which click
	 * reports as refused.
	 */
	static boolean post(EventBus bus, String step, Event event) {
		System.out.println("== " + step);
		return bus.post(event);
	}

	// a right click on the block at x, 64, x, in the heater's area
	static void click(String step, int x) {
		// y is fixed at 64 and z equals x, so click(12) is at 12, 64, 12.
		PlayerInteractEvent e = new PlayerInteractEvent(player, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, x, 64, x, world);
		System.out.println(post(MinecraftForge.EVENT_BUS, step, e) ? "refused" : "went through");
	}
}
