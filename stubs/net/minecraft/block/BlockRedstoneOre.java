// Stand-in for Minecraft's BlockRedstoneOre.
package net.minecraft.block;

public class BlockRedstoneOre extends Block {
}
