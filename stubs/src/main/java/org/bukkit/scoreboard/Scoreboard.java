// Stand-in: a Bukkit scoreboard, with the sidebar as a client shows it.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard
{

	final Map<String, Objective> objectives = new HashMap<>();

	public Objective getObjective(String name)
	{
		return objectives.get(name);
	}

	public Objective registerNewObjective(String name, String criteria)
	{
		if (objectives.containsKey(name)) throw new IllegalArgumentException(name);
		Objective objective = new Objective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	public void resetScores(String entry)
	{
		for (Objective objective : objectives.values())
		{
			objective.scores.remove(entry);
		}
	}

	/** The sidebar's title, then its lines from the top, each after its score. */
	public List<String> sidebar()
	{
		List<String> lines = new ArrayList<>();
		for (Objective objective : objectives.values())
		{
			if (objective.slot != DisplaySlot.SIDEBAR) continue;
			objective.scores.forEach((entry, score) -> lines.add(score.getScore() + " " + entry));
			lines.sort(Comparator.comparing(line -> -Integer.parseInt(line.split(" ")[0])));
			lines.add(0, objective.name);
		}
		return lines;
	}

}
