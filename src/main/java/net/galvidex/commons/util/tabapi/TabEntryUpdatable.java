/*
 * Base for slot content computed per tab; subclasses return current text and carry a string index.
 */
package net.galvidex.commons.util.tabapi;

public abstract class TabEntryUpdatable implements TabUpdatable {

    private String index;

    public TabEntryUpdatable(String updatableIndex){
        this.index = updatableIndex;
    }

    public String getIndex() {
        return index;
    }

    public abstract String getUpdatedEntry(PlayerTab playerTab);
}
