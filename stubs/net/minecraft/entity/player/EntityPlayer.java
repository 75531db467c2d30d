// Stand-in for Minecraft's EntityPlayer: game mode, held stack and chat.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

public class EntityPlayer extends Entity {
	public static class Capabilities {
		/** creative mode */
		public boolean field_75101_c;
	}

	public final Capabilities field_71075_bZ = new Capabilities();
	public ItemStack held;
	public final List<String> chat = new ArrayList<String>();

	public EntityPlayer(World world) {
		super(world);
	}

	public ItemStack func_71045_bC() {
		return held;
	}

	/** Tells the player a chat message. */
	public void func_145747_a(ChatComponentText message) {
		System.out.println("[chat] " + message.text);
		chat.add(message.text);
	}
}
