// Stand-in for Forge's DimensionManager: the running world's save folder, set by the game.
package net.minecraftforge.common;

import java.io.File;

public class DimensionManager {
	public static File saveRoot;

	public static File getCurrentSaveRootDirectory() {
		return saveRoot;
	}
}
