// Stand-in for Minecraft's client: none runs on a server.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.player.EntityPlayer;

public class Minecraft {
	public static Minecraft running;
	/** the remote server, none in single player */
	public ServerData server;
	/** the client's own player */
	public EntityPlayer field_71439_g;

	public static Minecraft func_71410_x() {
		return running;
	}

	public ServerData func_147104_D() {
		return server;
	}
}
