package com.ixvoro.android.bsprinter.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Builds one label for a CPCL or TSPL printer: init gives the language and the label size in dots,
 * then images and texts are added, and commit returns the label's bytes (GBK text) and starts a new
 * empty label of the same size.
 */
public final class BTCommand {

    public static final String CPCL = "CPCL";
    public static final String TSPL = "TSPL";
    /** Printer resolution: 8 dots per mm (203 dpi). */
    public static final int DOTS_PER_MM = 8;

    private static final Charset GBK = Charset.forName("GBK");
    private static final BTCommand DEFAULT = new BTCommand();

    private String type = CPCL;
    private int offsetX;
    private int width;
    private int height;
    private ByteArrayOutputStream body = new ByteArrayOutputStream();

    public static BTCommand getDefault() {
        return DEFAULT;
    }

    public synchronized BTCommand init(String type, int width, int height) {
        return init(type, 0, width, height);
    }

    /**
     * width and height of the label in dots; offsetX moves the whole label right (CPCL only).
     */
    public synchronized BTCommand init(String type, int offsetX, int width, int height) {
        if (!CPCL.equals(type) && !TSPL.equals(type)) {
            throw new IllegalArgumentException("unknown printer language: " + type);
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("label size " + width + "x" + height);
        }
        this.type = type;
        this.offsetX = offsetX;
        this.width = width;
        this.height = height;
        this.body = new ByteArrayOutputStream();
        return this;
    }

    public String getType() {
        return type;
    }

    /**
     * The bitmap in black and white at (x, y) dots: a pixel prints when it is more dark than light
     * and not transparent.
     */
    public synchronized BTCommand printImage(int x, int y, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] bits = new byte[rowBytes * h];
        int[] row = new int[w];
        boolean tspl = TSPL.equals(type);
        for (int j = 0; j < h; j++) {
            bitmap.getPixels(row, 0, w, 0, j, w, 1);
            for (int i = 0; i < w; i++) {
                int p = row[i];
                int lum = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                boolean black = Color.alpha(p) > 127 && lum < 128;
                // CPCL sets a bit for a black dot; TSPL clears it.
                if (black != tspl) {
                    bits[j * rowBytes + i / 8] |= (byte) (0x80 >> (i % 8));
                }
            }
            if (tspl) {
                for (int i = w; i < rowBytes * 8; i++) {
                    bits[j * rowBytes + i / 8] |= (byte) (0x80 >> (i % 8));
                }
            }
        }
        if (tspl) {
            write(String.format(Locale.ENGLISH, "BITMAP %d,%d,%d,%d,0,", x, y, rowBytes, h));
            body.write(bits, 0, bits.length);
            write("\r\n");
        } else {
            StringBuilder hex = new StringBuilder(bits.length * 2);
            for (byte b : bits) {
                hex.append(String.format("%02X", b & 0xff));
            }
            write(String.format(Locale.ENGLISH, "EG %d %d %d %d %s\r\n", rowBytes, h, x, y, hex));
        }
        return this;
    }

    /**
     * One line of text at (x, y) dots, 24 dots high.
     */
    public synchronized BTCommand printText(int x, int y, String text) {
        if (TSPL.equals(type)) {
            write(String.format(Locale.ENGLISH, "TEXT %d,%d,\"TSS24.BF2\",0,1,1,\"%s\"\r\n", x, y, text.replace("\"", "'")));
        } else {
            write(String.format(Locale.ENGLISH, "TEXT 55 0 %d %d %s\r\n", x, y, text));
        }
        return this;
    }

    /**
     * The label: header with its size, what was added since init or the last commit, print.
     */
    public synchronized byte[] commit() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String head;
        String tail;
        if (TSPL.equals(type)) {
            head = String.format(Locale.ENGLISH, "SIZE %d mm,%d mm\r\nGAP 2 mm,0 mm\r\nDIRECTION 0\r\nCLS\r\n",
                    width / DOTS_PER_MM, height / DOTS_PER_MM);
            tail = "PRINT 1,1\r\n";
        } else {
            head = String.format(Locale.ENGLISH, "! %d 200 200 %d 1\r\nPAGE-WIDTH %d\r\n", offsetX, height, width);
            tail = "FORM\r\nPRINT\r\n";
        }
        byte[] h = head.getBytes(GBK);
        byte[] b = body.toByteArray();
        byte[] t = tail.getBytes(GBK);
        out.write(h, 0, h.length);
        out.write(b, 0, b.length);
        out.write(t, 0, t.length);
        body = new ByteArrayOutputStream();
        return out.toByteArray();
    }

    private void write(String s) {
        byte[] bytes = s.getBytes(GBK);
        body.write(bytes, 0, bytes.length);
    }
}
