package net.galvidex.commons.util.wrapper;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;

import java.util.UUID;

import net.galvidex.commons.util.mongo.MongoDataObject;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Class to allow other classes to store heavily customized data
 * for a particular player. This class allows the class to behave
 * like a wrapper for an online/offline player, being easily
 * fetched in the same fashion as PlayerWrapper. Uses the
 * fetchCurrentObject method to get the Document that represents the
 * saved game data of this player.
 * 
 */
public abstract class DataPlayerWrapper extends MongoDataObject implements
		IPlayerWrapper {

	/**
	 * Set only through initialize(UUID), which each constructor calls.
	 */
	private UUID uid;

	/**
	 * Stores the UUID of the player this object belongs to. Called by both
	 * constructors.
	 * 
	 * @param uid
	 *            UUID to represent the player.
	 */
	void initialize(UUID uid) {
		this.uid = uid;
	}

	/**
	 * Constructor for DataPlayerWrapper. Mostly used for reading and writing
	 * data from the database.
	 * 
	 * @param player
	 *            The player that corresponds to this DataPlayerWrapper.
	 * @param p
	 *            The plugin to atached to this object, usually this is the main
	 *            plugin implementing this class.
	 * @param poolName
	 *            The database pool name to connect this class to.
	 * @param collection
	 *            The collection in the above pool to store this data object
	 *            under
	 * @param indexField
	 *            The index field applied to the store object. This will be used
	 *            to fetch documents that correspond to users.
	 */
	public DataPlayerWrapper(Player player, Plugin p, String poolName, String collection, String indexField) {
		super(p, poolName, collection, indexField);
		// Runs after super, so uid is still null while the MongoDataObject constructor executes; a
		// null player throws NullPointerException here.
		initialize(player.getUniqueId());
	}

	/**
	 * Constructor for DataPlayerWrapper. Mostly used for reading and writing
	 * data from the database.
	 * 
	 * @param uid
	 *            The player UUID that corresponds to this DataPlayerWrapper.
	 * @param p
	 *            The plugin to atached to this object, usually this is the main
	 *            plugin implementing this class.
	 * @param poolName
	 *            The database pool name to connect this class to.
	 * @param collection
	 *            The collection in the above pool to store this data object
	 *            under
	 * @param indexField
	 *            The index field applied to the store object. This will be used
	 *            to fetch documents that correspond to users.
	 */
	public DataPlayerWrapper(UUID uid, Plugin p, String poolName,
			String collection, String indexField) {
		super(p, poolName, collection, indexField);
		// Same ordering as the Player constructor; a null uid is stored as given.
		initialize(uid);
	}

	/**
	 * Defining how to fetch the current document for this object in the
	 * collection it is being tacked under. This should be based on an index
	 * that corresponds to a player.
	 * 
	 * @return The document reflecting this object corresponding to the
	 *         wrapped player. If one is <i>not</i> present, a null
	 *         value should be returned instead.
	 */
	public abstract BasicDBObject fetchCurrentObject(DBCollection collection);

	// Here on are Player wrapper specific methods.
	public Player getPlayer() {
		// Bukkit returns null when this player is not online; use getOfflinePlayer for players who
		// are not on the server.
		return Bukkit.getPlayer(this.uid);
	}

	public OfflinePlayer getOfflinePlayer() {
		// Returns a player object whether or not the player is online.
		return Bukkit.getOfflinePlayer(this.uid);
	}

	public UUID getID() {
		return this.uid;
	}

	public boolean isConsole() {
		// Always false, because every instance is built around a player UUID and never the
		// console.
		return false;
	}

}
