package com.caltabex.robot.girl;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part (screen, keyboard, microphone, camera, media, serial port, activity and service
 * starts) for the terminal driver and the tests: it launches the manifest's launcher activity and
 * creates only what the app itself starts.
 */
public class AppHost {
    /** How long each source that the media device can play lasts, in looper time. */
    public static final int MEDIA_MILLIS = 5000;
    /** The head's serial port, a file the app opens when it starts. */
    public static final File SERIAL_PORT = new File("target/hardware/dev/s3c2410_serial3");
    /** The media players the app has made since it started. */
    public static final List<MediaPlayer> players = new ArrayList<>();
    private static byte[] picture;
    private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());
    private Bitmap frame;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> stackIntents = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private int toastsSeen;

    public AppHost() {
        // Frames come with the clock (settle, waitFor), so an endless animation does not hold idle() forever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app as the host runs it: its devices are in place before it starts (robolectric.properties). */
    public static class App extends RobotApplication {
        @Override
        public void onCreate() {
            try {
                Files.createDirectories(SERIAL_PORT.getParentFile().toPath());
                Files.write(SERIAL_PORT.toPath(), new byte[0]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("hardware.root", SERIAL_PORT.getParentFile().getParentFile().getAbsolutePath());
            players.clear();
            picture = null;
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
            // A source that the device cannot open never prepares; the next frame reports its error.
            ShadowMediaPlayer.setMediaInfoProvider(source ->
                    new ShadowMediaPlayer.MediaInfo(MEDIA_MILLIS, playable(ReflectionHelpers.getField(source, "dataSource")) ? 0 : -1));
            super.onCreate();
        }
    }

    /** The camera: a picture is what the host sees next (see), else a plain one. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            final byte[] data = picture != null ? picture : plain(0x808080);
            picture = null;
            if (jpeg != null) new Handler(Looper.getMainLooper()).post(() -> jpeg.onPictureTaken(data, camera));
        }
    }

    private static boolean playable(String source) {
        try {
            if (source.startsWith("http")) {
                HttpURLConnection c = (HttpURLConnection) new URL(new URI(source).toASCIIString()).openConnection();
                c.setConnectTimeout(2000);
                try {
                    return c.getResponseCode() == 200;
                } finally {
                    c.disconnect();
                }
            }
            return !source.startsWith("/") || new File(source).isFile();
        } catch (IOException | URISyntaxException e) {
            return false;
        }
    }

    private static byte[] plain(int rgb) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 160 * 120; i++) img.setRGB(i % 160, i / 160, rgb);
        return jpeg(img);
    }

    private static byte[] jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the camera sees next: an image file, or a plain picture of a colour (#rrggbb), or of grey. */
    public AppHost see(String what) {
        try {
            File file = new File(what);
            picture = file.isFile() ? jpeg(ImageIO.read(file)) : plain(what.startsWith("#") ? Integer.parseInt(what.substring(1), 16) : 0x808080);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public AppHost launch() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(intent, -1);
        return settle();
    }

    /** The person's route to the main screen: launch, skip login, name the robot on the welcome screen. */
    public AppHost toMain(String robot) {
        launch().waitUntil(10, () -> find("tv_skip_login") != null);
        tap("tv_skip_login");
        waitUntil(10, () -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        return say(robot);
    }

    /** Opens a screen that nothing in the app starts, as its public API's caller would. */
    public AppHost start(Intent intent) {
        open(intent, -1);
        return settle();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            stackIntents.add(intent);
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and carries out what the app asked for, until nothing changes. */
    public AppHost settle() {
        boolean changed = true;
        while (changed) {
            frame();
            changed = false;
            Activity top = current();
            ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (forResult != null) next = forResult.intent; // each start is listed in both: take it once
            if (next != null && next.getComponent() != null) {
                open(next, forResult != null ? forResult.requestCode : -1);
                changed = true;
            }
            Intent service = shadowOf(app()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                startService(service);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    finishAt(i);
                    changed = true;
                }
            }
        }
        return this;
    }

    /**
     * One frame of the display: the looper runs (a pending layout pass holds the app's other posts
     * until it runs), laid-out video and camera views get their surfaces, the screen and dialogs are
     * drawn (so view animations and scrolls move), and a player whose source failed reports it.
     */
    private void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        for (View root : roots()) {
            surfaces(root);
            if (root.getWidth() <= 0 || root.getHeight() <= 0 || !root.isDirty()) continue;
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
        for (MediaPlayer p : new ArrayList<>(players)) {
            ShadowMediaPlayer player = shadowOf(p);
            if (player.getState() == ShadowMediaPlayer.State.PREPARING && player.getMediaInfo().getPreparationDelay() < 0) {
                player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    private void surfaces(View v) {
        if (!v.isShown()) return;
        boolean surface = v instanceof SurfaceView || v instanceof TextureView && ((TextureView) v).getSurfaceTextureListener() != null;
        if (surface && v.getWidth() > 0 && v.getHeight() > 0 && surfaced.add(v)) {
            if (v instanceof TextureView) {
                ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), v.getWidth(), v.getHeight());
            } else {
                SurfaceHolder holder = ((SurfaceView) v).getHolder();
                for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                    c.surfaceCreated(holder);
                    c.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (!intent.getComponent().getPackageName().equals(app().getPackageName())) return;
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size()).get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finishAt(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        Intent started = stackIntents.remove(i);
        int requestCode = requestCodes.remove(i);
        Activity finished = c.get();
        if (!finished.isDestroyed()) c.pause().stop().destroy();
        if (i == stack.size() && !stack.isEmpty()) {
            Activity parent = current();
            if (requestCode >= 0) {
                shadowOf(parent).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    /** Closes the app as the system would: its screens from the top down, then the services it started. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isDestroyed()) continue;
            if (i == stack.size() - 1) c.pause().stop();
            c.destroy();
        }
        stack.clear();
        stackIntents.clear();
        requestCodes.clear();
        for (Service s : services) s.onDestroy();
        services.clear();
    }

    /** Runs the main looper for this long (real and looper time), so timers and replies arrive. */
    public AppHost waitFor(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            settle();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Waits until the condition holds, at most the given seconds. */
    public boolean waitUntil(double seconds, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            waitFor(0.05);
        }
        return true;
    }

    /** The visible view with this id name, in the shown dialogs first, then in the screen. */
    public View find(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) return null;
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** The text of the visible text view with this id name, or null when none shows. */
    public String text(String idName) {
        View v = find(idName);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing() && d.getWindow() != null) roots.add(d.getWindow().getDecorView());
        }
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    public AppHost tap(String idName) {
        View v = find(idName);
        if (v == null) throw new IllegalArgumentException("no visible view " + idName);
        // Not drawn yet (frames wait for the clock): draw first, as a view.post from the click needs a window.
        if (!v.isAttachedToWindow()) frame();
        v.performClick();
        return settle();
    }

    public AppHost type(String idName, String text) {
        View v = find(idName);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("no visible field " + idName);
        EditText field = (EditText) v;
        field.requestFocus();
        field.setText(text);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION; // the keyboard's action key for this field
        field.onEditorAction(action != EditorInfo.IME_ACTION_UNSPECIFIED ? action : EditorInfo.IME_ACTION_SEND);
        return settle();
    }

    /** A phrase heard by the microphone, in the recogniser's origin_result form. */
    public AppHost say(String text) {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (recognizer == null) throw new IllegalStateException("no microphone is open");
        try {
            Bundle results = new Bundle();
            results.putString("origin_result", new JSONObject().put("content",
                    new JSONObject().put("item", new JSONArray().put(text))).toString());
            shadowOf(recognizer).triggerOnResults(results);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    public AppHost back() {
        List<View> roots = roots();
        if (roots.size() > 1) {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing()) {
                    dialogs.get(i).onBackPressed();
                    return settle();
                }
            }
        }
        Activity a = current();
        if (a != null) { // the key goes down and up, so an activity that tracks it reaches onBackPressed
            KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            a.dispatchKeyEvent(down);
            a.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        }
        return settle();
    }

    /** Texts of the visible views under the root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        } else if (v instanceof SeekBar) {
            out.add(((SeekBar) v).getProgress() + "/" + ((SeekBar) v).getMax());
        } else if (v.getContentDescription() != null && !(v instanceof ViewGroup)) {
            out.add(v.getContentDescription().toString());
        }
        if (v instanceof RecyclerView) return;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The rows of the first chat list on the screen, each as its texts joined. */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        RecyclerView list = current() == null ? null : findList(current().getWindow().getDecorView());
        if (list == null) return rows;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getChildAt(i), t);
            rows.add(String.join(" | ", t));
        }
        return rows;
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The latest toast, if one was shown since the last call. */
    public List<String> newToasts() {
        List<String> out = new ArrayList<>();
        if (ShadowToast.shownToastCount() > toastsSeen) out.add(ShadowToast.getTextOfLatestToast());
        toastsSeen = ShadowToast.shownToastCount();
        return out;
    }

    /** What a person sees and hears: the screen's class, its texts, the chat rows, dialogs, media playing and toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = current();
        sb.append("screen: ").append(a == null ? "(none)" : a.getClass().getSimpleName()).append('\n');
        if (a != null) sb.append("texts: ").append(texts(a.getWindow().getDecorView())).append('\n');
        for (String row : rows()) sb.append("row: ").append(row).append('\n');
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                sb.append("dialog ").append(d.getClass().getSimpleName()).append(": ")
                        .append(texts(d.getWindow().getDecorView())).append('\n');
            }
        }
        for (MediaPlayer p : players) {
            if (p.isPlaying()) {
                sb.append("playing: ").append((String) ReflectionHelpers.getField(shadowOf(p).getDataSource(), "dataSource"))
                        .append(' ').append(p.getCurrentPosition()).append('/').append(p.getDuration()).append('\n');
            }
        }
        for (String t : newToasts()) sb.append("toast: ").append(t).append('\n');
        return sb.toString();
    }
}
