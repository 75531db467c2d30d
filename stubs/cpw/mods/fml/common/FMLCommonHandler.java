// Stand-in for FML's FMLCommonHandler, with its own event bus, and the part of FML's loading
// that this mod needs.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	private final EventBus bus = new EventBus();

	public static FMLCommonHandler instance() {
		return INSTANCE;
	}

	public EventBus bus() {
		return bus;
	}

	/** Creates the mod, sets its instance and sided proxy fields, then runs its loading stages. */
	public static Object loadMod(Class<?> modClass, boolean client) throws Exception {
		Object mod = modClass.newInstance();
		for (Field f : modClass.getDeclaredFields()) {
			SidedProxy proxy = f.getAnnotation(SidedProxy.class);
			if (proxy != null) {
				f.set(mod, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).newInstance());
			}
			if (f.isAnnotationPresent(Mod.Instance.class)) {
				f.set(mod, mod);
			}
		}
		Object[] stages = {new FMLPreInitializationEvent(), new FMLInitializationEvent(), new FMLPostInitializationEvent()};
		for (Object stage : stages) {
			for (Method m : modClass.getMethods()) {
				if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0] == stage.getClass()) {
					m.invoke(mod, stage);
				}
			}
		}
		return mod;
	}
}
