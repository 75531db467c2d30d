package net.welrevo.nofreepower;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.MinecraftForge;
import net.welrevo.nofreepower.player.PlayerWatcherHandler;

/**
 * Loads only after Immersive Engineering, whose block and tile classes the player handler looks up
 * by name at runtime.
 */
@Mod(modid = References.MODID, name = References.MODNAME, version = References.VERSION, dependencies = "required-after:ImmersiveEngineering")
public class Main {
	/**
	 * One handler instance per mod instance; it is put on the Forge and FML event buses during pre-init.
	 */
	PlayerWatcherHandler playerHandler = new PlayerWatcherHandler();
	@Mod.Instance
    public static Main instance;
	
	@SidedProxy(clientSide = "net.welrevo.nofreepower.ClientProxy", serverSide = "net.welrevo.nofreepower.ServerProxy")
	public static CommonProxy proxy;
	
	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent e) {
		proxy.preInit ( e );
		// Registered before init so world load events already reach the handler; FML posts the
		// dimension change on its own bus.
		MinecraftForge.EVENT_BUS.register( playerHandler );
		FMLCommonHandler.instance().bus().register( playerHandler );
	}
	
	@Mod.EventHandler
	public void init(FMLInitializationEvent e) {
		proxy.init(e);
	}
	
	@Mod.EventHandler
	public void postInit(FMLPostInitializationEvent e) {
		proxy.postInit ( e );
	}
}
