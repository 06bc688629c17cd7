/*
 * Named list of slot contents, where element i fills tab index i and only String or
 * TabEntryUpdatable elements are used.
 */
package net.galvidex.commons.util.tabapi;

public class TabPreset {

    public TabPreset(String name, Object[] rawPresets) {
        this.rawPresets = rawPresets;
        this.name = name;
    }

    private String name;
    private Object[] rawPresets;

    public void apply(PlayerTab tabList) {
        for (int i = 0; i < rawPresets.length; i++) {
            TabEntry entry = tabList.getTabEntryByIndex(i);
            if(entry == null) continue;
            Object raw = rawPresets[i];
            // A String sets fixed text; an updatable is attached and its text computed at once.
            // Other types and indices past 59 leave slots untouched.
            if(raw instanceof String) {
                entry.setText((String) raw).send();
            }else if(raw instanceof TabEntryUpdatable){
                entry.setUpdate((TabEntryUpdatable) raw);
                entry.setText(entry.getUpdate().getUpdatedEntry(tabList)).send();
            }
        }
    }

    public String getName() {
        return name;
    }

    public Object[] getRawPresets() {
        return rawPresets;
    }

    public void setRawPresets(Object[] rawPresets) {
        this.rawPresets = rawPresets;
    }
}
