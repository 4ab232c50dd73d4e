/*
 * Tests boot the stub server before each test, which enables the plug-in class named in
 * plugin.yml. They then join players, advance the scheduler by ticks and compare each player's
 * sidebar, read as the title followed by lines in descending score order.
 */
package ixririo.plugins.forine.hubboard;

import static org.junit.Assert.*;

import com.google.common.io.ByteStreams;

import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.*;
import org.junit.*;

public class ForineHubScoreboardTest
{

	private Bukkit server;

	@Before
	public void start() throws Exception
	{
		server = Bukkit.start();
	}

	@Test
	public void joiningPlayerGetsOwnSidebarWithRankAndLevel() throws Exception
	{
		// The exp stub reads levels from system properties. B therefore has level 7, and A has
		// none, so A's level line shows <error>.
		System.setProperty("forine.exp.B", "7");
		Player a = server.join("A"), b = server.join("B", "forine.admin", "forine.vip");
		server.tick(1);
		// Index 0 holds the title, so indexes 3 and 4 are the lines scored 12 and 11.
		assertEquals(Arrays.asList("12 §7Ваш ранг: §aАдмин", "11 §7Уровень: §a7"), b.getScoreboard().sidebar().subList(3, 5));
		// Online stays 0 after a single tick because no count reply has arrived yet.
		assertEquals(Arrays.asList(Scoreboards.title, "14 §0", "13 §6A", "12 §7Ваш ранг: §aИгрок", "11 §7Уровень: §a<error>", "10 §1", "9 §fОнлайн: §a0", "8 §2", "7 §fСекреты:", "6 §7Персонажи: §a0/0", "5 §3", "4 §7ВК: §avk.com/examplehub", "3 §7Магазин: §ahub.example", "2 §4", "1 §eЦены снижены!"), a.getScoreboard().sidebar());
	}

	@Test
	public void refreshTouchesOnlyChangedLines() throws Exception
	{
		Player a = server.join("A");
		server.tick(41);
		Scoreboard board = a.getScoreboard();
		Objective objective = board.getObjective(Scoreboards.title);
		List<String> lines = board.sidebar();
		server.join("B");
		server.tick(40);
		// Index 6 is the score-9 line, the only line expected to change once B has joined.
		lines.set(6, "9 §fОнлайн: §a2");
		assertEquals(lines, board.sidebar());
		// The same objective instance proves the refresh edits lines in place rather than
		// re-registering the objective.
		assertSame(objective, board.getObjective(Scoreboards.title));
	}

	@Test
	public void eachCycleAsksProxyOnceForAll() throws Exception
	{
		List<String> asked = new ArrayList<>();
		// Offset 13 skips "PlayerCount" as writeUTF stores it, with a 2-byte length plus 11 bytes,
		// so readUTF returns the server name asked about.
		Bukkit.getMessenger().registerIncomingPluginChannel(null, "BungeeCord", (channel, player, message) -> asked.add(ByteStreams.newDataInput(message, 13).readUTF()));
		Player a = server.join("A");
		server.join("B");
		server.tick(21);
		assertEquals("9 §fОнлайн: §a0", a.getScoreboard().sidebar().get(6));
		server.tick(20);
		// Two replies across 41 ticks with two players online means one request per cycle, not one
		// per player.
		assertEquals(Arrays.asList("ALL", "ALL"), asked);
		assertEquals("9 §fОнлайн: §a2", a.getScoreboard().sidebar().get(6));
	}

	@Test
	public void unrecordedObjectiveIsRebuilt() throws Exception
	{
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		board.registerNewObjective(Scoreboards.title, "dummy").getScore("old").setScore(1);
		server.join("A").setScoreboard(board);
		server.tick(21);
		// Fifteen means the title plus 14 lines, so the stale "old" entry is gone.
		assertEquals(15, board.sidebar().size());
	}

}
