// Stand-in for FML's EventBus: calls every @SubscribeEvent method whose parameter takes the event.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
	private final List<Object> targets = new ArrayList<Object>();
	private final List<Method> methods = new ArrayList<Method>();

	public void register(Object target) {
		for (Method m : target.getClass().getMethods()) {
			if (m.isAnnotationPresent(SubscribeEvent.class)) {
				targets.add(target);
				methods.add(m);
			}
		}
	}

	/** Returns whether a handler cancelled the event. */
	public boolean post(Event event) {
		// Keeps calling handlers after a cancel, unlike FML, which skips them.
		for (int i = 0; i < methods.size(); i++) {
			if (methods.get(i).getParameterTypes()[0].isInstance(event)) {
				try {
					methods.get(i).invoke(targets.get(i), event);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		return event.isCanceled();
	}

	/** Drops every handler, so that a test starts on an empty bus. */
	public void clear() {
		targets.clear();
		methods.clear();
	}
}
