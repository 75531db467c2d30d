// Stand-in for Minecraft's Blocks: the redstone ore.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRedstoneOre;

public class Blocks {
	public static final Block field_150365_q = new BlockRedstoneOre();
}
