// Stand-in for FML's Event: can be cancelled.
package cpw.mods.fml.common.eventhandler;

public class Event {
	private boolean canceled;

	/**
	 * Any event may be cancelled here; FML throws for one not marked cancelable.
	 */
	public void setCanceled(boolean cancel) {
		canceled = cancel;
	}

	public boolean isCanceled() {
		return canceled;
	}
}
