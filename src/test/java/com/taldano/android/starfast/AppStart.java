package com.taldano.android.starfast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * The program's start (README): the server stand-in runs, the launcher activity starts under Robolectric, and each
 * screen it hands on to is started in turn. For each screen it prints the visible texts and saves a PNG under
 * target/screens. Input: -Dstart.input="viewId=text;viewId=true" fills views by id name on the screen that has them
 * (text for an EditText, true/false for a check box), -Dstart.click=viewId clicks that view after filling.
 * Not part of the test suite (surefire excludes it); run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("starfast.baseUrl", server.baseUrl());
        // the user allows what the app asks for (storage, phone state, location)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            File dir = new File(System.getProperty("screens.dir", "target/screens"));
            dir.mkdirs();
            for (int step = 1; intent != null && step <= 8; step++) {
                Class<? extends Activity> type;
                try {
                    type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("=== screen " + step + ": " + intent.getComponent().getClassName()
                            + " is not in the build yet (README: files left out)");
                    break;
                }
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                settle(20);
                System.out.println("=== screen " + step + ": " + type.getName());
                fill(activity);
                Intent next = waitForNext(activity, 150);
                for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                    System.out.println("  " + text);
                }
                save(activity, new File(dir, step + "-" + type.getSimpleName() + ".png"));
                intent = next;
            }
        } finally {
            server.stop();
        }
    }

    private static void fill(Activity activity) {
        String input = System.getProperty("start.input", "");
        for (String pair : input.split(";")) {
            String[] kv = pair.split("=", 2);
            View view = kv.length == 2 ? find(activity, kv[0].trim()) : null;
            if (view instanceof EditText) {
                ((EditText) view).setText(kv[1]);
            } else if (view instanceof CompoundButton) {
                ((CompoundButton) view).setChecked(Boolean.parseBoolean(kv[1].trim()));
            }
        }
        View click = find(activity, System.getProperty("start.click", ""));
        if (click != null) {
            click.performClick();
        }
    }

    private static View find(Activity activity, String name) {
        if (name.isEmpty()) {
            return null;
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    /** Runs the main looper while background work (network calls) completes; returns the next screen started. */
    private static Intent waitForNext(Activity activity, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                settle(5);
                return next;
            }
            Thread.sleep(40);
        }
        return null;
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString().replace('\n', ' '));
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return out;
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (saved " + file + ")");
    }
}
