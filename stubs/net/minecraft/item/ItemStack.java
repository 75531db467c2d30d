// Stand-in for Minecraft's ItemStack.
package net.minecraft.item;

public class ItemStack {
	public final Item item;
	public final int size;
	public final int damage;

	public ItemStack(Item item, int size) {
		this(item, size, 0);
	}

	public ItemStack(Item item, int size, int damage) {
		this.item = item;
		this.size = size;
		this.damage = damage;
	}

	public Item func_77973_b() {
		return item;
	}

	/**
	 * Gives the size and placed block here; Minecraft's gives size, x, unlocalized name, @ and
	 * damage.
	 */
	public String toString() {
		return size + " " + item.block;
	}
}
