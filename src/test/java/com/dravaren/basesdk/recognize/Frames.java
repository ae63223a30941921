package com.dravaren.basesdk.recognize;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * NV21 camera frames for tests: a picture drawn into the region of interest of the preview the
 * replacement cloud configures (640x480, ROI the centred 480x480 square).
 */
public class Frames {
    public static final int WIDTH = 640, HEIGHT = 480;
    public static final Rectangle ROI = new Rectangle(80, 0, 480, 480);

    /**
     * @param finger null, or a fingertip rectangle in ROI pixels (drawn in skin colour)
     */
    public static byte[] nv21(BufferedImage picture, Rectangle finger) {
        BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.drawImage(picture, ROI.x, ROI.y, ROI.width, ROI.height, null);
        if (finger != null) {
            g.setColor(new Color(210, 160, 120));
            g.fillRect(ROI.x + finger.x, ROI.y + finger.y, finger.width, finger.height);
        }
        g.dispose();
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int rgb = frame.getRGB(x, y);
                int r = (rgb >> 16) & 0xff, gr = (rgb >> 8) & 0xff, b = rgb & 0xff;
                nv21[y * WIDTH + x] = (byte) (0.299 * r + 0.587 * gr + 0.114 * b);
                if (y % 2 == 0 && x % 2 == 0) {
                    int uv = WIDTH * HEIGHT + y / 2 * WIDTH + x;
                    nv21[uv] = (byte) (0.5 * r - 0.4187 * gr - 0.0813 * b + 128);
                    nv21[uv + 1] = (byte) (-0.1687 * r - 0.3313 * gr + 0.5 * b + 128);
                }
            }
        }
        return nv21;
    }

    public static BufferedImage plain(int grey) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(grey, grey, grey));
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        return image;
    }
}
