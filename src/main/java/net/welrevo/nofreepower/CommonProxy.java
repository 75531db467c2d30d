package net.welrevo.nofreepower;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

/**
 * What both sides do at each loading stage; Main hands each stage on to it.
 */
public class CommonProxy {
	/**
	 * Every stage is empty, and neither subclass overrides one.
	 */
	public void preInit(FMLPreInitializationEvent e) {
	}
	
	public void init(FMLInitializationEvent e) {
	}
	
	public void postInit(FMLPostInitializationEvent e) {
	}
}
