// Stand-in: the exp plug-in's database, read from system properties.
package ixririo.plugins.forine.exp.bukkit.data;

import java.util.UUID;

public class ExpDatabase
{

	public static PlayerExp getExp(UUID uuid, String name)
	{
		Integer level = Integer.getInteger("forine.exp." + name);
		return level == null ? null : new PlayerExp(level);
	}

}
