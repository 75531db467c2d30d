// Stand-in for Minecraft's Block: each block has the item that places it.
package net.minecraft.block;

import net.minecraft.item.Item;

public class Block {
	public final Item item = new Item(this);

	/** The block that an item places, or null. */
	public static Block func_149634_a(Item item) {
		return item.block;
	}

	public String toString() {
		return getClass().getSimpleName();
	}
}
