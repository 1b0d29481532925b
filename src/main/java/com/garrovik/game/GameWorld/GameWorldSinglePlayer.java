/*
 * Runs the single-player duel against a computer enemy as a state machine. The machine idles in
 * ENEMYSELECT until ready() or restart(), counts down through READY while stepping both fighters'
 * poses, and then runs the battle. It ends through fightDone(), and after a delay it picks WIN,
 * LOSE or DRAW by comparing the two kamehame values. Only a win changes stored money, adding the
 * enemy's character id and then checking for a character unlock. The renderer has to be set
 * through setRenderer before ready() or the end of the fight-done delay, since both call it.
 */
package com.garrovik.game.GameWorld;

import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.DHHelpers.CountDown;
import com.garrovik.game.GameObjects.Enemy;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.GameObjects.Player;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

public class GameWorldSinglePlayer {

    /**
     * Three countdowns are used: the ready start count, the battle timer and the pause after the
     * fight. The last one is reloaded in each fightDone call.
     */
    private long mStartTimer = GameConstants.COUNTDOWN_START;
    CountDown countDown = new CountDown();
    private long mBattleTimer = GameConstants.COUNTDOWN_BATTLE;
    CountDown countDownBattle = new CountDown();
    CountDown countDownFightDone = new CountDown();

    public enum GameState {
        ENEMYSELECT,
        READY,
        RUNNING,
        FIGHTDONE,
        LOSE,
        WIN,
        DRAW
    }

    private GameState currentState;
    private float runTime;
    private float midPointY;

    private Player player;       //singlePlayer
    private Enemy enemy;         //singlePlayer

    private ForceControl forceControl;//singlePlayer

    private DHGame game;
    private GameRenderer renderer;

    public GameWorldSinglePlayer(DHGame game) {
        this.game = game;
        runTime = 0;
        currentState = GameState.ENEMYSELECT;
        midPointY = GameConstants.GAME_HEIGHT / 2.0f;
        player = new Player(GameConstants.PLAYER_POSITION_X, midPointY + 20 - 20, GameConstants.PLAYER_WIDTH,
                GameConstants.PLAYER_HEIGHT);
        enemy = new Enemy(360, midPointY + 20 - 20, 40, 40, false);
        forceControl = new ForceControl(this, null, GameConstants.IS_SINGLE_PLAYER);

        countDown.setCountDown(GameConstants.COUNTDOWN_START);
        countDownBattle.setCountDown(GameConstants.COUNTDOWN_BATTLE);
    }

    public void update(float delta) {
        runTime += delta;

        // ENEMYSELECT, WIN, LOSE and DRAW do nothing per frame. Leaving them depends on
        // enemySelect, ready or restart being called.
        switch (currentState) {

            case READY:
                updateReady(delta);
                break;

            case RUNNING:
                updateRunning(delta);
                break;

            case FIGHTDONE:
                updateFightDone(delta);
                break;

            default:
                break;
        }
    }

    public long getmStartTimer() {
        return mStartTimer;
    }

    public long getmBattleTimer() {
        return mBattleTimer;
    }

    private void updateReady(float delta) {
        countDown.update();
        mStartTimer = countDown.getCountNumber();

        // Count bands map to poses: 30–49 gives standing, 5–29 preparing, 1–4 firing and 0 starts
        // the battle. Each band assigns only when the player's pose differs, and the enemy copies
        // it.
        if (mStartTimer == 0 && !(currentState == GameState.RUNNING)) {
            start();
            // After the battle starts, the shown start count is set to -1 instead of staying at 0.
            mStartTimer = -1;

        } else if (mStartTimer > 0 && mStartTimer < 5 && player.getStatusAction() != Player.FIRING) {
            player.setStatusAction(Player.FIRING);
            enemy.setStatusAction(Player.FIRING);

        } else if (mStartTimer >= 5 && mStartTimer < 30 && player.getStatusAction() != Player.PREPARING_TO_FIRE) {
            player.setStatusAction(Player.PREPARING_TO_FIRE);
            enemy.setStatusAction(Player.PREPARING_TO_FIRE);

        } else if (mStartTimer >= 30 && mStartTimer < 50 && player.getStatusAction() != Player.STANDING) {
            player.setStatusAction(Player.STANDING);
            enemy.setStatusAction(Player.STANDING);

        }
        player.updateReady(runTime);
        enemy.updateReady(runTime);
    }

    private void updateRunning(float delta) {
        // Only forceControl gets this capped frame time of at most 0.15 s. The fighters are
        // updated with the total runTime.
        if (delta > 0.15f) {
            delta = 0.15f;
        }

        countDownBattle.update();
        mBattleTimer = countDownBattle.getCountNumber();

        // The fight ends when either side leads by strictly more than DIE_POINT_RANGE, or when the
        // battle timer completes. No result is stored; it is worked out again from the values in
        // updateFightDone.
        if (player.getKamehameValue() - enemy.getKamehameValue() > GameConstants.DIE_POINT_RANGE
                || enemy.getKamehameValue() - player.getKamehameValue() > GameConstants.DIE_POINT_RANGE) {
            fightDone();
        } else {
            if (countDownBattle.hasCompleted()) {
                fightDone();
            }
        }

        player.update(runTime);
        enemy.update(runTime);
        forceControl.update(delta);
    }

    private void updateFightDone(float delta) {
        countDownFightDone.update();
        if (countDownFightDone.hasCompleted()) {
            // The three comparisons cover every case, so the state always leaves FIGHTDONE once
            // the delay completes. Because update ignores WIN, the reward runs only once per
            // fight.
            if (player.getKamehameValue() > enemy.getKamehameValue()) {
                currentState = GameState.WIN;
                int currentMoney = AssetLoader.getCurrentMoney();
                // The reward equals the enemy's character id. For example, money 100 and enemy id
                // 3 give 103, followed by an unlock check.
                AssetLoader.setCurrentMoney(enemy.getCharacterId() + currentMoney);
                unlockPlayerCharacter();
                renderer.prepareTransition(0, 0, 0, 1);

            } else if (enemy.getKamehameValue() > player.getKamehameValue()) {
                // A loss or a draw leaves money and unlocks unchanged.
                currentState = GameState.LOSE;
                renderer.prepareTransition(0, 0, 0, 0.5f);

            } else if (enemy.getKamehameValue() == player.getKamehameValue()) {
                currentState = GameState.DRAW;
                renderer.prepareTransition(0, 0, 0, 0.5f);
            }
        }
    }

    public Player getPlayer() {
        return player;
    }

    public Enemy getEnemy() {
        return enemy;
    }

    public void enemySelect() {
        currentState = GameState.ENEMYSELECT;
    }

    /**
     * Hides ads, plays the firing sound once and loops the fired sound until fightDone stops it.
     * It also puts both fighters in the FIRED pose and starts the battle timer.
     */
    public void start() {
        game.getiDragonHeroes().showBannerAds(false);
        currentState = GameState.RUNNING;
        AssetLoader.firing.play();
        AssetLoader.fired.loop();
        player.setStatusAction(Player.FIRED);
        enemy.setStatusAction(Player.FIRED);
        countDownBattle.start();
        mBattleTimer = GameConstants.COUNTDOWN_BATTLE;
    }

    /**
     * Unlike restart, this call does not reset the fighters or the force. It only restarts the
     * start countdown and changes the state to READY.
     */
    public void ready() {
        AssetLoader.preparing.play();
        mStartTimer = GameConstants.COUNTDOWN_START;
        currentState = GameState.READY;
        renderer.prepareTransition(0, 0, 0, 2);
        countDown.start();
    }

    /**
     * Clears both fighters' values and poses and the force through onRestart before counting down
     * again.
     */
    public void restart() {
        game.getiDragonHeroes().showBannerAds(false);
        player.onRestart(midPointY - 5);
        enemy.onRestart(midPointY - 5);
        forceControl.onRestart();
        ready();
    }

    /**
     * Stops the looping fired sound, starts the post-fight delay and shows banner ads. Both
     * fighters go back to standing.
     */
    public void fightDone() {
        AssetLoader.fired.stop();
        AssetLoader.died.play();
        countDownFightDone.setCountDown(GameConstants.COUNTDOWN_FIGHTDONE);
        countDownFightDone.start();
        currentState = GameState.FIGHTDONE;
        game.getiDragonHeroes().showBannerAds(true);
        player.setStatusAction(Player.STANDING);
        enemy.setStatusAction(Player.STANDING);
    }

    public boolean isEnemySelect() {
        return currentState == GameState.ENEMYSELECT;
    }

    public boolean isReady() {
        return currentState == GameState.READY;
    }

    public boolean isGameOver() {
        return currentState == GameState.LOSE;
    }

    public boolean isHighScore() {
        return currentState == GameState.WIN;
    }

    public boolean isDraw() {
        return currentState == GameState.DRAW;
    }

    public boolean isRunning() {
        return currentState == GameState.RUNNING;
    }

    public boolean isFightDone() {
        return currentState == GameState.FIGHTDONE;
    }

    public void setRenderer(GameRenderer renderer) {
        this.renderer = renderer;
    }

    public GameRenderer getRenderer() {
        return renderer;
    }

    public ForceControl getForceControl() {
        return forceControl;
    }

    /**
     * Unlocks at the highest price that money has reached and pays that price; for example with
     * money 498 and an enemy id of 5 the total is 503, so level 2 unlocks and 3 is left.
     */
    private void unlockPlayerCharacter() {
        int currentMoney = AssetLoader.getCurrentMoney();
        int price = currentMoney >= 16000 ? 16000 : currentMoney >= 8000 ? 8000 : currentMoney >= 2000 ? 2000
                : currentMoney >= 1000 ? 1000 : currentMoney >= 500 ? 500 : 0;
        // A price of 0 matches no case. With money 1200 and unlock level 1 the level jumps to 3,
        // skipping 2, and 200 is left. At level 3 or higher the same money changes nothing.
        switch (price) {
            case 500: {
                if (AssetLoader.getPlayerUnlock() < 2) {
                    AssetLoader.setPlayerUnlock(2);
                    AssetLoader.setCurrentMoney(currentMoney - price);
                }
                break;
            }
            case 1000: {
                if (AssetLoader.getPlayerUnlock() < 3) {
                    AssetLoader.setPlayerUnlock(3);
                    AssetLoader.setCurrentMoney(currentMoney - price);
                }
                break;
            }
            case 2000: {
                if (AssetLoader.getPlayerUnlock() < 4) {
                    AssetLoader.setPlayerUnlock(4);
                    AssetLoader.setCurrentMoney(currentMoney - price);
                }
                break;
            }
            case 8000: {
                if (AssetLoader.getPlayerUnlock() < 5) {
                    AssetLoader.setPlayerUnlock(5);
                    AssetLoader.setCurrentMoney(currentMoney - price);
                }
                break;
            }
            case 16000: {
                if (AssetLoader.getPlayerUnlock() < 6) {
                    AssetLoader.setPlayerUnlock(6);
                    AssetLoader.setCurrentMoney(currentMoney - price);
                }
                break;
            }
        }
    }
}
