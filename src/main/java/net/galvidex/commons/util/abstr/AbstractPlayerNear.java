/*
 * Abstract yes-or-no check on a single player, left entirely to subclasses.
 */
package net.galvidex.commons.util.abstr;

import org.bukkit.entity.Player;

public abstract class AbstractPlayerNear{

    public abstract boolean isPlayerNear(Player player);

}
