/*
 * Stand-in for the card printer and its driver, which cannot be had here. It keeps where the
 * card is and refuses a move that position does not allow, counts ribbon panels down from the
 * setting [Printer] RibbonPanels, and writes each printed face as a PNG into [Printer] OutDir.
 */
package com.seltarel.ecpmcs.device;

import com.seltarel.ecpmcs.util.ConfigUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

public class CardPrinterDriver {

    private enum Position { NONE, IN_PRINTER, PRINT_POSITION, EJECTED }

    private static Position position = Position.NONE;
    private static boolean printing = false;
    private static int printed = 0;
    /**
     * Panels left on the ribbon; one face takes one.
     */
    public static int ribbonPanels = Integer.parseInt(ConfigUtil.getConfigValue("Printer", "RibbonPanels"));

    private static boolean cardInPrinter() {
        return position == Position.IN_PRINTER || position == Position.PRINT_POSITION;
    }

    public static boolean isReady() {
        return !printing;
    }

    // Takes a card from the hopper; refused while a card is in the printer.
    public static synchronized boolean feed() {
        if (cardInPrinter()) {
            return false;
        }
        position = Position.IN_PRINTER;
        return true;
    }

    public static synchronized boolean toPrintPosition() {
        if (!cardInPrinter()) {
            return false;
        }
        position = Position.PRINT_POSITION;
        return true;
    }

    public static synchronized boolean eject() {
        if (!cardInPrinter()) {
            return false;
        }
        position = Position.EJECTED;
        return true;
    }

    // Ejects any card in the printer.
    public static synchronized boolean reset() {
        if (cardInPrinter()) {
            position = Position.EJECTED;
        }
        return true;
    }

    // 0 when done; 2 when a card in the printer is in the way.
    public static synchronized int selfAdjust() {
        return cardInPrinter() ? 2 : 0;
    }

    // The panels left, or -1 while printing.
    public static int panelsRemaining() {
        return printing ? -1 : ribbonPanels;
    }

    public static String printerVersion() {
        return "SP-1.0";
    }

    public static String graphicsVersion() {
        return "SG-1.0";
    }

    // Prints the face on the card at the print position, then ejects it.
    public static synchronized boolean print(BufferedImage face) {
        if (position != Position.PRINT_POSITION || ribbonPanels < 1) {
            return false;
        }
        printing = true;
        try {
            File dir = new File(ConfigUtil.getConfigValue("Printer", "OutDir"));
            dir.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + "-" + (++printed) + ".png";
            ImageIO.write(face, "png", new File(dir, name));
            ribbonPanels--;
            position = Position.EJECTED;
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            printing = false;
        }
    }
}
