/*
 * Declares one check that tells whether a wrapped sender is the server console.
 */
package net.galvidex.commons.util.wrapper;

public interface IConsoleWrapper {

	public boolean isConsole();

}
