// Stand-in for Minecraft's TileEntityFurnace: input, fuel and output slots.
package net.minecraft.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityFurnace extends TileEntity {
	public final ItemStack[] slots = new ItemStack[3];

	public void func_70299_a(int slot, ItemStack stack) {
		slots[slot] = stack;
	}
}
