package com.garrovik.game.dragonheroes;

import com.badlogic.gdx.Game;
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
        AssetLoader.load();
        setScreen(new GameScreenSelectMode(this));
    }

    @Override
    public void dispose() {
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
