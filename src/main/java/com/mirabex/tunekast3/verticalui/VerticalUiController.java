/*
 * Gives every cell the activity, pixel and font helpers, and the carousel image cache directory.
 * It also loads images through a disk cache. checkAndLoadImage does its file and network work on a
 * new thread and returns at once. It then posts the result through one main-looper Handler, where
 * the image view is set and the optional callback runs. A cached file is reused only when it
 * exists and, if checking is asked for, its MD5 matches.
 */
package com.mirabex.tunekast3.verticalui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.axhive.logging.LogFactory;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.ui.UiManager;
import com.mirabex.tunekast3.ui.utils.Calculations;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Controller of the vertical UI: its helpers and the cached image loading.
 */
public class VerticalUiController {

    private final MainActivity mainActivity;
    private final Calculations calculations;
    private final UiManager uiManager;
    /**
     * The handler is bound to the main looper, so posts from the loader threads run where views
     * may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VerticalUiController(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // The helpers are built once from the activity, and every cell shares them.
        this.calculations = new Calculations(mainActivity.getResources());
        this.uiManager = new UiManager(mainActivity);
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public Calculations getCalculations() {
        return calculations;
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public File getCarouselMasterAtlasCache() {
        // This only names the directory; checkAndLoadImage creates it when a download needs it.
        return new File(mainActivity.getCacheDir(), "carousel_master_atlas");
    }

    /**
     * Shows the image kept in cacheDir under logicalName. On a background thread the cached file
     * is used when it exists and, when checkMd5, its MD5 matches md5; otherwise url is downloaded
     * into it. Then, on the main thread, the bitmap is shown, or placeholder when none could be
     * had, and onLoaded runs when not null.
     */
    public void checkAndLoadImage(final String logicalName, final String url, final String md5,
            final ImageView imageView, final File cacheDir, final Drawable placeholder,
            final Runnable onLoaded, final boolean checkMd5) {
        // Each call starts its own thread and returns without waiting.
        new Thread(() -> {
            final File file = new File(cacheDir, logicalName);
            Bitmap bitmap = null;
            try {
                // The MD5 is computed only when the file exists and checkMd5 is set. The
                // comparison ignores case, and a null md5 never matches, which forces a download.
                if (!file.exists() || (checkMd5 && !md5Hex(file).equalsIgnoreCase(md5))) {
                    // A null or empty URL with no usable file ends as a logged IOException, so the
                    // placeholder is shown.
                    if (TextUtils.isEmpty(url)) {
                        throw new IOException("no url");
                    }
                    // The cache directory may not exist yet, and the copy would fail without it.
                    cacheDir.mkdirs();
                    try (InputStream in = new URL(url).openStream()) {
                        // REPLACE_EXISTING lets a stale file with the wrong MD5 be overwritten;
                        // without it the copy throws FileAlreadyExistsException.
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // decodeFile returns null for data it cannot decode, which also leads to the
                // placeholder.
                bitmap = BitmapFactory.decodeFile(file.getPath());
            } catch (IOException | NoSuchAlgorithmException e) {
                // Failures are logged and swallowed. The bitmap stays null, the main-thread step
                // still runs, and onLoaded is called on failure too.
                LogFactory.get().i(VerticalUiController.class, logicalName + " not loaded: " + e);
            }
            // This effectively final copy lets the posted lambda read the result.
            final Bitmap loaded = bitmap;
            mainHandler.post(() -> {
                if (loaded != null) {
                    imageView.setImageBitmap(loaded);
                } else {
                    imageView.setImageDrawable(placeholder);
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
            });
        }).start();
    }

    private static String md5Hex(final File file) throws IOException, NoSuchAlgorithmException {
        final byte[] digest =
                MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        // Signum 1 reads the digest as a positive number, and %032x pads it with leading zeros. A
        // digest whose first byte is 0x0a therefore yields 32 digits starting with 0a, not 31
        // starting with a.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
