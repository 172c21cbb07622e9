/*
 * Tests ClientUpdateDownloader against a local UpdateServer that serves zips from one temporary
 * folder, with the client unpacked under a second one. Each test first writes the server's zips
 * and then calls update. That call starts the server, runs one check-and-unpack pass that appends
 * every status message to a list, and stops the server even when the pass throws. The assertions
 * then inspect the status list, the unpacked client folder and version.txt in the work folder.
 */
package com.callario.launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import updateserver.UpdateServer;

class ClientUpdateDownloaderTest {
    @TempDir
    File serverFolder;
    @TempDir
    File workFolder;

    /**
     * Writes resources_version_N.zip with one entry, client/game.txt, whose text is "version N".
     * Reading that file back shows which zip was unpacked.
     */
    static void writeClientZip(File folder, long version) throws IOException {
        File zipFile = new File(folder, "resources_version_" + version + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zip.putNextEntry(new ZipEntry("client/game.txt"));
            zip.write(("version " + version).getBytes());
        }
    }

    private void update(List<String> statuses) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from the server address to
        // build the base URL.
        HttpServer server = UpdateServer.start(serverFolder, 0);
        try {
            new ClientUpdateDownloader(new File(workFolder, "client"), "http://localhost:" + server.getAddress().getPort(),
                    statuses::add).ifItIsOutdateDownloadAndUnpack();
        } finally {
            server.stop(0);
        }
    }

    @Test
    void updatesToNewestZipThenFindsClientCurrent() throws IOException {
        writeClientZip(serverFolder, 2);
        // The server takes the largest number, so 10 wins over 2 even though the name with "10"
        // sorts before the name with "2".
        writeClientZip(serverFolder, 10);
        File old = new File(workFolder, "client/old.txt");
        old.getParentFile().mkdirs();
        Files.writeString(old.toPath(), "old");

        List<String> statuses = new ArrayList<>();
        update(statuses);
        assertEquals("Готово!", statuses.get(statuses.size() - 1));
        // The old file must be gone, so unpacking replaces the client folder rather than merging
        // into it.
        assertFalse(old.exists());
        assertEquals("version 10", Files.readString(new File(workFolder, "client/game.txt").toPath()));
        assertEquals("10", Files.readString(new File(workFolder, "version.txt").toPath()));
        assertFalse(new File(workFolder, "resources_version_10.zip").exists());

        // version.txt now holds 10, so a second pass must stop after the check with exactly these
        // two statuses.
        statuses.clear();
        update(statuses);
        assertEquals(List.of("Получение информации о наличии обновления...", "Используется актуальная версия"), statuses);
    }

    @Test
    void errorsReachStatusAndExceptionAndRecordNoVersion() throws IOException {
        List<String> statuses = new ArrayList<>();
        // The server folder is empty, so the server answers that it has no client resources. That
        // message must be both thrown and the last status.
        RuntimeException e = assertThrows(RuntimeException.class, () -> update(statuses));
        assertTrue(e.getMessage().contains("нет ресурсов"));
        assertEquals(e.getMessage(), statuses.get(statuses.size() - 1));

        // A recorded version 1 and a corrupt zip numbered 2 force a download that fails to unpack.
        // version.txt must still read 1.
        Files.writeString(new File(workFolder, "version.txt").toPath(), "1");
        Files.writeString(new File(serverFolder, "resources_version_2.zip").toPath(), "not a zip");
        assertThrows(RuntimeException.class, () -> update(statuses));
        assertEquals("1", Files.readString(new File(workFolder, "version.txt").toPath()));
    }
}
