// Stand-in: a Bukkit player.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Player
{

	private final String name;
	private final String[] permissions;
	private Scoreboard scoreboard;

	public Player(String name, String... permissions)
	{
		this.name = name;
		this.permissions = permissions;
	}

	public String getName()
	{
		return name;
	}

	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public boolean hasPermission(String permission)
	{
		return Arrays.asList(permissions).contains(permission);
	}

	public Scoreboard getScoreboard()
	{
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard)
	{
		this.scoreboard = scoreboard;
	}

	public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message)
	{
		// Routed straight to the stub server, which answers in the proxy's place.
		Bukkit.getMessenger().sendPluginMessage(this, channel, message);
	}

}
