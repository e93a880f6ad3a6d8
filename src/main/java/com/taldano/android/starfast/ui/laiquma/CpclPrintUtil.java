/*
 * Configures the shared BTCommand for a CPCL label sized from the given dimensions, then posts one
 * image print of the bitmap to BSPrinterManager. Both public methods run initLabel before building
 * the command, because init sets the label geometry that the following printImage is placed in.
 * printPreview takes the size from the template, and printSize takes it from explicit arguments.
 * Each returns 1 once the job is posted, or 0 after reporting ERROR_COMMAND to the listener.
 */
package com.taldano.android.starfast.ui.laiquma;

import android.graphics.Bitmap;

import com.ixvoro.android.bsprinter.command.BTCommand;
import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.listener.OnResultListener;
import com.ixvoro.android.bsprinter.manager.BSPrinterManager;
import com.weltavex.android.model.LaiQuMaTemplatePreview;

public class CpclPrintUtil {
    private static int dotWidth;
    private static int dotHeight;
    private static int dotOffsetX;
    private static int dotsPerMm;

    private static void applyTemplate(LaiQuMaTemplatePreview preview) throws Exception {
        initLabel(preview.template.width, preview.template.height);
    }

    private static void initLabel(int width, int height) throws Exception {
        // Sizes are scaled by 8 dots per unit, the same factor stored in dotsPerMm, and 12 dots
        // come off the height; width 50 and height 30 give dotWidth 400 and dotHeight 228.
        dotWidth = width * 8;
        dotHeight = height * 8 - 12;
        // centers the label within a 584-dot wide print area
        dotOffsetX = (584 - dotWidth) / 2;
        dotsPerMm = 8;
        // For width 50 this passes offset (584 - 400) / 2 = 92, width 400 and height 228; widths
        // above 73 make the offset negative.
        BTCommand.getDefault().init("CPCL", dotOffsetX, dotWidth, dotHeight);
    }

    public static int printPreview(Bitmap bitmap, LaiQuMaTemplatePreview preview, OnResultListener resultListener) {
        try {
            applyTemplate(preview);

            BSPrinterManager.post(BTCommand.getDefault().printImage(0, 0, bitmap).commit(), resultListener);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            resultListener.onError(BTError.ERROR_COMMAND);
            return 0;
        }
    }

    public static int printSize(Bitmap bitmap, int width, int height, OnResultListener resultListener) {
        try {
            initLabel(width, height);

            BSPrinterManager.post(BTCommand.getDefault().printImage(0, 0, bitmap).commit(), resultListener);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            resultListener.onError(BTError.ERROR_COMMAND);
            return 0;
        }
    }
}
