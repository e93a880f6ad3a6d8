/*
 * Renders a label template to a bitmap on the calling thread, then prints it through the CPCL or
 * TSPL helper on an RxJava io thread. print builds the view, captureTemplate sizes it and draws it
 * into the shared printBitmap, and doPrint picks the command set by type. A single static
 * PrintResultCallback, set and cleared by the screen, receives 1 or 0 from the printer listener,
 * or 0 from stream errors. With no callback set, every result is dropped except the
 * missing-template toast.
 */
package com.taldano.android.starfast.ui.laiquma;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvoro.android.bsprinter.common.BTError;
import com.ixvoro.android.bsprinter.listener.OnResultListener;
import com.weltavex.android.model.LaiQuMaTemplatePreview;
import com.weltavex.android.preview.TemplatePreviewFactory;
import com.taldano.android.starfast.base.log.Logger;
import com.taldano.android.starfast.base.permission.ToastUtils;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LaiQuMaPrintUtil {
    private static Bitmap printBitmap;
    /**
     * Shared by every print call, and the listeners read this field when they fire, so replacing
     * it also redirects results of jobs already in flight.
     */
    private static PrintResultCallback printResultCallback;

    public static void setPrintResultCallback(PrintResultCallback printResultCallback) {
        LaiQuMaPrintUtil.printResultCallback = printResultCallback;
    }

    public static void clearPrintResultCallback() {
        LaiQuMaPrintUtil.printResultCallback = null;
    }

    public static void print(Context context, LaiQuMaTemplatePreview preview, String type) {
        // render the template view to a bitmap, then send it to the printer off the main thread
        View printPreview = TemplatePreviewFactory.getInstance(context).createPreviewView(preview);
        // A null view means no template view could be built; the callback gets 0 if one is set,
        // otherwise a toast is shown instead.
        if (printPreview == null) {
            if (printResultCallback != null)
                printResultCallback.setPrintResult(0);
            else
                ToastUtils.show("获取模板失败");
            return;
        }
        // The capture is taken at once for this job, so a later call cannot swap the bitmap it
        // prints. The view is measured and drawn on the calling thread.
        captureTemplate(printPreview, preview.template.width, preview.template.height, type);
        final Bitmap bitmap = printBitmap;

        // Reports the printer's final outcome. The helpers' own exception path also calls onError
        // with ERROR_COMMAND, so a failed send still produces 0 here.
        OnResultListener printResultListener = new OnResultListener() {
            @Override
            public void onSuccess() {
                if (printResultCallback != null) {
                    printResultCallback.setPrintResult(1);
                }
            }

            @Override
            public void onError(BTError btError) {
                if (printResultCallback != null) {
                    printResultCallback.setPrintResult(0);
                }
            }
        };

        // fromCallable runs doPrint on an io thread and delivers its return value on the main
        // thread. That value only says whether the job was posted; the print outcome arrives
        // through printResultListener.
        Observable.fromCallable(() -> doPrint(type, preview, bitmap, printResultListener))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer) o);
                    }

                    public void handleResult(Integer printResult) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("LaiQuMaPrintUtil", e.toString());
                        if (printResultCallback != null) {
                            printResultCallback.setPrintResult(0);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static Integer doPrint(String type, LaiQuMaTemplatePreview template, Bitmap bitmap, OnResultListener resultListener) throws Exception {
        // Any type other than exactly "CPCL" goes to TSPL, and a null type throws here and reaches
        // the stream's onError.
        return type.equals("CPCL") ? CpclPrintUtil.printPreview(bitmap, template, resultListener) : TsplPrintUtil.printPreview(bitmap, template, resultListener);
    }

    private static void captureTemplate(View printPreview, int width, int height, String type) {
        // CPCL captures shrink by 8 dots in width and 20 in height, while TSPL keeps the full
        // size; width 50 and height 30 give 392x220 for CPCL and 400x240 for TSPL.
        printBitmap = viewToBitmap(printPreview, width * 8 - (type.equals("CPCL") ? 8 : 0), height * 8 - (type.equals("CPCL") ? 20 : 0));
    }

    public static Bitmap viewToBitmap(View view, int widthPixels, int heightPixels) {
        // EXACTLY specs force the view to the requested pixels whatever its layout params. layout
        // must follow before getWidth and getHeight report that size, and a zero size makes
        // Bitmap.createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public interface PrintResultCallback {
        /**
         * Receives 1 when the printer reports success and 0 for any failure.
         */
        void setPrintResult(int printResult);
    }
}
