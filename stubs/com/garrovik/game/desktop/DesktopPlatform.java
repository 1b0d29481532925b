package com.garrovik.game.desktop;

import com.badlogic.gdx.Gdx;
import com.garrovik.game.dragonheroes.IDragonHeroes;

/**
 * Stand-in for the phone platform (Google sign-in, multiplayer rooms, share, ads and the exit
 * dialog), none of which exists on the desktop. Sign-in is a flag; share and ads print what the
 * phone would do.
 */
public class DesktopPlatform implements IDragonHeroes {

    private boolean signedIn;

    @Override
    public void acceptPopUpInvitation() {
    }

    @Override
    public void broadcastScore(boolean isFinal) {
    }

    @Override
    public void broadcastSignals(char inChar) {
    }

    @Override
    public void checkIfLogedIn() {
        if (!signedIn) {
            googleServiceSignIn();
        }
    }

    @Override
    public void confirmExitGame() {
        Gdx.app.exit();
    }

    @Override
    public void googleServiceSignIn() {
        signedIn = true;
    }

    @Override
    public void googleServiceSignOut() {
        signedIn = false;
    }

    @Override
    public void shareGokuDragon() {
        System.out.println("Platform: would open the share sheet for the companion game");
    }

    @Override
    public void shareThisGame() {
        System.out.println("Platform: would open the share sheet for this game");
    }

    @Override
    public void invitePlayer() {
    }

    @Override
    public boolean isConnected() {
        return signedIn;
    }

    @Override
    public void quickGameStart() {
    }

    @Override
    public void seeInvitation() {
    }

    @Override
    public void sendTouchedPoint() {
    }

    @Override
    public void showAds() {
    }

    @Override
    public void leaveRoomFromGame() {
    }

    @Override
    public void showBannerAds(boolean visible) {
        System.out.println("Platform: would " + (visible ? "show" : "hide") + " the banner ad");
    }
}
