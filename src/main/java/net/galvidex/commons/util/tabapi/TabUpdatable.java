/*
 * Marker interface with no members, extended by TabEntryUpdatable.
 */
package net.galvidex.commons.util.tabapi;

public interface TabUpdatable {

}
