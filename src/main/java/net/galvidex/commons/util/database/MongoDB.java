/*
 * Opens a connection to a MongoDB server and exposes one named database from it, either without
 * authentication or with a username and password.
 */
package net.galvidex.commons.util.database;

import com.mongodb.DB;
import com.mongodb.DBAddress;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;

import java.util.Arrays;

public class MongoDB {
   
    private String dataBaseName;
    
    private DB database;
    
    public MongoDB(DBAddress addr, String dataBaseName) {
	this.dataBaseName = dataBaseName;
	this.database = new MongoClient(addr).getDB(dataBaseName);
    }
    
    public MongoDB(DBAddress addr, String username, String dataBaseName, char[] password) {
	this.dataBaseName = dataBaseName;
	
	// The user is authenticated against the same database that is then opened.
	MongoCredential mc = MongoCredential.createCredential(username, dataBaseName, password);
	
	this.database = new MongoClient(addr, Arrays.asList(mc)).getDB(dataBaseName);
    }
    
    public DB getDatabase() {
        return database;
    }

    public String getDataBaseName() {
	return dataBaseName;
    }
}
