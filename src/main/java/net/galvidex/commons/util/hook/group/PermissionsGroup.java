/*
 * Holds a permission group's display data: name, numeric weight, chat prefix, colour string and a
 * whitelist-bypass flag. Each constructor goes through initialize, filling an omitted prefix or
 * colour with an empty string and an omitted weight with zero. Every field except the name can be
 * changed afterwards through setters.
 */
package net.galvidex.commons.util.hook.group;

public class PermissionsGroup {
    
    private String groupName;
    private String prefix;
    private String colorStr;
    
    // Shared initializer called by the constructors
    void initialize(String groupName, int weight, String prefix, String colorStr){
        this.groupName = groupName;
        this.weight = weight;
        this.prefix = prefix;
        this.colorStr = colorStr;
    }
    
    public PermissionsGroup(String groupName, int weight, String prefix){
        initialize(groupName, weight, prefix, "");
    }
    
    public PermissionsGroup(String groupName, int weight){
        initialize(groupName, weight, "", "");
    }
    
    public PermissionsGroup(String groupName) {
        initialize(groupName, 0, "", "");
    }
    
    private boolean whitelistBypass = false;
    
    public boolean isWhitelistBypass() {
        return whitelistBypass;
    }

    public void setWhitelistBypass(boolean whitelistBypass) {
        this.whitelistBypass = whitelistBypass;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }
    
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    
    /**
     * Field initializers run before constructor bodies, so this zero never overwrites the weight
     * set by initialize.
     */
    private int weight = 0;
    
    public int getWeight(){
        return weight;
    }
    
    public void setWeight(int weight){
        this.weight = weight;
    }

}
