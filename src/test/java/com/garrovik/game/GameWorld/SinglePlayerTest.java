/*
 * Plays single-player matches in the running game through GameRunner. Saved money and unlocks are
 * set first, and world and ForceControl state is read, partly through private fields. Helpers open
 * the match, start the battle without its countdown, enter marker sequences, and force powers or
 * timers so each result is reached quickly. The tests cover the lead rule, time-up results,
 * replay, and money and unlock payouts.
 */
package com.garrovik.game.GameWorld;

import static com.garrovik.game.desktop.GameRunner.field;
import static com.garrovik.game.desktop.GameRunner.key;
import static com.garrovik.game.desktop.GameRunner.onRender;
import static com.garrovik.game.desktop.GameRunner.tap;
import static com.garrovik.game.desktop.GameRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.DHHelpers.CountDown;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.Screens.GameScreenSelectMode;
import com.garrovik.game.desktop.GameRunner;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

import org.junit.Test;

public class SinglePlayerTest {

    private DHGame game;
    private GameWorldSinglePlayer world;
    /**
     * Vertical centre of the game area in game units; menu taps are given as offsets from it.
     */
    private float mid;

    /** Opens the single-player screen from mode select with the given saved progress. */
    private void openMatch(final int money, final int unlock) throws Exception {
        game = GameRunner.game();
        mid = GameConstants.GAME_HEIGHT / 2;
        onRender(() -> {
            AssetLoader.setCurrentMoney(money);
            AssetLoader.setPlayerUnlock(unlock);
            return null;
        });
        // Taps Single Player on mode select; the world is then read from the new screen's private
        // field.
        tap(388, mid + 12);
        world = field(game.getScreen(), "world");
    }

    /** Opens the match and starts the battle at once, as the end of the countdown does. */
    private void startBattle(final int enemyId) throws Exception {
        // Always starts with no money and one unlock. The enemy id is set before start() so it
        // applies to this battle.
        openMatch(0, 1);
        onRender(() -> {
            world.getEnemy().setCharacterId(enemyId);
            world.start();
            return null;
        });
    }

    /** Waits for the markers to land, then presses L or R for each of the first count markers. */
    private void enter(int count, boolean correct) throws Exception {
        final ForceControl forceControl = world.getForceControl();
        waitFor(() -> field(forceControl, "isClickedEnable"), 5000);
        char[] sequence = field(forceControl, "randomString");
        for (int i = 0; i < count; i++) {
            boolean left = sequence[i] == 'L';
            // For a wrong entry, only the last of the count presses is flipped, so the earlier
            // presses are all correct.
            if (!correct && i == count - 1) {
                left = !left;
            }
            tap(left ? 50 : 430, GameConstants.GAME_HEIGHT - 55);
        }
    }

    /**
     * Both powers are set in one render-thread task, so no world update sees only one of them
     * changed.
     */
    private void setPowers(final int player, final int enemy) throws Exception {
        onRender(() -> {
            world.getPlayer().setKamehameValue(player);
            world.getEnemy().setKamehameValue(enemy);
            return null;
        });
    }

    @Test
    public void playsAMatchFromTheEnemyChoiceToItsResultAndReplays() throws Exception {
        openMatch(0, 1);
        assertTrue(onRender(world::isEnemySelect));
        // Picks enemy id 2; a win against it later leaves money at 2.
        tap(400, mid - 70); // the third enemy, id 2
        tap(80, mid - 70); // the first fighter
        tap(240, mid + 60); // Fight
        assertTrue(onRender(world::isReady));
        waitFor(world::isRunning, 6000);

        enter(3, true);
        // One correct sequence of three markers adds 10 to the player's power.
        waitFor(() -> world.getPlayer().getKamehameValue() == 10, 3000);

        // Keeps entering sequences whenever taps are enabled, until the player's lead or the timer
        // ends the battle.
        while (onRender(world::isRunning)) {
            if (onRender(() -> field(world.getForceControl(), "isClickedEnable"))) {
                enter(3, true);
            }
        }
        waitFor(world::isHighScore, 5000);
        assertEquals(2, (int) onRender(AssetLoader::getCurrentMoney));

        tap(240, GameConstants.GAME_HEIGHT - 65); // Replay
        assertTrue(onRender(world::isReady));
        // Replay puts the world back in ready with the player's power reset to 0.
        assertEquals(0, (long) onRender(() -> world.getPlayer().getKamehameValue()));

        // The first BACK does not leave the ready match, which still reaches running; a BACK while
        // running returns to mode select.
        key(Input.Keys.BACK);
        waitFor(world::isRunning, 6000);
        key(Input.Keys.BACK);
        assertTrue(onRender(() -> game.getScreen() instanceof GameScreenSelectMode));
    }

    @Test
    public void aWrongPressStartsANewSequenceAndAddsNothing() throws Exception {
        startBattle(0);
        enter(2, false);
        ForceControl forceControl = world.getForceControl();
        // A wrong press resets the entered count to 0 and disables taps until a new sequence
        // lands; after 500 ms the power is still 0.
        assertEquals(0, (int) field(forceControl, "inputSeqNum"));
        assertFalse(field(forceControl, "isClickedEnable"));
        Thread.sleep(500);
        assertEquals(0, (long) onRender(() -> world.getPlayer().getKamehameValue()));
    }

    @Test
    public void aLeadOverOneHundredEndsTheFightButExactlyOneHundredDoesNot() throws Exception {
        startBattle(0);
        // 100 against 0 is a lead of exactly 100 and keeps the fight running; 0 against 101 gives
        // the enemy a lead of 101, which ends it within one update.
        setPowers(100, 0);
        assertTrue(onRender(() -> {
            world.update(0.01f);
            return world.isRunning();
        }));
        setPowers(0, 101);
        assertTrue(onRender(() -> {
            world.update(0.01f);
            return world.isFightDone();
        }));
    }

    /** Ends the battle by its timer with the given powers and waits for the result. */
    private void timeUp(final int player, final int enemy) throws Exception {
        startBattle(3);
        onRender(() -> {
            world.getPlayer().setKamehameValue(player);
            world.getEnemy().setKamehameValue(enemy);
            ((CountDown) field(world.getEnemy(), "countDownUpdatePower")).start();
            // A one-unit battle timer ends the battle almost at once. The fight-done state must
            // show the timer at 0 before it gives way to a result.
            world.countDownBattle.setCountDown(1);
            world.countDownBattle.start();
            return null;
        });
        waitFor(world::isFightDone, 2000);
        assertEquals(0, world.getmBattleTimer());
        waitFor(() -> !world.isFightDone(), 5000);
    }

    @Test
    public void atTimeUpTheHigherPowerWinsAndEqualPowerIsADraw() throws Exception {
        // 40 against 50 loses and 50 against 40 wins, paying 3 against enemy 3; 50 against 50 is a
        // draw. Each timeUp reopens the match with money reset to 0.
        timeUp(40, 50);
        assertTrue(onRender(world::isGameOver));
        timeUp(50, 40);
        assertTrue(onRender(world::isHighScore));
        assertEquals(3, (int) onRender(AssetLoader::getCurrentMoney));
        timeUp(50, 50);
        assertTrue(onRender(world::isDraw));

        key(Input.Keys.BACK);
        assertTrue(onRender(() -> game.getScreen() instanceof GameScreenSelectMode));
    }

    /**
     * Forces a win against enemy 5 with power 200 against 0, and shortens the fight-done countdown
     * to one unit so the result shows quickly.
     */
    private void winWith(int money) throws Exception {
        openMatch(money, 1);
        onRender(() -> {
            world.getEnemy().setCharacterId(5);
            world.start();
            world.getPlayer().setKamehameValue(200);
            world.update(0.01f);
            world.countDownFightDone.setCountDown(1);
            world.countDownFightDone.start();
            return null;
        });
        waitFor(world::isHighScore, 2000);
    }

    @Test
    public void aWinThatReachesAPriceUnlocksTheNextFighterAndPaysIt() throws Exception {
        // 494 plus the 5 paid for the win is 499, still short of the price, so unlocks stay at 1.
        // 498 plus 5 is 503, which pays 500 for the next fighter and leaves 3 with unlocks at 2.
        winWith(494);
        assertEquals(499, (int) onRender(AssetLoader::getCurrentMoney));
        assertEquals(1, (int) onRender(AssetLoader::getPlayerUnlock));
        winWith(498);
        assertEquals(3, (int) onRender(AssetLoader::getCurrentMoney));
        assertEquals(2, (int) onRender(AssetLoader::getPlayerUnlock));
    }
}
