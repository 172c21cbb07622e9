/*
 * Keeps a local client resource directory in step with a server. It asks whether the stored
 * version number is outdated, downloads the newer zip, replaces the directory with its contents
 * and records the new number. The version lives in version.txt beside the client directory and is
 * read once in the constructor into currentVersion. ifItIsOutdateDownloadAndUnpack drives the
 * whole cycle through ifItIsOutdateGetDownloadUrlOtherwiseNull, and each stage reports a status
 * line to the supplied consumer.
 */
package com.callario.launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import kong.unirest.HttpResponse;
import kong.unirest.JsonNode;
import kong.unirest.Unirest;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class ClientUpdateDownloader {
    @NotNull
    private File clientDirectory;
    @NotNull
    private String baseUrl;
    @NotNull
    private Consumer<String> statusProgressConsumer;
    /**
     * Sits in the parent of the client directory, so deleting the client directory leaves it
     * intact.
     */
    private File currentVersionTxtFile;
    private long currentVersion;

    public ClientUpdateDownloader(@NotNull File clientDirectory, @NotNull String baseUrl, Consumer<String> statusProgressConsumer) {
        this.clientDirectory = clientDirectory.getAbsoluteFile();
        this.baseUrl = baseUrl;
        this.statusProgressConsumer = statusProgressConsumer;

        currentVersionTxtFile = new File(this.clientDirectory.getParentFile(), "version.txt");
        currentVersion = 0L;

        this.clientDirectory.mkdirs();
        try {
            // A missing or unreadable file leaves currentVersion at 0, so the first check sends
            // version=0.
            currentVersion = Long.parseLong(new String(Files.readAllBytes(currentVersionTxtFile.toPath())));
        } catch (IOException ignored) {
        }
    }

    /**
     * Функция проверки на актуальность версии ресурсов клиента. Отправляет
     * запрос на сервер, и сервер решает, актуальна ли версия. Если нет, то
     * возвращает ссылку с которой следует скачать эти ресурсы, иначе возвращает
     * null.
     *
     * @return null / ссылку на скачивание ресурсов клиента с этой версией
     */
    @Nullable
    public String ifItIsOutdateGetDownloadUrlOtherwiseNull() {
        statusProgressConsumer.accept("Получение информации о наличии обновления...");
        HttpResponse<JsonNode> jsonNodeHttpResponse = Unirest
                .get(baseUrl + "/client_update/is_outdate?&version=" + currentVersion)
                .asJson();
        // The response must carry success and message, plus isOutdate and
        // latestClientResourcesDownloadUrl once success is true; the URL is read even when not
        // outdated, and a missing key makes getBoolean or getString throw.
        JSONObject jsonObject = new JSONObject(jsonNodeHttpResponse.getBody().toString());

        boolean success = jsonObject.getBoolean("success"); // На стороне сервера возникли ошибки в поиске обновлений?
        String message = jsonObject.getString("message");
        // A server-side failure is both shown to the user and thrown, ending the update run.
        if (!success) {
            statusProgressConsumer.accept(message);
            throw new RuntimeException(message);
        }

        boolean isOutdate = jsonObject.getBoolean("isOutdate");
        if (isOutdate) statusProgressConsumer.accept("Найдено обновление");
        String latestClientResourcesDownloadUrl = jsonObject.getString("latestClientResourcesDownloadUrl");
        return isOutdate ? latestClientResourcesDownloadUrl : null;
    }

    public void ifItIsOutdateDownloadAndUnpack() {
        String downloadUrlOtherwiseNull = ifItIsOutdateGetDownloadUrlOtherwiseNull();
        if (downloadUrlOtherwiseNull == null) {
            statusProgressConsumer.accept("Используется актуальная версия");
            return;
        }

        // Получение версии файла
        long newVersion = Long.parseLong(
                downloadUrlOtherwiseNull.substring(downloadUrlOtherwiseNull.lastIndexOf("/") + 1).replace("resources_version_", "").replace(".zip", ""));

        statusProgressConsumer.accept("Скачивание обновления...");

        // The version comes from the URL's last path segment: ".../resources_version_42.zip"
        // becomes "42" and then 42; the download itself is requested from baseUrl, not from that
        // URL.
        File downloadedZipFile = new File(clientDirectory.getParentFile(), "resources_version_" + newVersion + ".zip");
        downloadedZipFile = Unirest
                .get(baseUrl + "/client_update/download/resources_version_" + newVersion + ".zip")
                .asFile(downloadedZipFile.toPath().toString(), StandardCopyOption.REPLACE_EXISTING).getBody();

        // The old directory is deleted only once the zip exists on disk, so a failed download
        // leaves the current resources in place.
        if (downloadedZipFile == null || !downloadedZipFile.exists()) return;

        deleteDirectory(clientDirectory);

        statusProgressConsumer.accept("Распаковка обновления...");

        try {
            ZipFile zipFile = new ZipFile(downloadedZipFile);
            // Extracts into the parent directory, so the archive's entry paths decide what lands
            // inside the client directory.
            zipFile.extractAll(clientDirectory.getParentFile().getPath());
        } catch (ZipException e) {
            statusProgressConsumer.accept(e.getMessage());
            throw new RuntimeException(e);
        }

        statusProgressConsumer.accept("Уборка...");
        downloadedZipFile.delete();

        try {
            // Reached only after a successful extraction, since a ZipException throws first, so a
            // failed unpack keeps the old number and the next run tries again.
            Files.write(currentVersionTxtFile.toPath(), String.valueOf(newVersion).getBytes());
        } catch (IOException ignored) {
        }

        statusProgressConsumer.accept("Готово!");
    }

    /**
     * Depth-first, because File.delete fails on a non-empty directory, so children go before their
     * parent.
     */
    private void deleteDirectory(File directory) {
        if (directory == null || !directory.exists()) return;
        File[] files = directory.listFiles();
        if (files != null) { // null for plain files or on I/O error
            for (File f : files) {
                deleteDirectory(f);
            }
        }
        directory.delete();
    }

    public File getClientDirectory() {
        return clientDirectory;
    }

    public void setClientDirectory(File clientDirectory) {
        this.clientDirectory = clientDirectory;
    }

    public long getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(long currentVersion) {
        this.currentVersion = currentVersion;
    }
}
