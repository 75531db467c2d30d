/*
 * Holds the mod's id, display name and version for registration.
 */
package net.welrevo.nofreepower;

public class References {
	public static final String MODID = "nofreepower";
	public static final String MODNAME = "No Free Power";
	public static final String VERSION = "0.1";
}
