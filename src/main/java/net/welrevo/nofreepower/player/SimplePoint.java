package net.welrevo.nofreepower.player;

import java.io.Serializable;

/**
 * A registered heater: where it stands, and the z of its area. Two points of one x-area list are
 * equal when their areas are, which is how a list finds the heater of an area.
 */
public class SimplePoint implements Serializable {
	public int areaz;
	public int realx;
	public int realy;
	public int realz;
	
	public SimplePoint(int areaz, int realx, int realy, int realz) {
		this.areaz = areaz;
		this.realx = realx;
		this.realy = realy;
		this.realz = realz;
	}
	
	/**
	 * Equality and hash go by areaz alone. A list therefore finds or replaces an area's heater
	 * whatever its real position.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof SimplePoint && ((SimplePoint) o).areaz == areaz;
	}
	
	@Override
	public int hashCode() {
		return areaz;
	}
}
