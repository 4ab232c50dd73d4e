// Stand-in: the NPC easter eggs plug-in, read from system properties.
package ixririo.plugins.forine.eggs;

import org.bukkit.entity.Player;

public class ForineEasterEggs
{

	private static final ForineEasterEggs instance = new ForineEasterEggs();

	public static ForineEasterEggs getInstance()
	{
		return instance;
	}

	public String getNPCStats(Player player)
	{
		return Integer.getInteger("forine.eggs." + player.getName(), 0) + "/" + Integer.getInteger("forine.eggs.total", 0);
	}

}
