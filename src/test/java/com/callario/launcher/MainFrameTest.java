/*
 * Checks that building a MainFrame updates the client from an update server on the fixed port 8080
 * and then shows the launcher panel as its content pane. It works in the process's working folder.
 * It first deletes any version.txt there, so a version left by an earlier run cannot make the
 * client look current, and it expects client/game.txt from the version 1 zip.
 */
package com.callario.launcher;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import updateserver.UpdateServer;

class MainFrameTest {
    @TempDir
    File serverFolder;

    @Test
    void startUpdatesClientThenShowsLauncher() throws IOException {
        Files.deleteIfExists(Path.of("version.txt"));
        ClientUpdateDownloaderTest.writeClientZip(serverFolder, 1);
        HttpServer server = UpdateServer.start(serverFolder, 8080);
        Main.isDebug = true;
        try {
            MainFrame frame = new MainFrame();
            assertSame(frame.getLauncher().getMainPanel(), frame.getContentPane());
            assertTrue(new File("client/game.txt").isFile());
            frame.dispose();
        } finally {
            server.stop(0);
        }
    }
}
