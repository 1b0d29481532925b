/*
 * Screen for a single-player match. It builds the single-player world, installs its input handler,
 * then builds a renderer for that world and hands it back to the world. Each frame it adds the
 * frame time to a running total, advances the world, then draws with both the delta and the total.
 */
package com.garrovik.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.garrovik.game.DHHelpers.InputHandlerSinglePlayer;
import com.garrovik.game.GameWorld.GameRenderer;
import com.garrovik.game.GameWorld.GameWorldSinglePlayer;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

public class GameScreenSinglePlayer extends ScreenAdapter {

    private GameWorldSinglePlayer world;
    private GameRenderer renderer;
    /**
     * Seconds accumulated since this screen was created, passed to the renderer together with each
     * frame's delta.
     */
    private float runTime = 0;

    public GameScreenSinglePlayer(DHGame game) {
        world = new GameWorldSinglePlayer(game);
        // The renderer reads its buttons back from the input processor, so the handler is set
        // first.
        Gdx.input.setInputProcessor(new InputHandlerSinglePlayer(game, world,
                GameConstants.SCALE_X, GameConstants.SCALE_Y));
        // The null fills the multi-player world slot; this screen only ever supplies the
        // single-player world.
        renderer = new GameRenderer(world, null, GameConstants.IS_SINGLE_PLAYER,
                (int) GameConstants.GAME_HEIGHT, (int) (GameConstants.GAME_HEIGHT / 2));
        world.setRenderer(renderer);
    }

    @Override
    public void render(float delta) {
        runTime += delta;
        world.update(delta);
        renderer.render(delta, runTime);
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }
}
