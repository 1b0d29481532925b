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
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float gameWidth = 480;
        float gameHeight = screenHeight / (screenWidth / gameWidth);
        int midPointY = (int) (gameHeight / 2);

        world = new GameWorldMultiPlayer(game);
        // The renderer reads its buttons back from the input processor, so the handler is set
        // first.
        Gdx.input.setInputProcessor(new InputHandlerMultiPlayer(game, world,
                screenWidth / gameWidth, screenHeight / gameHeight));
        renderer = new GameRenderer(null, world, GameConstants.IS_MULTI_PLAYER, (int) gameHeight, midPointY);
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
        runTime += delta;
        world.update(delta);
        renderer.render(delta, runTime);
    }
}
