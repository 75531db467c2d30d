// Stand-in for the heater mod's furnace heater tile: its stored energy.
package blusunrize.immersiveengineering.common.blocks.metal;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.common.util.ForgeDirection;

public class TileEntityFurnaceHeater extends TileEntity {
	public int energy;

	public int getEnergyStored(ForgeDirection from) {
		return energy;
	}
}
