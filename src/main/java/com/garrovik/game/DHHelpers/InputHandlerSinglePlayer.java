/*
 * Turns raw screen touches and the back key into actions on the single-player world, using the
 * world's current mode to decide which buttons respond. In enemy-select mode it drives two grids
 * of character buttons and a fight button. Those set the enemy and player character ids, refresh
 * the renderer's animations and call ready(). While the world is running, touches go to the
 * ForceControl. After a win, loss or draw the replay button restarts the world. Each press needs a
 * matching release: touchDown presses buttons, and touchUp reads which button was released.
 */
package com.garrovik.game.DHHelpers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.garrovik.game.GameObjects.Enemy;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.GameObjects.Player;
import com.garrovik.game.GameWorld.GameWorldSinglePlayer;
import com.garrovik.game.Screens.GameScreenSelectMode;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;
import com.garrovik.game.ui.SimpleButton;

import java.util.ArrayList;
import java.util.List;

public class InputHandlerSinglePlayer implements InputProcessor {
    DHGame game;
    private GameWorldSinglePlayer myWorld;
    private Player player;
    private Enemy enemy;
    private ForceControl forceControl;
    /**
     * Holds only rePlayButton; the getter hands out this same list instance.
     */
    private List<SimpleButton> menuButtons;
    private SimpleButton rePlayButton;
    /**
     * Six buttons in character-id order, so a button's list index is the id touchUp assigns for
     * it.
     */
    private List<SimpleButton> enemyCharacters;
    private SimpleButton enemyCharacterOne;
    private SimpleButton enemyCharacterTwo;
    private SimpleButton enemyCharacterThree;
    private SimpleButton enemyCharacterFour;
    private SimpleButton enemyCharacterFive;
    private SimpleButton enemyCharacterSix;
    private List<SimpleButton> playerCharacters;
    private SimpleButton playerCharacterOne;
    private SimpleButton playerCharacterTwo;
    private SimpleButton playerCharacterThree;
    private SimpleButton playerCharacterFour;
    private SimpleButton playerCharacterFive;
    private SimpleButton playerCharacterSix;
    private SimpleButton fightStartButton;


    /**
     * Lays out two 3x2 grids of 40-unit square buttons. Enemy columns sit at x 300, 340 and 380;
     * player columns at 60, 100 and 140 (100 - 40 and so on). Both grids use rows at GAME_HEIGHT/2
     * - 90 and GAME_HEIGHT/2 - 50. Replay is 120x30 at (180, GAME_HEIGHT - 80), and fight is 40x40
     * at (220, GAME_HEIGHT/2 + 40).
     */
    public InputHandlerSinglePlayer(DHGame game, GameWorldSinglePlayer myWorld, float scaleFactorX,
                                    float scaleFactorY) {
        this.game = game;
        this.myWorld = myWorld;
        player = myWorld.getPlayer();
        enemy = myWorld.getEnemy();
        forceControl = myWorld.getForceControl();
        int buttonWidth = 40;
        menuButtons = new ArrayList<SimpleButton>();
        rePlayButton = new SimpleButton(180, GameConstants.GAME_HEIGHT - 80, 120, 30, AssetLoader.replayButtonUp,
                AssetLoader.replayButtonDown);
        menuButtons.add(rePlayButton);

        enemyCharacters = new ArrayList<SimpleButton>();
        enemyCharacterOne = new SimpleButton(300, GameConstants.GAME_HEIGHT / 2 - 90, buttonWidth, buttonWidth,
                AssetLoader.char1ButtonUp, AssetLoader.char1ButtonDown);
        enemyCharacterTwo = new SimpleButton(340, GameConstants.GAME_HEIGHT / 2 - 90, buttonWidth, buttonWidth,
                AssetLoader.char2ButtonUp, AssetLoader.char2ButtonDown);
        enemyCharacterThree = new SimpleButton(380, GameConstants.GAME_HEIGHT / 2 - 90, buttonWidth, buttonWidth,
                AssetLoader.char3ButtonUp, AssetLoader.char3ButtonDown);
        enemyCharacterFour = new SimpleButton(300, GameConstants.GAME_HEIGHT / 2 - 50, buttonWidth, buttonWidth,
                AssetLoader.char4ButtonUp, AssetLoader.char4ButtonDown);
        enemyCharacterFive = new SimpleButton(340, GameConstants.GAME_HEIGHT / 2 - 50, buttonWidth, buttonWidth,
                AssetLoader.char5ButtonUp, AssetLoader.char5ButtonDown);
        enemyCharacterSix = new SimpleButton(380, GameConstants.GAME_HEIGHT / 2 - 50, buttonWidth, buttonWidth,
                AssetLoader.char6ButtonUp, AssetLoader.char6ButtonDown);
        enemyCharacters.add(enemyCharacterOne);
        enemyCharacters.add(enemyCharacterTwo);
        enemyCharacters.add(enemyCharacterThree);
        enemyCharacters.add(enemyCharacterFour);
        enemyCharacters.add(enemyCharacterFive);
        enemyCharacters.add(enemyCharacterSix);

        playerCharacters = new ArrayList<SimpleButton>();
        playerCharacterOne = new SimpleButton(100 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 90, buttonWidth,
                buttonWidth, AssetLoader.char1ButtonUp, AssetLoader.char1ButtonDown);
        playerCharacterTwo = new SimpleButton(140 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 90, buttonWidth,
                buttonWidth, AssetLoader.char2ButtonUp, AssetLoader.char2ButtonDown);
        playerCharacterThree = new SimpleButton(180 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 90, buttonWidth,
                buttonWidth, AssetLoader.char3ButtonUp, AssetLoader.char3ButtonDown);
        playerCharacterFour = new SimpleButton(100 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 50, buttonWidth,
                buttonWidth, AssetLoader.char4ButtonUp, AssetLoader.char4ButtonDown);
        playerCharacterFive = new SimpleButton(140 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 50, buttonWidth,
                buttonWidth, AssetLoader.char5ButtonUp, AssetLoader.char5ButtonDown);
        playerCharacterSix = new SimpleButton(180 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 50, buttonWidth,
                buttonWidth, AssetLoader.char6ButtonUp, AssetLoader.char6ButtonDown);
        playerCharacters.add(playerCharacterOne);
        playerCharacters.add(playerCharacterTwo);
        playerCharacters.add(playerCharacterThree);
        playerCharacters.add(playerCharacterFour);
        playerCharacters.add(playerCharacterFive);
        playerCharacters.add(playerCharacterSix);
        fightStartButton = new SimpleButton(220, GameConstants.GAME_HEIGHT / 2 + 40, 40, 40, AssetLoader.fightButtonUp,
                AssetLoader.fightButtonDown);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Maps device pixels into game units; with a SCALE_X of 2, screenX 400 becomes touchX 200,
        // and the int cast drops any fraction.
        int touchX = (int) (screenX / GameConstants.SCALE_X);
        int touchY = (int) (screenY / GameConstants.SCALE_Y);

        // The branches are exclusive, so the force control never sees a touch during character
        // selection.
        if (myWorld.isEnemySelect()) {
            for (SimpleButton sb : enemyCharacters) {
                sb.isTouchDown(touchX, touchY);
            }
            // Only unlocked player characters can be pressed
            for (int index = 0; index < AssetLoader.getPlayerUnlock(); index++) {
                // getPlayerUnlock() must not exceed 6, the list size, or get() throws
                // IndexOutOfBoundsException.
                playerCharacters.get(index).isTouchDown(touchX, touchY);
            }
            // The fight button can be pressed only when both ids are in range. For example, with 3
            // unlocked, player id 2 passes but id 3 does not.
            if (enemy.getCharacterId() < 6 && player.getCharacterId() < AssetLoader.getPlayerUnlock()) {
                fightStartButton.isTouchDown(touchX, touchY);
            }
        } else if (myWorld.isRunning()) {
            forceControl.isTouchDown(touchX, touchY);
        }

        // This is a separate if, not part of the chain above, so it is tested whatever mode branch
        // ran.
        if (myWorld.isGameOver() || myWorld.isHighScore() || myWorld.isDraw()) {
            rePlayButton.isTouchDown(touchX, touchY);
        }

        return true; // Return true to say we handled the touch.
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Uses the same pixel-to-game-unit scaling as touchDown so both phases test the same
        // point.
        int touchX = (int) (screenX / GameConstants.SCALE_X);
        int touchY = (int) (screenY / GameConstants.SCALE_Y);

        if (myWorld.isEnemySelect()) {
            // The else-if chain stops at the first button that reports a release, so at most one
            // enemy id is set per touch-up, from 0 for the first button to 5 for the sixth.
            if (enemyCharacterOne.isTouchUp(touchX, touchY)) {
                myWorld.getEnemy().setCharacterId(0);
            } else if (enemyCharacterTwo.isTouchUp(touchX, touchY)) {
                myWorld.getEnemy().setCharacterId(1);
            } else if (enemyCharacterThree.isTouchUp(touchX, touchY)) {
                myWorld.getEnemy().setCharacterId(2);
            } else if (enemyCharacterFour.isTouchUp(touchX, touchY)) {
                myWorld.getEnemy().setCharacterId(3);
            } else if (enemyCharacterFive.isTouchUp(touchX, touchY)) {
                myWorld.getEnemy().setCharacterId(4);
            } else if (enemyCharacterSix.isTouchUp(touchX, touchY)) {
                myWorld.getEnemy().setCharacterId(5);
            }
            // Runs on every touch-up in select mode, whether or not an enemy button changed the
            // id.
            myWorld.getRenderer().updateEnemyAnimation();
            // Unlike touchDown, this chain tests all six player buttons, not only the unlocked
            // count.
            if (playerCharacterOne.isTouchUp(touchX, touchY)) {
                myWorld.getPlayer().setCharacterId(0);
            } else if (playerCharacterTwo.isTouchUp(touchX, touchY)) {
                myWorld.getPlayer().setCharacterId(1);
            } else if (playerCharacterThree.isTouchUp(touchX, touchY)) {
                myWorld.getPlayer().setCharacterId(2);
            } else if (playerCharacterFour.isTouchUp(touchX, touchY)) {
                myWorld.getPlayer().setCharacterId(3);
            } else if (playerCharacterFive.isTouchUp(touchX, touchY)) {
                myWorld.getPlayer().setCharacterId(4);
            } else if (playerCharacterSix.isTouchUp(touchX, touchY)) {
                myWorld.getPlayer().setCharacterId(5);
            }
            myWorld.getRenderer().updatePlayerAnimation();

            // Applies the same gate as touchDown, checked after the ids above may have just
            // changed; ready() fires only on a fight-button release.
            if (enemy.getCharacterId() < 6 && player.getCharacterId() < AssetLoader.getPlayerUnlock()) {
                if (fightStartButton.isTouchUp(touchX, touchY)) {
                    myWorld.ready();
                }
            }
        } else if (myWorld.isRunning()) {
            forceControl.isTouchUp(touchX, touchY);
        } else if (myWorld.isGameOver() || myWorld.isHighScore() || myWorld.isDraw()) {
            if (rePlayButton.isTouchUp(touchX, touchY)) {
                myWorld.restart();
                return false;
            }
        }
        // Every path, including a replay restart, reports the event as not handled.
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back while running leaves for mode select. Back after a win, loss or draw returns to
        // character selection, and the check below then also sends the game to mode select in the
        // same call.
        if (keycode == Input.Keys.BACK) {
            // Each BACK press while running builds a new mode-select screen.
            if (myWorld.isRunning()) {
                game.setScreen(new GameScreenSelectMode(game));
            } else if (myWorld.isGameOver() || myWorld.isHighScore() || myWorld.isDraw()) {
                myWorld.enemySelect();
            }

            if (myWorld.isEnemySelect()) {
                game.setScreen(new GameScreenSelectMode(game));
            }
        }
        // Reports false even when BACK was acted on.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * These getters return the handler's own lists and buttons, the same objects it presses and
     * releases.
     */
    public List<SimpleButton> getMenuButtons() {
        return menuButtons;
    }

    public List<SimpleButton> getEnemyCharacters() {
        return enemyCharacters;
    }

    public List<SimpleButton> getPlayerCharacters() {
        return playerCharacters;
    }

    public SimpleButton getFightStartButton() {
        return fightStartButton;
    }
}
