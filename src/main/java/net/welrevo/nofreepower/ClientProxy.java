/*
 * Client-side proxy, picked when the mod loads as client; it adds nothing to CommonProxy.
 */
package net.welrevo.nofreepower;

public class ClientProxy extends CommonProxy {
}
