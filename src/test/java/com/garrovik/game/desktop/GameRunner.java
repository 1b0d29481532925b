package com.garrovik.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.garrovik.game.Screens.GameScreenSelectMode;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Runs the real game once for the test JVM, as the launcher starts it but with preferences in a
 * temporary folder, and drives it on its render thread.
 */
public final class GameRunner {

    /**
     * Started once and reused by every test in the JVM.
     */
    private static DHGame game;
    /** The screen that the game showed when it started. */
    public static Screen openingScreen;

    private GameRunner() {
    }

    /** Starts the game if needed and brings it back to the mode-select screen. */
    public static synchronized DHGame game() throws Exception {
        if (game == null) {
            final Lwjgl3ApplicationConfiguration config = DesktopLauncher.configuration();
            // Preferences go to a new temporary folder, so tests start from no saved progress and
            // leave the real saves untouched.
            config.setPreferencesConfig(java.nio.file.Files.createTempDirectory("dh-prefs").toString(),
                    com.badlogic.gdx.Files.FileType.Absolute);
            final DHGame started = new DHGame(new DesktopPlatform());
            Thread thread = new Thread(() -> new Lwjgl3Application(started, config), "game");
            // Daemon thread, so the JVM can exit when the tests end while the game loop still
            // runs.
            thread.setDaemon(true);
            thread.start();
            long end = System.currentTimeMillis() + 30000;
            // A screen appears only after create() has run, so the game is ready from this point.
            while (started.getScreen() == null) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("the game did not start");
                }
                Thread.sleep(50);
            }
            openingScreen = started.getScreen();
            game = started;
        }
        // Every call returns to mode select. The replaced screen is disposed by DHGame.setScreen.
        onRender(() -> {
            game.setScreen(new GameScreenSelectMode(game));
            return null;
        });
        return game;
    }

    public static <T> T onRender(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        // The call runs on the render thread between frames. The result is awaited for up to 20 s,
        // and an exception from the call is rethrown wrapped in an ExecutionException.
        Gdx.app.postRunnable(task);
        return task.get(20, TimeUnit.SECONDS);
    }

    public static void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!onRender(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Touches and releases the current screen at a point in game units, sent in window pixels. */
    public static void tap(float gameX, float gameY) throws Exception {
        // Game units are scaled to window pixels, as the input handlers expect.
        final int x = Math.round(gameX * GameConstants.SCALE_X);
        final int y = Math.round(gameY * GameConstants.SCALE_Y);
        onRender(() -> {
            InputProcessor processor = Gdx.input.getInputProcessor();
            // Down and up arrive within the same frame.
            processor.touchDown(x, y, 0, 0);
            processor.touchUp(x, y, 0, 0);
            return null;
        });
    }

    public static void key(final int keycode) throws Exception {
        onRender(() -> Gdx.input.getInputProcessor().keyDown(keycode));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // Looks only at fields declared on the object's own class, not on its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
