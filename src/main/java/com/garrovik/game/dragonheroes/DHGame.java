package com.garrovik.game.dragonheroes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.Screens.GameScreenMultiPlayer;
import com.garrovik.game.Screens.GameScreenSelectMode;

/**
 * The game's entry point, made by each platform with its own IDragonHeroes.
 */
public class DHGame extends Game {

    private IDragonHeroes iDragonHeroes;
    private GameScreenMultiPlayer gameScreenMultiPlayer;

    public DHGame(IDragonHeroes iDragonHeroes) {
        this.iDragonHeroes = iDragonHeroes;
    }

    @Override
    public void create() {
        // Assets and preferences load before the first screen is made.
        AssetLoader.load();
        setScreen(new GameScreenSelectMode(this));
    }

    /** Each screen is made anew when it is shown, so the one it replaces is disposed. */
    @Override
    public void setScreen(Screen screen) {
        // Taken before super.setScreen replaces it. Reading it afterwards would return the new
        // screen and dispose that one instead.
        Screen replaced = getScreen();
        super.setScreen(screen);
        if (replaced != null) {
            replaced.dispose();
        }
    }

    @Override
    public void dispose() {
        // The game's screen is let go first and AssetLoader is disposed last.
        super.dispose();
        AssetLoader.dispose();
    }

    public IDragonHeroes getiDragonHeroes() {
        return iDragonHeroes;
    }

    public GameScreenMultiPlayer getGameScreenMultiPlayer() {
        return gameScreenMultiPlayer;
    }

    public void setGameScreenMultiPlayer(GameScreenMultiPlayer gameScreenMultiPlayer) {
        this.gameScreenMultiPlayer = gameScreenMultiPlayer;
    }
}
