/*
 * Gives each joining player a fresh sidebar scoreboard and refreshes it once a second. The lines
 * are built on an async task from the player's rank, experience level, NPC stats and the
 * network-wide online count, then applied on the main thread. The updater keeps the last lines per
 * scoreboard in `boards`. If the line count is unchanged, it rewrites only the entries that
 * differ; otherwise it rebuilds the objective. The online count comes from a BungeeCord
 * PlayerCount request, and the reply is stored in `online` for later builds.
 */
package ixririo.plugins.forine.hubboard;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import ixririo.plugins.forine.eggs.ForineEasterEggs;
import ixririo.plugins.forine.exp.bukkit.data.ExpDatabase;
import ixririo.plugins.forine.exp.bukkit.data.PlayerExp;

public class ForineHubScoreboard extends JavaPlugin
{

	/**
	 * The plugin-message listener writes this and the async builders read it; it stays 0 until the
	 * first reply arrives.
	 */
	private int online;
	/**
	 * Holds the last applied lines for each scoreboard, which are compared against the next
	 * update.
	 */
	private final Map<Scoreboard, List<String>> boards = new WeakHashMap<>();

	@Override
	public void onEnable()
	{
		Bukkit.getPluginManager().registerEvents(new Listener()
		{
			@EventHandler
			public void onPlayerJoin(PlayerJoinEvent e)
			{
				Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();

				e.getPlayer().setScoreboard(board);

				updatePlayerBoard(e.getPlayer());
			}
		}, this);

		registerBungeeChannel();

		// This runs every 20 ticks. With nobody online, no request is sent and `online` keeps its
		// last value.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () ->
		{
			boolean sent = false;

			for (Player player : Bukkit.getOnlinePlayers())
			{
				updatePlayerBoard(player);

				// A plugin message needs a player to carry it, and one reply per cycle is enough,
				// so only the first player sends the request.
				if (sent) continue;

				// Update online counter
				sendOnlineRequest(player);
				sent = true;
			}

		}, 20L, 20L);
	}

	public void registerBungeeChannel()
	{
		Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		Bukkit.getMessenger().registerIncomingPluginChannel(this, "BungeeCord", (channel, player, message) ->
		{

			if (!channel.equals("BungeeCord"))
			{
				return;
			}

			ByteArrayDataInput in = ByteStreams.newDataInput(message);

			String subchannel = in.readUTF();

			if (subchannel.equals("PlayerCount"))
			{
				// The reply holds the server name before the count; the name is read and
				// discarded.
				in.readUTF();
				online = in.readInt();
			}
		});
	}

	public void sendOnlineRequest(Player player)
	{
		ByteArrayDataOutput out = ByteStreams.newDataOutput();

		out.writeUTF("PlayerCount");
		out.writeUTF("ALL");

		player.sendPluginMessage(this, "BungeeCord", out.toByteArray());
	}

	private void updatePlayerBoard(Player player)
	{
		// The lines are gathered off the main thread; the scoreboard itself is changed only inside
		// the later `runTask`.
		Bukkit.getScheduler().runTaskAsynchronously(this, () ->
		{
			List<String> board = new ArrayList<>();

			int i = 0;
			// Each spacer gets a different index (0 to 4), because entries are keyed by text and
			// identical blank lines would merge into one.
			board.add("§" + i++);
			board.add("§6" + player.getName());
			board.add("§7Ваш ранг: §a" + ForineRank.getRank(player).name);

			PlayerExp exp = ExpDatabase.getExp(player.getUniqueId(), player.getName());

			// A null lookup shows a placeholder instead of failing.
			board.add("§7Уровень: §a" + (exp != null ? exp.getLevel() : "<error>"));


			board.add("§" + i++);

			board.add("§fОнлайн: §a" + online);

			board.add("§" + i++);

			board.add("§fСекреты:");

			board.add("§7Персонажи: §a" + ForineEasterEggs.getInstance().getNPCStats(player));


			board.add("§" + i++);

			board.add("§7ВК: §avk.com/examplehub");
			board.add("§7Магазин: §ahub.example");

			board.add("§" + i++);

			board.add("§eЦены снижены!");


			Bukkit.getScheduler().runTask(this, () -> this.updateScoreboard(player.getScoreboard(), board));
		});
	}

	/**
	 * Scoreboard updater that only touches changed lines
	 *
	 * @param scoreboard Non-null scoreboard to update
	 * @param lines      Lines to set
	 */
	private void updateScoreboard(Scoreboard scoreboard, List<String> lines)
	{
		Objective objective = scoreboard.getObjective(Scoreboards.title);
		boolean created = false;

		if (objective == null)
		{
			objective = createBoard(scoreboard);
			created = true;
		}

		List<String> prev;

		// The diff path needs the same line count. A changed line takes over the old line's score,
		// so its position holds: with 14 lines, the online line at index 5 keeps score 9 when its
		// text changes.
		if ((prev = boards.get(scoreboard)) != null && prev.size() == lines.size())
		{
			for (int i = 0; i < lines.size(); i++)
			{
				String prevLine = prev.get(i);
				String line;

				// We must only update different lines
				if (!prevLine.equals(line = lines.get(i)))
				{
					Score score = objective.getScore(prevLine);
					int value = score.getScore();

					scoreboard.resetScores(prevLine);

					objective.getScore(line).setScore(value);
				}
			}
		}
		else
		{
			// Unregister objective and create another
			if (!created)
			{
				// A newly created objective is already empty; only an existing one is dropped to
				// clear stale entries.
				objective.unregister();
				objective = createBoard(scoreboard);
			}

			// Setting all lines
			for (int i = 0; i < lines.size(); i++)
			{
				// Index 0 gets the highest score and so sits at the top of the sidebar.
				objective.getScore(lines.get(i)).setScore(lines.size() - i);
			}
		}

		boards.put(scoreboard, lines);
	}

	private Objective createBoard(Scoreboard scoreboard)
	{
		// Dummy criteria means only the plugin sets these scores.
		Objective objective = scoreboard.registerNewObjective(Scoreboards.title, "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);

		return objective;
	}

}
