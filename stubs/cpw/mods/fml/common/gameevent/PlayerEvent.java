// Stand-in for FML's player events, posted on FMLCommonHandler's bus.
package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

public class PlayerEvent extends Event {
	public static class PlayerChangedDimensionEvent extends PlayerEvent {
		public final int toDim;

		public PlayerChangedDimensionEvent(int toDim) {
			this.toDim = toDim;
		}
	}
}
