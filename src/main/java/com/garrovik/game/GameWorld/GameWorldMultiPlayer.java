/*
 * Runs the networked duel as a state machine in which external calls move it through ROOMCONNECT,
 * LOADING and SYNCHRONIZING, and per-frame update calls drive the later states. Each update call
 * dispatches on currentState. The SYNCHRONIZING state waits on a countdown and then calls ready().
 * The READY state steps both fighters' poses from the start countdown and calls start(). The
 * RUNNING state settles the outcome from the two kamehame values and calls fightDone(). The
 * FIGHTDONE state waits out its delay, then sets WIN, LOSE or DRAW and adjusts the stored money.
 * Each outcome sends a signal through the game's broadcastSignals: 's' when the round is ready,
 * 'g' on a loss and 'd' on a draw.
 */
package com.garrovik.game.GameWorld;

import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.DHHelpers.CountDown;
import com.garrovik.game.GameObjects.Enemy;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.GameObjects.Player;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

public class GameWorldMultiPlayer {

    /**
     * Four separate countdowns are used: start (ready phase), battle, synch, and the pause after
     * the fight.
     */
    private long mStartTimer = GameConstants.COUNTDOWN_START;
    CountDown countDown = new CountDown();
    private long mBattleTimer = GameConstants.COUNTDOWN_BATTLE;
    CountDown countDownBattle = new CountDown();
    /**
     * Loaded into both the synch countdown and the ready countdown. A count of 40 falls in the
     * 30–50 band of updateReady, so the fighters stand at first.
     */
    private static final int COUNTDOWN_SYNCH = 40;
    CountDown countDownSynch = new CountDown();
    CountDown countDownFightDone = new CountDown();

    public enum GameState {
        ROOMCONNECT,
        LOADING,
        SYNCHRONIZING,
        READY,
        RUNNING,
        FIGHTDONE,
        LOSE,
        WIN,
        DRAW
    }

    /**
     * Outcome codes stored in win. They are separate from the GameState values and are mapped onto
     * them in updateFightDone.
     */
    public static final int WIN = 0;
    public static final int LOSE = 1;
    public static final int DRAW = 2;

    private GameState currentState;
    private float runTime;
    private float midPointY;
    private int win;

    private DHGame game;

    private Player player;       //multiPlayer
    private Enemy enemy;         //multiPlayer

    private ForceControl forceControl;//multiPlayer

    private GameRenderer renderer;

    public GameWorldMultiPlayer(DHGame game) {
        this.game = game;
        runTime = 0;
        currentState = GameState.ROOMCONNECT;
        midPointY = GameConstants.GAME_HEIGHT / 2.0f;
        player = new Player(GameConstants.PLAYER_POSITION_X, midPointY + 20 - 20, GameConstants.PLAYER_WIDTH,
                GameConstants.PLAYER_HEIGHT);
        enemy = new Enemy(360, midPointY + 20 - 20, 40, 40, true);
        forceControl = new ForceControl(null, this, GameConstants.IS_MULTI_PLAYER);
        // A result read before any fightDone call is treated as a draw.
        win = DRAW;

        countDown.setCountDown(COUNTDOWN_SYNCH);
        countDownSynch.setCountDown(COUNTDOWN_SYNCH);
        countDownBattle.setCountDown(GameConstants.COUNTDOWN_BATTLE);
    }

    public long getmStartTimer() {
        return mStartTimer;
    }

    public long getmBattleTimer() {
        return mBattleTimer;
    }

    /**
     * runTime keeps growing in every state. In ROOMCONNECT, LOADING, WIN, LOSE and DRAW nothing
     * else happens per frame, so leaving those states depends on outside calls.
     */
    public void update(float delta) {
        runTime += delta;

        switch (currentState) {
            case SYNCHRONIZING:
                updateSynchronizing(delta);
                break;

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

    private void updateSynchronizing(float delta) {
        countDownSynch.update();
        // ready() switches the state to READY, so the next frame goes to updateReady. This means
        // the 's' signal goes out at most once per synchronizing phase.
        if (countDownSynch.hasCompleted()) {
            if (!(currentState == GameState.READY)) {
                // Send the signal to all
                game.getiDragonHeroes().broadcastSignals('s');
                System.out.println("NGOC: Start Game Ready");
                ready();
            }
        }
    }

    /**
     * Cleared on every running frame and set once the result's money change is applied, so each
     * finished fight pays or charges only once.
     */
    private boolean isMoneyAdded;

    private void updateReady(float delta) {
        countDown.update();
        mStartTimer = countDown.getCountNumber();

        // Count bands map to poses: 30–49 gives standing, 5–29 preparing, 1–4 firing and 0 starts
        // the battle. The status check makes each band assign only on entry, and the enemy always
        // mirrors the player.
        if (mStartTimer == 0 && !(currentState == GameState.RUNNING)) {
            start();
            // Set to -1 after start so that getmStartTimer no longer reports 0 once the battle has
            // begun.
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
        // Caps the frame time at 0.15 s before it reaches forceControl, so one long frame cannot
        // push the force too far in a single step. The fighters receive runTime instead.
        if (delta > 0.15f) {
            delta = 0.15f;
        }

        countDownBattle.update();
        mBattleTimer = countDownBattle.getCountNumber();

        // A knockout happens when one side leads by strictly more than DIE_POINT_RANGE, and it
        // ends the fight before the timer does. The winning side broadcasts nothing, while the
        // losing side sends 'g'.
        if (player.getKamehameValue() - enemy.getKamehameValue() > GameConstants.DIE_POINT_RANGE) {
            fightDone(WIN);

        } else if (enemy.getKamehameValue() - player.getKamehameValue() > GameConstants.DIE_POINT_RANGE) {
            // Send signal to all
            game.getiDragonHeroes().broadcastSignals('g');
            fightDone(LOSE);

        } else {
            // When the timer runs out, the larger value wins. For example, player 120 against
            // enemy 100 gives WIN, and equal values give a draw with the 'd' signal.
            if (countDownBattle.hasCompleted()) {
                if (player.getKamehameValue() > enemy.getKamehameValue()) {
                    fightDone(WIN);

                } else if (enemy.getKamehameValue() > player.getKamehameValue()) {
                    // Send signal to all
                    game.getiDragonHeroes().broadcastSignals('g');
                    fightDone(LOSE);

                } else if (enemy.getKamehameValue() == player.getKamehameValue()) {
                    // Send signal
                    game.getiDragonHeroes().broadcastSignals('d');
                    fightDone(DRAW);
                }

            }
        }

        // These calls still run on the frame that fightDone was called, after the state has
        // already changed to FIGHTDONE.
        player.update(runTime);
        enemy.update(runTime);
        forceControl.update(delta);
        isMoneyAdded = false;
    }

    private void updateFightDone(float delta) {
        countDownFightDone.update();
        if (countDownFightDone.hasCompleted()) {
            // A win adds 20 money and a loss subtracts 10, each followed by an unlock check. A
            // draw leaves money unchanged. The renderer must already be set through setRenderer.
            if (win == WIN) {
                currentState = GameState.WIN;
                renderer.prepareTransition(0, 0, 0, 1);
                if (!isMoneyAdded) {
                    int currentMoney = AssetLoader.getCurrentMoney();
                    AssetLoader.setCurrentMoney(currentMoney + 20);
                    unlockPlayerCharacter();
                    isMoneyAdded = true;
                }
            } else if (win == LOSE) {
                currentState = GameState.LOSE;
                renderer.prepareTransition(0, 0, 0, 0.5f);
                if (!isMoneyAdded) {
                    int currentMoney = AssetLoader.getCurrentMoney();
                    AssetLoader.setCurrentMoney(currentMoney - 10);
                    unlockPlayerCharacter();
                    isMoneyAdded = true;
                }

            } else {
                currentState = GameState.DRAW;
                renderer.prepareTransition(0, 0, 0, 0.5f);
            }
        }
    }

    /**
     * Unlocks at the highest price that money has reached and pays that price; for example 480
     * plus a 20 win gives 500, unlock level 2 and money back to 0, and 490 plus 20 leaves 10.
     */
    private void unlockPlayerCharacter() {
        int currentMoney = AssetLoader.getCurrentMoney();
        int price = currentMoney >= 16000 ? 16000 : currentMoney >= 8000 ? 8000 : currentMoney >= 2000 ? 2000
                : currentMoney >= 1000 ? 1000 : currentMoney >= 500 ? 500 : 0;
        // A price of 0 matches no case. An unlock only happens if the current level is below the
        // target, so with money 1200 and level 3 nothing changes. With level 1 it jumps straight
        // to 3, skipping 2, and pays 1000.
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

    public Player getPlayer() {
        return player;
    }

    public Enemy getEnemy() {
        return enemy;
    }

    public ForceControl getForceControl() {
        return forceControl;
    }

    public void roomConnect() {
        currentState = GameState.ROOMCONNECT;
    }

    /**
     * Both values are zeroed here because this path goes to ready() without calling restart's
     * onRestart.
     */
    public void synchronizing() {
        System.out.println("NGOC: synchronizing");
        currentState = GameState.SYNCHRONIZING;
        player.setKamehameValue(0);
        enemy.setKamehameValue(0);
        countDownSynch.start();
    }

    /**
     * Hides banner ads, resets the shown start count and begins the ready countdown. It calls the
     * renderer, so setRenderer must have run first.
     */
    public void ready() {
        AssetLoader.preparing.play();
        game.getiDragonHeroes().showBannerAds(false);
        System.out.println("NGOC: ready");
        mStartTimer = GameConstants.COUNTDOWN_START;
        currentState = GameState.READY;
        renderer.prepareTransition(0, 0, 0, 2);
        countDown.start();
    }

    public void loading() {
        System.out.println("NGOC: loading");
        currentState = GameState.LOADING;
    }

    public void cancelLoading() {
        System.out.println("NGOC: cancelLoading");
        currentState = GameState.ROOMCONNECT;
    }

    /**
     * The firing sound plays once and the fired sound loops until fightDone stops it.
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
     * Restarts the fight-done delay on every call and stores the outcome code. The outcome code is
     * only turned into a final state after that delay in updateFightDone.
     */
    public void fightDone(int win) {
        AssetLoader.fired.stop();
        AssetLoader.died.play();
        countDownFightDone.setCountDown(GameConstants.COUNTDOWN_FIGHTDONE);
        countDownFightDone.start();
        currentState = GameState.FIGHTDONE;

        game.getiDragonHeroes().showBannerAds(true);
        this.win = win;
        player.setStatusAction(Player.STANDING);
        enemy.setStatusAction(Player.STANDING);
    }

    /**
     * Resets both fighters and the force and then goes straight to ready(), skipping synchronizing
     * and its 's' broadcast.
     */
    public void restart() {
        player.onRestart(midPointY - 5);
        enemy.onRestart(midPointY - 5);
        forceControl.onRestart();
        ready();
    }

    public boolean isRoomConnect() {
        return currentState == GameState.ROOMCONNECT;
    }

    public boolean isLoading() {
        return currentState == GameState.LOADING;
    }

    public boolean isSynchronizing() {
        return currentState == GameState.SYNCHRONIZING;
    }

    public boolean isReady() {
        return currentState == GameState.READY;
    }

    /**
     * LOSE is reported as game over and WIN as a high score.
     */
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

    public DHGame getGame() {
        return game;
    }
}
