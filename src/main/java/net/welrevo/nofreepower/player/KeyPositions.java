/*
 * Serializable store of recorded heater points, keyed by area column index, which is x divided by
 * the area size.
 */
package net.welrevo.nofreepower.player;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class KeyPositions implements Serializable {
	public HashMap<Integer, ArrayList<SimplePoint>> map;
	public KeyPositions() {
		map = new HashMap<Integer, ArrayList<SimplePoint>>();
	}
}
