// Stand-in for Minecraft's World: blocks and tile entities by position.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

public class World {
	public final WorldProvider field_73011_w;
	/** client side */
	public boolean field_72995_K;
	private final Map<Long, Block> blocks = new HashMap<Long, Block>();
	private final Map<Long, TileEntity> tiles = new HashMap<Long, TileEntity>();

	public World(int dimension) {
		field_73011_w = new WorldProvider(dimension);
	}

	private static Long pos(int x, int y, int z) {
		return ((long) x << 36) | ((z & 0xFFFFFFFL) << 8) | (y & 255);
	}

	/** Puts a block and its tile entity at a spot; nulls clear it. */
	public void set(int x, int y, int z, Block block, TileEntity tile) {
		blocks.put(pos(x, y, z), block);
		tiles.put(pos(x, y, z), tile);
	}

	/**
	 * An empty spot gives null here, where Minecraft gives air.
	 */
	public Block func_147439_a(int x, int y, int z) {
		return blocks.get(pos(x, y, z));
	}

	public TileEntity func_147438_o(int x, int y, int z) {
		return tiles.get(pos(x, y, z));
	}

	/** An explosion: what stood at the spot is gone. */
	public void func_72876_a(Entity cause, double x, double y, double z, float strength, boolean smoke) {
		set((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z), null, null);
	}
}
