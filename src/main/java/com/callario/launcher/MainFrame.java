/*
 * Window that first shows the update checker's panel, runs the check, then switches to the
 * launcher's panel. Each switch repacks and recenters because the two panels can differ in size.
 * The taskbar and window icon is chosen by operating system.
 */
package com.callario.launcher;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Taskbar;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import mellara.AbstractOperatingSystem;
import mellara.OperatingSystem;

public class MainFrame extends JFrame {
    private UpdateChecker updateChecker;
    private Launcher launcher;

    public MainFrame() {
        applyIcon();

        updateChecker = new UpdateChecker();
        launcher = new Launcher();

        setTitle("使い物にならない Callario - анлайн ~~ Launcher");
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setContentPane(updateChecker.getMainPanel());

        pack();
        applyCenterPosition();
        setVisible(true);

        // The launcher panel replaces the update panel only after start() returns.
        updateChecker.start();

        setContentPane(launcher.getMainPanel());
        pack();
        applyCenterPosition();
    }

    private void applyCenterPosition() {
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers on the screen size: an 800x600 window on a 1920x1080 screen lands at (560, 240).
        setLocation((int) ((dimension.getWidth() - getWidth()) / 2), (int) ((dimension.getHeight() - getHeight()) / 2));
    }

    private void applyIcon() {
        AbstractOperatingSystem abstractOperatingSystem = OperatingSystem.getOperatingSystem();
        OperatingSystem operatingSystem = abstractOperatingSystem.getType();
        String iconName = null;
        switch (operatingSystem) {
            case WINDOWS -> iconName = "windows_icon.png";
            case OSX -> iconName = "macos_icon.png";
            case LINUX -> iconName = "linux_icon.png";
        }
        // Operating systems other than the three listed cases get no icon.
        if (iconName == null) return;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // The icon is loaded from the classpath root through Main's class loader.
        URL url = Main.class.getClassLoader().getResource(iconName);
        Image image = toolkit.getImage(url);

        // Taskbar support varies by platform; either failure only logs, and the window icon below
        // is still set.
        try {
            Taskbar taskbar = Taskbar.getTaskbar();
            taskbar.setIconImage(image);
        } catch (final UnsupportedOperationException uoe) {
            System.out.println("OS does not support: 'taskbar.setIconImage'");
        } catch (final SecurityException e) {
            System.out.println("There was a security exception for: 'taskbar.setIconImage'");
        }

        setIconImage(image);
    }

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void setUpdateChecker(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }
}
