// Stand-in for Minecraft's BlockRedstoneTorch.
package net.minecraft.block;

public class BlockRedstoneTorch extends Block {
}
