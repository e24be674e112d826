/*
 * Shows one image scaled to fit the panel while keeping its aspect ratio, centred on a black
 * background.
 */
package com.seltarel.ecpmcs.ui.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * 显示卡面图片，按比例缩放居中
 */
public class ImagePanel extends JPanel {

    private Image image;

    public ImagePanel() {
        setBackground(Color.BLACK);
    }

    public void setImage(Image image) {
        this.image = image;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        // The smaller ratio wins so the whole image fits. For example, a 1000x630 image in a
        // 500x500 panel gives scale 0.5 and is drawn 500x315 at (0, 92).
        double scale = Math.min((double) getWidth() / w, (double) getHeight() / h);
        int sw = (int) (w * scale);
        int sh = (int) (h * scale);
        g.drawImage(image, (getWidth() - sw) / 2, (getHeight() - sh) / 2, sw, sh, null);
    }
}
