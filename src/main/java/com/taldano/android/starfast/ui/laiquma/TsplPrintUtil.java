/*
 * Configures the shared BTCommand for a TSPL label and posts one image print of the bitmap to
 * BSPrinterManager, with no horizontal offset. initLabel must run before printImage, because init
 * sets the label the image is drawn onto. printPreview sizes the label from the template, and
 * printSize sizes it from explicit arguments. Both return 1 once the job is posted, or 0 after
 * sending ERROR_COMMAND to the listener.
 */
package com.taldano.android.starfast.ui.laiquma;

import android.graphics.Bitmap;

import com.ixvoro.android.bsprinter.command.BTCommand;
import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.listener.OnResultListener;
import com.ixvoro.android.bsprinter.manager.BSPrinterManager;
import com.weltavex.android.model.LaiQuMaTemplatePreview;

public class TsplPrintUtil {
    private static int dotWidth;
    private static int dotHeight;
    private static int dotsPerMm;

    private static void applyTemplate(LaiQuMaTemplatePreview preview) throws Exception {
        initLabel(preview.template.width, preview.template.height);
    }

    private static void initLabel(int width, int height) throws Exception {
        // The fields use 6 and 8 dots per unit, minus 12 for the height, but init gets the plain
        // width * 8 and height * 8. For 50 by 30 that is 400 by 240, the size LaiQuMaPrintUtil
        // captures for TSPL.
        dotWidth = width * 6;
        dotHeight = height * 8 - 12;
        dotsPerMm = 8;
        BTCommand.getDefault().init("TSPL", width * 8, height * 8);
    }

    public static int printPreview(Bitmap bitmap, LaiQuMaTemplatePreview preview, OnResultListener resultListener) {
        try {
            applyTemplate(preview);
            BSPrinterManager.post(BTCommand.getDefault().printImage(0, 0, bitmap).commit(), resultListener);
            return 1;
        } catch (Exception e) {
            // Failures reach the listener as ERROR_COMMAND, so callers learn of them without
            // catching.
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
