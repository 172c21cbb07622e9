/*
 * Starts the launcher. It sets up logging with a shutdown hook that releases it on exit, reads the
 * debug flag from the "debug" system property (-Ddebug=true), applies the system look and feel and
 * then builds the main window.
 */
package com.callario.launcher;

import javax.swing.UIManager;

import me.socrum.advanced.loggera.LoggerA;

/**
 * Главный класс для запуска Callario Launcher'а
 */
public class Main {

    /**
     * Флаг дебага
     */
    public static boolean isDebug = false;

    public static void main(String[] args) {
        LoggerA loggerA = new LoggerA();
        loggerA.init();
        Runtime.getRuntime().addShutdownHook(new Thread(loggerA::destroy)); // Вызов destroy при выходе из программы

        isDebug = Boolean.parseBoolean(System.getProperty("debug", "false"));

        System.out.println("Starting Callario Launcher...");

        System.out.println("UI initialization...");

        // If the system look and feel cannot be set, Swing keeps its default one.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ignore) {
        }

        System.out.println("Launcher initialization...");
        new MainFrame();

        System.out.println("Ready!");
    }

}
