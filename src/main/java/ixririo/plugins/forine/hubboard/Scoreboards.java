/*
 * Holds the objective name used both to look up and to register the sidebar.
 */
package ixririo.plugins.forine.hubboard;

public final class Scoreboards
{

	public static String title = "§e§lHub.example";

}
