/*
 * Server-side proxy, picked when the mod loads as server; it adds nothing to CommonProxy.
 */
package net.welrevo.nofreepower;

public class ServerProxy extends CommonProxy {
}
