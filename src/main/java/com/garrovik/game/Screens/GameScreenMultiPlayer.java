package com.garrovik.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.garrovik.game.DHHelpers.InputHandlerMultiPlayer;
import com.garrovik.game.GameWorld.GameRenderer;
import com.garrovik.game.GameWorld.GameWorldMultiPlayer;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

public class GameScreenMultiPlayer extends ScreenAdapter {

    private GameWorldMultiPlayer world;
    private GameRenderer renderer;
    private float runTime = 0;

    public GameScreenMultiPlayer(DHGame game) {
        world = new GameWorldMultiPlayer(game);
        // The renderer reads its buttons back from the input processor, so the handler is set
        // first.
        Gdx.input.setInputProcessor(new InputHandlerMultiPlayer(game, world,
                GameConstants.SCALE_X, GameConstants.SCALE_Y));
        // The single-player slot is null, so this renderer draws the multi-player world. Half of
        // GAME_HEIGHT is truncated to an int.
        renderer = new GameRenderer(null, world, GameConstants.IS_MULTI_PLAYER,
                (int) GameConstants.GAME_HEIGHT, (int) (GameConstants.GAME_HEIGHT / 2));
        // The world and the renderer refer to each other. The world gets the renderer only after
        // the renderer has been built with the world.
        world.setRenderer(renderer);
    }

    /**
     * The platform code applies what arrives from the other player to this world.
     */
    public GameWorldMultiPlayer getWorld() {
        return world;
    }

    @Override
    public void render(float delta) {
        // Animation time starts from 0 each time this screen is made.
        runTime += delta;
        world.update(delta);
        renderer.render(delta, runTime);
    }

    @Override
    public void dispose() {
        // Only the renderer is disposed; the shared assets belong to AssetLoader.
        renderer.dispose();
    }
}
