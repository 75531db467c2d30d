// Stand-in for FML's loading stage event.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
