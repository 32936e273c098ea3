package com.tellenor.FlavorSnake;

/**
 * Being static, q_play outlives an activity, so tests reset it before each game.
 */
public class Define {
	/** True while the intro video plays. */
	public static boolean q_play = false;
}
