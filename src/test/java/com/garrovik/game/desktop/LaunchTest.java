/*
 * Launches the game and checks that it opens on the mode-select screen, that tapping the Single
 * Player button switches to the single-player screen, and that this screen's world then waits for
 * an enemy to be chosen.
 */
package com.garrovik.game.desktop;

import static com.garrovik.game.desktop.GameRunner.field;
import static com.garrovik.game.desktop.GameRunner.onRender;
import static com.garrovik.game.desktop.GameRunner.tap;
import static org.junit.Assert.assertTrue;

import com.garrovik.game.GameWorld.GameWorldSinglePlayer;
import com.garrovik.game.Screens.GameScreenSelectMode;
import com.garrovik.game.Screens.GameScreenSinglePlayer;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

import org.junit.Test;

public class LaunchTest {

    @Test
    public void opensOnModeSelectAndSinglePlayerWaitsForTheEnemyChoice() throws Exception {
        final DHGame game = GameRunner.game();
        assertTrue(GameRunner.openingScreen instanceof GameScreenSelectMode);

        // The Single Player button, in game units.
        tap(388, GameConstants.GAME_HEIGHT / 2 + 12);

        assertTrue(onRender(() -> game.getScreen() instanceof GameScreenSinglePlayer));
        // The world is read from the screen's field named "world", so renaming that field breaks
        // this test.
        GameWorldSinglePlayer world = field(game.getScreen(), "world");
        assertTrue(onRender(world::isEnemySelect));
    }
}
