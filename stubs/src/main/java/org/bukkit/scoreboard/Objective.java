// Stand-in: a Bukkit objective.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective
{

	final Scoreboard scoreboard;
	final String name;
	final Map<String, Score> scores = new HashMap<>();
	DisplaySlot slot;

	Objective(Scoreboard scoreboard, String name)
	{
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public Score getScore(String entry)
	{
		// Merely asking creates an entry that the sidebar shows with score 0, unlike Bukkit.
		return scores.computeIfAbsent(entry, e -> new Score());
	}

	public void setDisplaySlot(DisplaySlot slot)
	{
		this.slot = slot;
	}

	public void unregister()
	{
		scoreboard.objectives.remove(name);
	}

}
