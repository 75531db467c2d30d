// Stand-in for Minecraft's ItemDoor.
package net.minecraft.item;

public class ItemDoor extends Item {
	public ItemDoor() {
		super(null);
	}
}
