/*
 * Lists ranks from lowest to highest, each with a display name and a permission node of the form
 * `forine.` plus the lowercased constant name.
 */
package ixririo.plugins.forine.hubboard;

import org.bukkit.entity.Player;

public enum ForineRank
{

	PLAYER("Игрок"),
	VIP("VIP"),
	PREMIUM("Премиум"),
	LORD("Лорд"),
	SPONSOR("Спонсор"),
	LEGEND("Легенда"),
	TITAN("Титан"),
	YOUTUBE("YouTube"),
	BUILDER("Строитель"),
	MODER("Модератор"),
	ADMIN("Админ");

	public final String perm = "forine." + name().toLowerCase();
	public final String name;

	ForineRank(String name)
	{
		this.name = name;
	}

	public static ForineRank getRank(Player player)
	{
		// Scanning from the last constant makes the highest held rank win; with no match, the
		// result is PLAYER.
		for (int i = values().length - 1; i >= 0; i--)
		{
			if (player.hasPermission(values()[i].perm))
			{
				return values()[i];
			}
		}

		return PLAYER;
	}

}
