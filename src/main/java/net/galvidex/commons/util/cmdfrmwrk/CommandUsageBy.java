/*
 * Enumerates the sender kinds ALL, PLAYER and CONSOLE, with no behaviour of its own.
 */
package net.galvidex.commons.util.cmdfrmwrk;

public enum CommandUsageBy {
    ALL, PLAYER, CONSOLE;
}
