/*
 * Limits block placement in dimension 0 to areas fed by a recorded Immersive Engineering furnace
 * heater. Placing a heater on redstone ore beside a furnace records it in a grid of square areas,
 * which is serialized per save or server under config. Placing an item from the checked creative
 * tab then reads the heater's stored energy by reflection. With enough energy the placement goes
 * ahead and the furnace's slots are reset; otherwise the placement is cancelled. When players
 * enter chunks, the area is re-checked, and redstone torches there are hit when the heater setup
 * is broken.
 */
package net.welrevo.nofreepower.player;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

import net.minecraft.block.Block;
import net.minecraft.block.BlockFurnace;
import net.minecraft.block.BlockRedstoneOre;
import net.minecraft.block.BlockRedstoneTorch;
import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemDoor;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;

public class PlayerWatcherHandler {
	/**
	 * True on a client joined to a remote server; then only the local player's clicks are judged.
	 */
	boolean isMP = false;
	
	/**
	 * Replaced as a whole object when a save file is loaded.
	 */
	private KeyPositions powerArea = new KeyPositions();
	
	/**
	 * Names the save files: the save folder's last path segment, or the remote address with ':'
	 * turned into 'p' and '/' into '-'.
	 */
	private String currentGame;
	
	/**
	 * Width of an area in blocks; reset to 100 on each world load, then possibly overridden by
	 * loadAreaSize.
	 */
	private int AreaSize = 100;
	
	/**
	 * Item damage of the heater variant; stays -1 when the field can't be read, which leaves
	 * freePowa true in every dimension.
	 */
	private int externalHeaterMeta;
	private long lastCheck = 0;
	/**
	 * Shared by all players, so one player's scan delays the next scan for everyone by
	 * CHECK_DELAY.
	 */
	private long lastPowaCheck = 0;
	
	boolean freePowa = false;
	
	/**
	 * Minimum stored energy for a placement to go ahead: 999 is refused and 1000 passes.
	 */
	private static final int POWER_FLOOR = 1000;
	private static final int POWERSTATE_UNDER_FLOOR = 0;
	private static final int POWERSTATE_OK = 1;
	private static final int POWERSTATE_BROKEN = -1;
	private static final int CHECK_DELAY = 5000; //5 seconds
	
	public PlayerWatcherHandler() {
		
		externalHeaterMeta = -1;
		try {
			Class<?> c = Class.forName("blusunrize.immersiveengineering.common.blocks.metal.BlockMetalDevices");
			externalHeaterMeta = c.getDeclaredField("META_furnaceHeater").getInt(null);
		} catch (Exception e) {
			
		}
		freePowa = externalHeaterMeta == -1;
	}
	
	@SubscribeEvent
	public synchronized void initWorld(WorldEvent.Load evt) {
		try {
			// A non-null result marks a client joined to a remote server.
			isMP = Minecraft.func_71410_x() != null && Minecraft.func_71410_x().func_147104_D () != null;
		} catch (NoClassDefFoundError e) {
			// A dedicated server has no client classes.
			isMP = false;
		}
		if (!isMP) {
			currentGame = DimensionManager.getCurrentSaveRootDirectory().getAbsolutePath();
			// Keeps the text after the last separator of either kind, so saves\World1 yields
			// World1; with no separator both indexes are -1 and the whole path is kept.
			int i = currentGame.lastIndexOf("/");
			int j = currentGame.lastIndexOf("\\");
			i = (i>j)?i:j;
			currentGame = currentGame.substring(i+1);
		}
		else
		{
			currentGame = Minecraft.func_71410_x().func_147104_D ().field_78845_b
					.replace(':', 'p').replace('/', '-');
		}
		// Only dimension 0 is restricted, and only when the heater metadata was found; every other
		// dimension places freely.
		freePowa = externalHeaterMeta == -1 || evt.world.field_73011_w.field_76574_g != 0;
		// Runs on every world load, each dimension included, and resets the map; points survive
		// because addToPowerMap writes the file on every add.
		loadKnownArea();
	}
	
	
	@SubscribeEvent
	public synchronized void Interact(PlayerInteractEvent evt) {
		
		if (freePowa) {
			return;
		}
		// On a joined client, other players' interactions are skipped.
		if (isMP && evt.entityPlayer != Minecraft.func_71410_x().field_71439_g)
		{
			return;
		}
		if (evt.entityPlayer.field_71075_bZ.field_75101_c) {
			//Creative mode
			return;
		}
		ItemStack stack = evt.entityPlayer.func_71045_bC ();
		if (stack == null) {
			return;
		}
		if (evt.action == PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK) {
			Block b = Block.func_149634_a (stack.func_77973_b());
			
			// Doors and any item outside creative tab field_78028_d are never blocked; this branch
			// only watches for a heater being placed, then returns.
			if (stack.func_77973_b() instanceof ItemDoor || 
					stack.func_77973_b().func_77640_w() != CreativeTabs.field_78028_d) {
				
				try {
					long d = new Date().getTime();
					// A heater click within 50 ms of the previous one is ignored, so a burst of
					// events records the point once.
					if ((d - lastCheck) < 50) {
						return;
					}
					lastCheck = d;
					Class<?> c = Class.forName("blusunrize.immersiveengineering.common.blocks.metal.BlockMetalDevices");
					if (c.isInstance(b)) {
						// Item damage picks the metal-device variant; only the heater variant
						// counts.
						if (stack.func_77973_b().getDamage(stack) == externalHeaterMeta) {
							Block powa = evt.world.func_147439_a (evt.x, evt.y, evt.z);
							Block furna = evt.world.func_147439_a (evt.x-1, evt.y+1, evt.z);
							// The clicked block must be redstone ore, with a furnace at x-1 on the
							// level above, beside where the heater lands.
							if (powa instanceof BlockRedstoneOre 
									&& furna instanceof BlockFurnace) {
								// y+1 is the block above the clicked ore, where the heater goes.
								addToPowerMap(evt.x, evt.y+1, evt.z, evt.entityPlayer, evt.world);
							}
						}
					}
				}
				catch (Exception ee) {}
				return;
			}
			// Finds the heater recorded for the clicked block's area; null leads to the
			// under-floor refusal.
			SimplePoint sp = getSPForArea(evt.x, evt.z);
			int powerState = getPowerStateForArea(sp, evt.world);
			// The heater's energy is only read here, never lowered; the cost of each placement
			// falls on the furnace's slots 2 and 0.
			if (powerState == POWERSTATE_OK) {
				//consume power: clear the furnace output and refill its input with redstone ore
				TileEntityFurnace furn = (TileEntityFurnace) evt.world.func_147438_o (sp.realx-1, sp.realy, sp.realz);
				
				if (furn == null) {
					evt.entityPlayer.func_145747_a (new ChatComponentText(
							"Ouch ! Broken power source... ...Equals redstone circuit damage ")
							);
					evt.setCanceled (true);
					return;
				}
				
				furn.func_70299_a (2, null);
				ItemStack theStack = new ItemStack(Item.func_150898_a(Blocks.field_150365_q), 1);
				furn.func_70299_a (0,theStack);
			}
			else if (powerState == POWERSTATE_BROKEN) {
				//cancel block place
				evt.entityPlayer.func_145747_a (new ChatComponentText(
						"Ouch ! Broken power source... ...Equals redstone circuit damage")
						);
				evt.setCanceled (true);
			}
			else {
				//cancel block place
				evt.entityPlayer.func_145747_a (new ChatComponentText(
						"The redstone God said : \"No !\"..."));
				// Reached both when the area has no recorded heater and when its energy is below
				// POWER_FLOOR.
				evt.setCanceled (true);
			}
		}
	}
	
	
	/**
	 * Scans the area holding the point at every height from 0 to 254 and calls func_72876_a with
	 * strength 0.3 at each redstone torch found; the player is told only if at least one torch was
	 * found.
	 */
	private void BreakPower(SimplePoint sp, World world, EntityPlayer player) {
		
		int x = sp.realx / AreaSize;
		int z = sp.realz / AreaSize;
		
		boolean found = false;
		
		int maxX, minX, maxZ, minZ;
		// Bounds come from the truncated index: 250 gives index 2 and x 200..299; index 0 spans
		// -100..99 because division rounds toward zero; -150 gives index -1 and x -200..-101.
		if (x < 0) {
			maxX = x * AreaSize;
			minX = (x-1) * AreaSize;
		}
		else if (x > 0) {
			maxX = (x+1) * AreaSize;
			minX = x * AreaSize;
		}
		else
		{
			maxX = AreaSize;
			minX = -AreaSize;
		}
		if (z < 0) {
			maxZ = z * AreaSize;
			minZ = (z-1) * AreaSize;
		}
		else if (z > 0) {
			maxZ = (z+1) * AreaSize;
			minZ = z * AreaSize;
		}
		else
		{
			maxZ = AreaSize;
			minZ = -AreaSize;
		}
		
		for (int i = minX ; i < maxX ; i++) {
			for (int j = 0 ; j < 255 ; j++) {
				for (int k = minZ ; k < maxZ ; k++) {
					Block powa = world.func_147439_a(i, j, k);
					if (powa instanceof BlockRedstoneTorch) {
						world.func_72876_a(null, i, j, k, 0.3f, true);
						found = true;
					}
				}
			}
		}		
		if (found) {
			player.func_145747_a (new ChatComponentText(
				"Ouch ! Broken power source... ...Equals redstone circuit damage"));
		}
	}
	
	
	/**
	 * The x index picks the column list, and indexOf matches a probe built from the z index and
	 * the coordinates through SimplePoint's equals; null when the column or a match is absent.
	 */
	private SimplePoint getSPForArea(int x0, int z0) {

		int x = x0 / AreaSize;
		int z = z0 / AreaSize;
		
		int pos = 0;
		if (powerArea.map.get(x) == null || ((pos = powerArea.map.get(x).indexOf(new SimplePoint(z, x0, 0, z0))) == -1)) {
			return null;
		}
		return powerArea.map.get(x).get(pos);
		
	}
	
	
	/**
	 * Returns UNDER_FLOOR for a null point and BROKEN when the heater tile, the ore below it or
	 * the furnace at x-1 is missing, or when reflection fails; otherwise the stored energy
	 * decides.
	 */
	private int getPowerStateForArea(SimplePoint sp, World world) {
		
		if (sp == null) {
			return POWERSTATE_UNDER_FLOOR;
		}
		try {
			Class<?> c = Class.forName("blusunrize.immersiveengineering.common.blocks.metal.TileEntityFurnaceHeater");
			
			Object t = world.func_147438_o (sp.realx, sp.realy, sp.realz);
			
			if (t == null || !c.isInstance(t)
					|| !(world.func_147439_a (sp.realx, sp.realy-1, sp.realz) instanceof BlockRedstoneOre)
					|| !(world.func_147439_a (sp.realx-1, sp.realy, sp.realz) instanceof BlockFurnace)
					) {
				return POWERSTATE_BROKEN;
			}
			
			if (t != null && c.isInstance(t)) {
				// Takes the first declared method whose name starts with getEnergyStored and calls
				// it with a null direction; if there is none, control falls through to BROKEN.
				Method[] allMethods = c.getDeclaredMethods();
				for (Method m : allMethods) {
					if (m.getName().startsWith("getEnergyStored")) {
						m.setAccessible(true);
						Object o = m.invoke(t, (ForgeDirection)null);
						// For example, 1500 gives OK and 600 gives UNDER_FLOOR.
						return ((int)o < POWER_FLOOR) ? POWERSTATE_UNDER_FLOOR : POWERSTATE_OK;
					}
				}		
			}

		} catch (Exception e) {
			return POWERSTATE_BROKEN;
		}
		return POWERSTATE_BROKEN;
	}
	
	
	/**
	 * Keeps an existing point whose heater tile and furnace still stand; a stale one is removed
	 * and replaced, and every add rewrites the save file.
	 */
	private void addToPowerMap(int x0, int y0, int z0, EntityPlayer player, World world) {

		SimplePoint sp = getSPForArea(x0, z0);
		
		int x = x0 / AreaSize;
		
		boolean mustadd = sp == null;
		
		if (!mustadd) {
			// we must check if we really have a working heater on this position
			try {
				Class<?> c = Class.forName("blusunrize.immersiveengineering.common.blocks.metal.TileEntityFurnaceHeater");
				
				Object t = world.func_147438_o (sp.realx, sp.realy, sp.realz);
				
				// Unlike getPowerStateForArea, this check does not look at the ore under the old
				// heater.
				if (t == null || !c.isInstance(t)
						|| !(world.func_147439_a (sp.realx-1, sp.realy, sp.realz) instanceof BlockFurnace)) {
					mustadd = true;
				}
			} catch (Exception xcept) {
				mustadd = true;
			}
			if (mustadd) {
				powerArea.map.get(x).remove(sp);
				player.func_145747_a (new ChatComponentText(
						"Removing from power map : " + sp.realx + ", " + sp.realy+ ", " + sp.realz));
			}
			else {
				player.func_145747_a (new ChatComponentText("Already one at : " + sp.realx + ", " + sp.realy+ ", " + sp.realz));
			}
		}

		if (mustadd) {
			player.func_145747_a (new ChatComponentText("Adding to power map : " + x0 + ", " + y0+ ", " + z0));
			// Stores the z index with the exact coordinates; y0 is the heater's height, not the
			// clicked block's.
			int z = z0 / AreaSize;
			ArrayList<SimplePoint> l = powerArea.map.get(x);
			if (l == null) {
				l = new ArrayList<SimplePoint>();
			}
			l.add(new SimplePoint(z, x0, y0, z0));
			powerArea.map.put(x, l);

			saveKnownArea();
		}
	}
	
	@SubscribeEvent
	public synchronized void worldUnload(WorldEvent.Unload e) {
		saveKnownArea();
	}

	
	/**
	 * Writes the whole map with Java serialization to config/nfpArea<currentGame>.ser, relative to
	 * the working directory; errors are only printed.
	 */
	public synchronized void saveKnownArea() {
		
		File f = new File("config/nfpArea" + currentGame + ".ser");
		
		try (FileOutputStream fos = new FileOutputStream(f);
				ObjectOutputStream oos = new ObjectOutputStream(fos)) {
			
			oos.writeObject(powerArea);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}

	}
	

	/**
	 * To load areas from the config directory
	 */
	private void loadKnownArea() {
		// Cleared first, so a missing or unreadable file leaves an empty map instead of the
		// previous save's points.
		powerArea.map.clear();
		
		File f0 = new File("config/nfpArea" + currentGame + ".ser");
		if (f0.exists()) {
			
			try (FileInputStream fis = new FileInputStream(f0);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				
				// Column keys in the file were computed with the area size in use when they were
				// saved.
				powerArea = (KeyPositions)ois.readObject();
				
			} catch(IOException e) {
				System.out.println(e.getMessage() );
			} catch(ClassNotFoundException e) {
				System.out.println(e.getMessage() );
			}
		}
		loadAreaSize();
	}
	
	@SubscribeEvent
	public synchronized void dimHasChanged(PlayerEvent.PlayerChangedDimensionEvent evt) {
		// Applies the initWorld rule to the new dimension without reloading the map.
		freePowa = externalHeaterMeta == -1 || evt.toDim != 0;
	}

	@SubscribeEvent
	public synchronized void checkBrokenPowa(EntityEvent.EnteringChunk e) {
		// Runs only in server worlds, not client ones.
		if (e.entity.field_70170_p.field_72995_K) {
			return;
		}
		if (!(e.entity instanceof EntityPlayer)) {
			return;
		}
		EntityPlayer player = (EntityPlayer) e.entity;
		
		if (player.field_71075_bZ.field_75101_c) {
			//Creative mode
			return;
		}
		long d = new Date().getTime();
		if ((d - lastPowaCheck) < CHECK_DELAY) {
			return;
		}
		lastPowaCheck = d;

		// The position is truncated toward zero, so x -0.5 becomes 0.
		SimplePoint sp = getSPForArea((int)e.entity.field_70165_t, (int)e.entity.field_70161_v);
		// BROKEN only comes with a non-null point, so BreakPower always gets one.
		if (getPowerStateForArea(sp, e.entity.field_70170_p) == POWERSTATE_BROKEN) {
			BreakPower(sp, e.entity.field_70170_p, player);
		}

	}

	/**
	 * Reads an optional area size override from the config directory
	 */
	private void loadAreaSize() {
		File f0 = new File("config/nfpArea" + currentGame + ".txt");
		// Reset first, so a previous save's override never carries over.
		AreaSize = 100;
		if (f0.exists()) {
			int val = 0;
			try {
				FileInputStream fis = new FileInputStream(f0);
				String s = "";
				int c;
				// Reads each byte as one char, so the file is expected to hold plain digits.
				while ((c = fis.read()) != -1) {
					s = s + (char) c;
				}
				fis.close();
				s = s.trim();
				if (!s.isEmpty()) {
					val = Integer.parseInt(s);
				}
			} catch(IOException e) {
				System.out.println(e.getMessage() );
			} catch(NumberFormatException e) {
				System.out.println(e.getMessage() );
			}
			// Only 11 to 999 are accepted: "50" sets 50, "5" or "1000" keep 100, and unparsable
			// text is printed and keeps 100.
			if (val > 10 && val < 1000) {
				AreaSize = val;
			}
		}
	}

}
