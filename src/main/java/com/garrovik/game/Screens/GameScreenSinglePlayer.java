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
    private float runTime = 0;

    public GameScreenSinglePlayer(DHGame game) {
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float gameWidth = 480;
        float gameHeight = screenHeight / (screenWidth / gameWidth);
        int midPointY = (int) (gameHeight / 2);

        world = new GameWorldSinglePlayer(game);
        // The renderer reads its buttons back from the input processor, so the handler is set
        // first.
        Gdx.input.setInputProcessor(new InputHandlerSinglePlayer(game, world,
                screenWidth / gameWidth, screenHeight / gameHeight));
        renderer = new GameRenderer(world, null, GameConstants.IS_SINGLE_PLAYER, (int) gameHeight, midPointY);
        world.setRenderer(renderer);
    }

    @Override
    public void render(float delta) {
        runTime += delta;
        world.update(delta);
        renderer.render(delta, runTime);
    }
}
