// Stand-in for Minecraft's Item: the block it places, if any, and its creative tab.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;

public class Item {
	public final Block block;
	public CreativeTabs tab;

	public Item(Block block) {
		this.block = block;
	}

	/** The item of a block. */
	public static Item func_150898_a(Block block) {
		return block.item;
	}

	public CreativeTabs func_77640_w() {
		return tab;
	}

	public int getDamage(ItemStack stack) {
		return stack.damage;
	}
}
