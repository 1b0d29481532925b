/*
 * Drives the running game through GameRunner while the test plays the second player over a local
 * TCP socket. It trades the lines seen here with the game: hello with an id and name, score with a
 * number, and signal with one letter. Most tests reach the room screen, open a room with Quick
 * game, connect as the other side and exchange hellos. They then check world state through
 * onRender and the lines the game sends back. leave() runs after each test, leaving the room and
 * closing the socket.
 */
package com.garrovik.game.GameWorld;

import static com.garrovik.game.desktop.GameRunner.field;
import static com.garrovik.game.desktop.GameRunner.key;
import static com.garrovik.game.desktop.GameRunner.onRender;
import static com.garrovik.game.desktop.GameRunner.tap;
import static com.garrovik.game.desktop.GameRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.Screens.GameScreenMultiPlayer;
import com.garrovik.game.Screens.GameScreenSelectMode;
import com.garrovik.game.desktop.GameRunner;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Test;

/**
 * Plays the other player at the other end of the room stand-in's connection.
 */
public class MultiPlayerTest {

    private DHGame game;
    private GameWorldMultiPlayer world;
    /**
     * The test's end of the connection; it stays null until meet() connects and is closed in
     * leave().
     */
    private Socket other;
    /**
     * Reads the game's lines as UTF-8.
     */
    private BufferedReader fromGame;
    /**
     * Auto-flushing, so each println reaches the game at once.
     */
    private PrintWriter toGame;

    /** Opens the room screen from mode select, signed in. */
    private void enterRoomScreen() throws Exception {
        // Binding port 0 finds a free port. The socket is closed again before the game starts, so
        // the game can listen on that port, which it learns through the dragonheroes.port
        // property.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("dragonheroes.port", String.valueOf(free.getLocalPort()));
        }
        System.setProperty("dragonheroes.name", "Ann");
        // GameRunner.game() brings the screen back to mode select, so each test starts there even
        // though the game runs once per JVM.
        game = GameRunner.game();
        // Money is reset on the render thread so the totals asserted later start from 0.
        onRender(() -> {
            AssetLoader.setCurrentMoney(0);
            return null;
        });
        float mid = GameConstants.GAME_HEIGHT / 2;
        // Coordinates are in game units; tap converts them to window pixels.
        tap(388, mid + 39); // Multi Player
        assertTrue(onRender(() -> game.getScreen() instanceof GameScreenMultiPlayer));
        world = ((GameScreenMultiPlayer) game.getScreen()).getWorld();
        // The world is read from the screen that the tap opened; it must start in the room-connect
        // state with the platform reporting signed in.
        assertTrue(onRender(world::isRoomConnect));
        assertTrue(game.getiDragonHeroes().isConnected());
    }

    /** Opens a room from mode select with Quick game, joins it as the other player and exchanges hellos. */
    private void meet() throws Exception {
        enterRoomScreen();
        tap(380, GameConstants.GAME_HEIGHT / 2 - 25); // Quick game: no room waits, so it opens one
        assertTrue(onRender(world::isLoading));
        // Retries for up to five seconds, because the game starts listening only after Quick game
        // is tapped; a refused connection before then is expected.
        long end = System.currentTimeMillis() + 5000;
        while (other == null) {
            try {
                other = new Socket("localhost", Integer.getInteger("dragonheroes.port"));
            } catch (java.io.IOException notYet) {
                if (System.currentTimeMillis() > end) {
                    throw notYet;
                }
                Thread.sleep(20);
            }
        }
        // Reads block for at most 8 s, so a missing line fails the test instead of hanging it.
        other.setSoTimeout(8000);
        fromGame = new BufferedReader(new InputStreamReader(other.getInputStream(), "UTF-8"));
        toGame = new PrintWriter(other.getOutputStream(), true);
        // The game greets first with its character id 0 and the configured name. The reply carries
        // enemy id 3, and the world must take over that id and name before it reaches
        // synchronizing.
        assertEquals("hello 0 Ann", fromGame.readLine());
        toGame.println("hello 3 Bo");
        waitFor(world::isSynchronizing, 2000);
        assertEquals("Bo", world.getEnemy().getName());
        assertEquals(3, world.getEnemy().getCharacterId());
    }

    /** Meets the game in a room and starts the battle at once, as the end of the countdown does. */
    private void startBattle() throws Exception {
        meet();
        // Calling start() directly skips the pre-battle countdown; like all world access, it runs
        // on the render thread.
        onRender(() -> {
            world.start();
            return null;
        });
    }

    /** The next line that the game sends, or null when it sends none for a while. */
    private String next(int timeoutMillis) throws Exception {
        // Each call sets its own timeout, so null means the game sent nothing within
        // timeoutMillis.
        other.setSoTimeout(timeoutMillis);
        try {
            return fromGame.readLine();
        } catch (SocketTimeoutException none) {
            return null;
        }
    }

    @After
    public void leave() throws Exception {
        // Leaves the room on the render thread so the game ends its side of the connection before
        // the socket is closed.
        if (game != null) {
            onRender(() -> {
                game.getiDragonHeroes().leaveRoomFromGame();
                return null;
            });
        }
        if (other != null) {
            other.close();
        }
    }

    @Test
    public void afterSignOutOnlySignInReactsAndSignsBackIn() throws Exception {
        enterRoomScreen();
        float mid = GameConstants.GAME_HEIGHT / 2;
        tap(380, mid + 95); // Sign out
        assertTrue(onRender(() -> !game.getiDragonHeroes().isConnected()));
        // Quick game while signed out must leave the world in the room-connect state rather than
        // open a room.
        tap(380, mid - 25); // Quick game
        assertTrue(onRender(world::isRoomConnect));

        tap(380, mid - 65); // Sign in
        assertTrue(game.getiDragonHeroes().isConnected());
        tap(380, mid - 25);
        assertTrue(onRender(world::isLoading));
    }

    @Test
    public void twoPlayersMeetFightToAResultAndReplay() throws Exception {
        meet();
        // Signal s from the other side moves the world to ready, and the countdown then takes it
        // to running.
        toGame.println("signal s");
        waitFor(world::isReady, 2000);
        waitFor(world::isRunning, 6000);

        final ForceControl forceControl = world.getForceControl();
        // Taps count only once ForceControl's private isClickedEnable is set; randomString holds
        // the L and R sequence to enter.
        waitFor(() -> field(forceControl, "isClickedEnable"), 5000);
        char[] sequence = field(forceControl, "randomString");
        for (char marker : sequence) {
            // L markers are tapped near the left edge and R near the right, close to the bottom.
            // One full correct sequence sends score 10 and sets the player's power to 10.
            tap(marker == 'L' ? 50 : 430, GameConstants.GAME_HEIGHT - 55);
        }
        assertEquals("score 10", next(3000));
        assertEquals(10, world.getPlayer().getKamehameValue());

        // A reported 200 against the player's 10 is a lead of 190 for the other side. The game
        // answers with signal g for its own loss, and money drops from 0 to -10.
        toGame.println("score 200");
        assertEquals("signal g", next(3000));
        waitFor(world::isGameOver, 5000);
        assertEquals(-10, (int) onRender(AssetLoader::getCurrentMoney));

        // Replay sends signal r. After the other side answers r, the game sends r once more and
        // returns to ready.
        tap(240, GameConstants.GAME_HEIGHT - 65); // Replay
        assertEquals("signal r", next(3000));
        toGame.println("signal r");
        assertEquals("signal r", next(3000));
        waitFor(world::isReady, 2000);

        waitFor(world::isRunning, 6000);
        // The first BACK in a running battle returns to the room state on the same screen and
        // sends nothing to the other side; a second BACK goes to mode select.
        key(Input.Keys.BACK);
        assertTrue(onRender(() -> world.isRoomConnect() && game.getScreen() instanceof GameScreenMultiPlayer));
        assertNull(next(3000));
        key(Input.Keys.BACK);
        assertTrue(onRender(() -> game.getScreen() instanceof GameScreenSelectMode));
    }

    @Test
    public void theOtherPlayersLossIsAWinThatPaysTwentyAndTheirLeavingEndsTheRoom() throws Exception {
        // Signal g from the other side counts as its loss, so this world finishes the fight, shows
        // the win and adds 20 money. Closing the socket then returns the world to the room state.
        startBattle();
        toGame.println("signal g");
        waitFor(world::isFightDone, 2000);
        waitFor(world::isHighScore, 5000);
        assertEquals(20, (int) onRender(AssetLoader::getCurrentMoney));

        other.close();
        waitFor(world::isRoomConnect, 3000);
    }

    @Test
    public void equalPowerAtTimeUpIsADrawOnBothSides() throws Exception {
        startBattle();
        onRender(() -> {
            // A one-unit battle timer ends the battle almost at once with both powers at 0. The
            // game declares a draw, sends signal d, and money stays at 0.
            world.countDownBattle.setCountDown(1);
            world.countDownBattle.start();
            return null;
        });
        assertEquals("signal d", next(3000));
        waitFor(world::isDraw, 5000);
        assertEquals(0, (int) onRender(AssetLoader::getCurrentMoney));

        // restart() then start() begins a second battle; this time the draw comes from the other
        // side's signal d.
        onRender(() -> {
            world.restart();
            world.start();
            return null;
        });
        toGame.println("signal d");
        waitFor(world::isFightDone, 2000);
        waitFor(world::isDraw, 5000);

        key(Input.Keys.BACK);
        assertTrue(onRender(world::isRoomConnect));
    }

    @Test
    public void aReplayInvitationRestartsAFinishedMatchOnce() throws Exception {
        startBattle();
        toGame.println("signal g");
        waitFor(world::isHighScore, 5000);

        // The first r after a finished match is answered with r and puts the world back in ready.
        // Power is then set to 7 so that a second restart would show as a reset.
        toGame.println("signal r");
        assertEquals("signal r", next(3000));
        waitFor(world::isReady, 2000);
        onRender(() -> {
            world.getPlayer().setKamehameValue(7);
            return null;
        });
        toGame.println("signal r");
        // No reply within 500 ms and power still at 7 show that the second invitation was ignored.
        assertNull(next(500));
        assertTrue(onRender(() -> world.isReady() && world.getPlayer().getKamehameValue() == 7));
    }
}
