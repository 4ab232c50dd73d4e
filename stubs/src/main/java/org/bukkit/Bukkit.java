// Stand-in: the Bukkit facade and the one server it hands out, with the BungeeCord proxy behind it.
package org.bukkit;

import com.google.common.io.*;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public final class Bukkit
{

	public interface PluginMessageListener
	{
		void onPluginMessageReceived(String channel, Player player, byte[] message);
	}

	private static Bukkit server;
	private final List<Player> players = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private final List<PluginMessageListener> incoming = new ArrayList<>();
	private long tick;

	public static void main(String[] args) throws Exception
	{
		start();
		for (String arg : args)
		{
			String[] player = arg.split("[:,]");
			server.join(player[0], Arrays.copyOfRange(player, 1, player.length));
		}
		server.tick(100);
		for (Player player : server.players)
		{
			System.out.println(String.join("\n", player.getScoreboard().sidebar()) + "\n");
		}
	}

	public static Bukkit start() throws Exception
	{
		server = new Bukkit();
		Scanner yml = new Scanner(Bukkit.class.getResourceAsStream("/plugin.yml"), "UTF-8");
		yml.findWithinHorizon("main: *(\\S+)", 0);
		((JavaPlugin) Class.forName(yml.match().group(1)).getDeclaredConstructor().newInstance()).onEnable();
		return server;
	}

	public static Bukkit getPluginManager()
	{
		return server;
	}

	public static Bukkit getScoreboardManager()
	{
		return server;
	}

	public static Bukkit getScheduler()
	{
		return server;
	}

	public static Bukkit getMessenger()
	{
		return server;
	}

	public static List<Player> getOnlinePlayers()
	{
		return server.players;
	}

	public Player join(String name, String... permissions) throws Exception
	{
		Player player = new Player(name, permissions);
		players.add(player);
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class))
				{
					method.setAccessible(true);
					// Every method marked with EventHandler is called with a join event whatever
					// its parameter type, unlike Bukkit, which dispatches by event type.
					method.invoke(listener, new PlayerJoinEvent(player));
				}
			}
		}
		return player;
	}

	public void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			tick++;
			for (Runnable run : new ArrayList<>(tasks.keySet()))
			{
				long[] task = tasks.get(run);
				if (task[0] != tick) continue;
				run.run();
				if (task[1] > 0) task[0] += task[1];
				else tasks.remove(run);
			}
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	public Scoreboard getNewScoreboard()
	{
		return new Scoreboard();
	}

	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period)
	{
		tasks.put(run, new long[] { tick + delay, period });
	}

	public void runTask(JavaPlugin plugin, Runnable run)
	{
		scheduleSyncRepeatingTask(plugin, run, 1, 0);
	}

	public void runTaskAsynchronously(JavaPlugin plugin, Runnable run)
	{
		// Runs the task at once on the caller's thread, unlike Bukkit, which runs it on another
		// thread.
		run.run();
	}

	public void registerOutgoingPluginChannel(JavaPlugin plugin, String channel)
	{
	}

	public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener)
	{
		incoming.add(listener);
	}

	/** As the proxy: a PlayerCount request is answered with the players online here. */
	public void sendPluginMessage(Player player, String channel, byte[] message)
	{
		ByteArrayDataInput in = ByteStreams.newDataInput(message);
		// Acts as the proxy and replies immediately with this server's count. In Bukkit the
		// message goes to the proxy and any reply comes later.
		if (!channel.equals("BungeeCord") || !in.readUTF().equals("PlayerCount")) return;
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		out.writeUTF("PlayerCount");
		out.writeUTF(in.readUTF());
		out.writeInt(players.size());
		for (PluginMessageListener listener : incoming)
		{
			listener.onPluginMessageReceived(channel, player, out.toByteArray());
		}
	}

}
