/*
 * Builds a panel on a one-cell grid with 16-pixel margins on every side, holding a single centred
 * label. The constructor lays it out straight away, so getMainPanel returns a finished panel that
 * a window can use as its content.
 */
package com.callario.launcher;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Launcher {
    private JPanel mainPanel;

    public Launcher() {
        $$$setupUI$$$();
    }

    private void $$$setupUI$$$() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(16, 16, 16, 16), -1, -1));
        final JLabel readyJLabel = new JLabel();
        readyJLabel.setText("Клиент готов к запуску");
        // The label sits in cell 0,0 and spans one row and one column. FILL_NONE and the fixed
        // size policies keep it at its preferred size, centred however large the panel grows.
        mainPanel.add(readyJLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    }

    public JPanel getMainPanel() {
        return mainPanel;
    }
}
