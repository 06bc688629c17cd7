/*
 * Names one pool of queued data objects. The handler looks up a separate pooled list for each
 * MongoPool.
 */
package net.galvidex.commons.util.mongo.pooling;

import org.bukkit.plugin.Plugin;

public class MongoPool {
	
	private Plugin plugin;
	private String poolName;
	
	public MongoPool(Plugin plugin, String poolName) {
		this.plugin = plugin;
		this.poolName = poolName;
	}
	
	public Plugin getPlugin() {
		return plugin;
	}
	
	public String getPoolName() {
		return poolName;
	}

}
