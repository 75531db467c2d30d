// Stand-in for Forge's ForgeDirection: the mod only names the type.
package net.minecraftforge.common.util;

public enum ForgeDirection {
	UNKNOWN
}
