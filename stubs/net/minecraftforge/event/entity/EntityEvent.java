// Stand-in for Forge's entity events, of which the mod takes chunk entry.
package net.minecraftforge.event.entity;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.entity.Entity;

public class EntityEvent extends Event {
	public final Entity entity;

	public EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public static class EnteringChunk extends EntityEvent {
		public EnteringChunk(Entity entity) {
			super(entity);
		}
	}
}
