/*
 * Runs the game in a libGDX LWJGL3 window of 800 by 480. Before each frame it forwards a
 * just-pressed Escape to the current input processor as a BACK keyDown, then runs the normal
 * frame.
 */
package com.garrovik.game.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.garrovik.game.dragonheroes.DHGame;

/**
 * Starts the game on the desktop with the platform stand-in from stubs/. Escape is the phone's
 * back key.
 */
public class DesktopLauncher {

    public static void main(String[] arg) {
        new Lwjgl3Application(new DHGame(new DesktopPlatform()) {
            @Override
            public void render() {
                if (Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
                    // Done before super.render(), so if the key switches screens, this frame
                    // already renders the new screen.
                    Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
                }
                super.render();
            }
        }, configuration());
    }

    /**
     * Package-visible so the test runner in the same package reuses this window setup.
     */
    static Lwjgl3ApplicationConfiguration configuration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Dragon Heroes");
        config.setWindowedMode(800, 480);
        return config;
    }
}
