package com.garrovik.game.desktop;

import com.badlogic.gdx.Gdx;
import com.garrovik.game.GameWorld.GameWorldMultiPlayer;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.IDragonHeroes;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the phone platform (Google sign-in, multiplayer rooms, share, ads and the exit
 * dialog), none of which exists on the desktop. Sign-in is a flag; share and ads print what the
 * phone would do. A room is one TCP connection between two copies of the game on this machine,
 * at the system properties dragonheroes.host and dragonheroes.port, and the player is named by
 * dragonheroes.name. Each side sends lines of "hello <fighter id> <name>", "score <power>" and
 * "signal <c>", and applies what arrives to the multi-player world on the render thread.
 */
public class DesktopPlatform implements IDragonHeroes {

    private boolean signedIn;
    private volatile ServerSocket room;
    private volatile Socket connection;
    private volatile PrintWriter out;

    @Override
    public void acceptPopUpInvitation() {
    }

    @Override
    public void broadcastScore(boolean isFinal) {
        send("score " + world().getPlayer().getKamehameValue());
    }

    @Override
    public void broadcastSignals(char inChar) {
        send("signal " + inChar);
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
        enterRoom(false, true);
    }

    @Override
    public boolean isConnected() {
        return signedIn;
    }

    @Override
    public void quickGameStart() {
        enterRoom(true, true);
    }

    @Override
    public void seeInvitation() {
        enterRoom(true, false);
    }

    @Override
    public void sendTouchedPoint() {
    }

    @Override
    public void showAds() {
    }

    @Override
    public void leaveRoomFromGame() {
        Socket socket = connection;
        connection = null;
        out = null;
        closeQuietly(socket);
        closeQuietly(room);
    }

    @Override
    public void showBannerAds(boolean visible) {
        System.out.println("Platform: would " + (visible ? "show" : "hide") + " the banner ad");
    }

    private static GameWorldMultiPlayer world() {
        return ((DHGame) Gdx.app.getApplicationListener()).getGameScreenMultiPlayer().getWorld();
    }

    /** Joins a waiting room, opens one and waits for the other copy, or tries both in turn. */
    private void enterRoom(final boolean join, final boolean open) {
        world().loading();
        final String host = System.getProperty("dragonheroes.host", "localhost");
        final int port = Integer.getInteger("dragonheroes.port", 47600);
        Thread thread = new Thread(() -> {
            Socket socket = null;
            try {
                if (join) {
                    try {
                        socket = new Socket(host, port);
                    } catch (IOException noRoom) {
                        if (!open) {
                            throw noRoom;
                        }
                    }
                }
                if (socket == null) {
                    ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName(host));
                    room = server;
                    try {
                        socket = server.accept();
                    } finally {
                        room = null;
                        server.close();
                    }
                }
            } catch (IOException e) {
                Gdx.app.postRunnable(() -> world().cancelLoading());
                return;
            }
            play(socket);
        }, "room");
        thread.setDaemon(true);
        thread.start();
    }

    private void play(Socket socket) {
        try {
            connection = socket;
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"), true);
            send("hello " + world().getPlayer().getCharacterId() + " "
                    + System.getProperty("dragonheroes.name", System.getProperty("user.name")));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                final String received = line;
                Gdx.app.postRunnable(() -> apply(received));
            }
        } catch (IOException closed) {
            // Ends the room as when the other side leaves.
        }
        if (connection == socket) {
            leaveRoomFromGame();
            Gdx.app.postRunnable(() -> world().roomConnect());
        }
    }

    private void apply(String line) {
        GameWorldMultiPlayer world = world();
        String[] part = line.split(" ", 3);
        if (part[0].equals("hello")) {
            world.getEnemy().setCharacterId(Integer.parseInt(part[1]));
            world.getEnemy().setName(part.length > 2 ? part[2] : "");
            world.getRenderer().updateEnemyAnimation();
            world.synchronizing();
        } else if (part[0].equals("score")) {
            world.getEnemy().setKamehameValue(Integer.parseInt(part[1]));
        } else if (part[0].equals("signal")) {
            char signal = part[1].charAt(0);
            if (signal == 's' && world.isSynchronizing()) {
                world.ready();
            } else if (signal == 'g' && world.isRunning()) {
                world.fightDone(GameWorldMultiPlayer.WIN);
            } else if (signal == 'd' && world.isRunning()) {
                world.fightDone(GameWorldMultiPlayer.DRAW);
            } else if (signal == 'r' && (world.isGameOver() || world.isHighScore() || world.isDraw())) {
                // The invitation is accepted at once: answered, so the inviter restarts too.
                broadcastSignals('r');
                world.restart();
            }
        }
    }

    private void send(String line) {
        PrintWriter writer = out;
        if (writer != null) {
            writer.println(line);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
            // Already closed.
        }
    }
}
