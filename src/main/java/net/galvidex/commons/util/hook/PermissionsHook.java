/*
 * Base for adapters to a permissions plugin. Subclasses implement setup, per-player group lookup
 * and a listing of players grouped by weight and group. This class keeps a registry of groups
 * keyed by their lower-cased names. It is also a Bukkit listener, so subclasses can handle server
 * events.
 */
package net.galvidex.commons.util.hook;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.galvidex.commons.util.hook.group.PermissionsGroup;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class PermissionsHook implements Listener{
    
    private String pluginName;
    
    public PermissionsHook(String pluginName){
        this.pluginName = pluginName;
    }
    
    public abstract void setup() throws PermissionsHookSetupException;
    
    public abstract PermissionsGroup getPlayersGroup(UUID uid);
    
    public abstract HashMap<Integer, HashMap<PermissionsGroup, List<UUID>>> fetchPlayersByWeight();
    
    
    private HashMap<String, PermissionsGroup> hookGroups = new HashMap<>();
    private HashMap<String, PermissionsGroup> donatorGroups = new HashMap<>();
    
    public PermissionsGroup getPlayersGroup(Player p){
        return getPlayersGroup(p.getUniqueId());
    }
    
    /**
     * The name is stored lower-cased and the first group added under it wins, so adding "Admin"
     * after "admin" is ignored.
     */
    public void addPermissionsGroup(PermissionsGroup group){
        if(!hookGroups.containsKey(group.getGroupName().toLowerCase()))
            hookGroups.put(group.getGroupName().toLowerCase(), group);
    }
    
    /**
     * Lookup ignores case and returns null for a name never added.
     */
    public PermissionsGroup getPermissionsGroup(String s){
        return hookGroups.get(s.toLowerCase());
    }
    
    
    public HashMap<String, PermissionsGroup> getHookGroups() {
        return hookGroups;
    }

    public HashMap<String, PermissionsGroup> getDonatorGroups() {
        return donatorGroups;
    }
    
    public String getPluginName(){
        return pluginName;
    }
}
