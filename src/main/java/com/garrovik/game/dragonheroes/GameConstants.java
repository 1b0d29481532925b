/*
 * Fixes the game's logical coordinate space, timing counts and layout sizes, all as static
 * constants. Width is pinned at 480 units and height follows the screen's aspect ratio. For a 960
 * by 1600 screen, SCALE_X is 2 and GAME_HEIGHT is 800. SCALE_Y therefore always equals SCALE_X.
 * The screen values are read from Gdx.graphics when the class loads, so it must not be touched
 * before the libGDX backend has set Gdx.graphics.
 */
package com.garrovik.game.dragonheroes;

import com.badlogic.gdx.Gdx;

public class GameConstants {
	public static final float SCREEN_WIDTH = Gdx.graphics.getWidth();
	public static final float SCREEN_HEIGHT = Gdx.graphics.getHeight();

	public static final float GAME_WIDTH = 480;
	public static final float GAME_HEIGHT = SCREEN_HEIGHT
			/ (SCREEN_WIDTH / GAME_WIDTH);

	public static final float SCALE_X = SCREEN_WIDTH / GAME_WIDTH;
	public static final float SCALE_Y = SCREEN_HEIGHT / GAME_HEIGHT;

	public static final int IS_SINGLE_PLAYER = 0;
	public static final int IS_MULTI_PLAYER = 1;

	public static final int COUNTDOWN_START = 40;

	public static final int COUNTDOWN_UPDATE_SCORE = 3;
	public static final int COUNTDOWN_BATTLE = 300;
	public static final int COUNTDOWN_FIGHTDONE = 30;
	public static final int INPUT_FORCE_NUMBER = 3;

	public static final long POWER_CLICKED_RIGHT = 10;
	public static final long POWER_CLICKED_WRONG = 0;

	public static final int PLAYER_POSITION_Y = 20;
	public static final int PLAYER_POSITION_X = 80;

	public static final int DEFAULT_CHARACTER_ID = 0;

	public static final int PLAYER_HEIGHT = 40;
	public static final int PLAYER_WIDTH = 40;

	public static final int KAME_HEIGHT = 40;
	/**
	 * Twice KAME_HEIGHT, so 80.
	 */
	public static final int POWER_UP_WIDTH = KAME_HEIGHT * 2;

	public static final int DIE_POINT_RANGE = 100;

}
