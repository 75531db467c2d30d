// Stand-in for the heater mod's metal devices block, whose furnace heater has its own damage value.
package blusunrize.immersiveengineering.common.blocks.metal;

import net.minecraft.block.Block;

public class BlockMetalDevices extends Block {
	public static int META_furnaceHeater = 6;
}
