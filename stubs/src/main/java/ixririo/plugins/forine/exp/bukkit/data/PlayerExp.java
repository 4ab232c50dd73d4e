// Stand-in: the exp plug-in's record of a player.
package ixririo.plugins.forine.exp.bukkit.data;

public class PlayerExp
{

	private final int level;

	public PlayerExp(int level)
	{
		this.level = level;
	}

	public int getLevel()
	{
		return level;
	}

}
