/*
 * Small stand-in for the Tiny image compression library, written from this app's callers:
 * Tiny.getInstance().source(file or path or paths).asFile() / batchAsFile().withOptions(options)
 * .compress(callback) / batchCompress(callback) decodes each image in the background, scaled down
 * to the options' width / height (by default to the screen size; never up), turns it upright by
 * its EXIF orientation, writes it as a JPEG at the options' quality (lowered step by step while
 * the file is above options.size KB) into the compress directory, and calls back on the main
 * thread with the new file paths.
 */
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each source call wraps its files in a CompressSource, whose asFile or batchAsFile engine passes
 * the files and options to run. run queues the job on one shared single-thread worker, so jobs
 * from every caller run one after another, and posts one result back through the main-thread
 * handler. Within a job, each file goes through compressFile in turn. The first exception stops
 * the loop, and the callback then gets false, the throwable and null in place of any paths. The
 * single-file engine reports only the first output path, even when several sources were given.
 * Output names join the current time with a shared counter, so two files written in the same
 * millisecond still differ.
 */
public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger counter = new AtomicInteger();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** The running application (found through the platform's activity thread on first use). */
    public synchronized Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return application;
    }

    /** Deletes the compressed files written so far. */
    public boolean clearCompressDirectory() {
        File[] files = compressDirectory().listFiles();
        boolean all = true;
        if (files != null) {
            for (File file : files) {
                all &= file.delete();
            }
        }
        return all;
    }

    public CompressSource source(File file) {
        return new CompressSource(new File[]{file});
    }

    public CompressSource source(String path) {
        return new CompressSource(new File[]{new File(path)});
    }

    public CompressSource source(String[] paths) {
        File[] files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(paths[i]);
        }
        return new CompressSource(files);
    }

    /** How to compress: the largest width / height in pixels (0: the screen's), JPEG quality, largest size in KB (0: any). */
    public static class FileCompressOptions {
        public int width;
        public int height;
        public int quality = 80;
        /** Largest file size in KB; 0 for no limit. */
        public float size;
        /** true: only halve while decoding (power-of-two steps), no exact rescale afterwards. */
        public boolean isKeepSampling;
    }

    public class CompressSource {
        private final File[] files;

        CompressSource(File[] files) {
            this.files = files;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(files);
        }

        public BatchFileCompressEngine batchAsFile() {
            return new BatchFileCompressEngine(files);
        }
    }

    public class FileCompressEngine {
        private final File[] files;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(File[] files) {
            this.files = files;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            run(files, options, new Result() {
                @Override
                public void done(boolean ok, String[] out, Throwable t) {
                    callback.callback(ok, ok ? out[0] : null, t);
                }
            });
        }
    }

    public class BatchFileCompressEngine {
        private final File[] files;
        private FileCompressOptions options = new FileCompressOptions();

        BatchFileCompressEngine(File[] files) {
            this.files = files;
        }

        public BatchFileCompressEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void batchCompress(final FileBatchCallback callback) {
            run(files, options, new Result() {
                @Override
                public void done(boolean ok, String[] out, Throwable t) {
                    callback.callback(ok, ok ? out : null, t);
                }
            });
        }
    }

    private interface Result {
        void done(boolean ok, String[] out, Throwable t);
    }

    private void run(final File[] files, final FileCompressOptions options, final Result result) {
        getApplication();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String[] out = new String[files.length];
                Throwable error = null;
                try {
                    for (int i = 0; i < files.length; i++) {
                        out[i] = compressFile(files[i], options);
                    }
                } catch (Throwable t) {
                    error = t;
                }
                final boolean ok = error == null;
                final Throwable failure = error;
                final String[] paths = out;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.done(ok, paths, failure);
                    }
                });
            }
        });
    }

    private File compressDirectory() {
        Application app = getApplication();
        File root = app.getExternalFilesDir(null);
        File dir = new File(root != null ? root : app.getFilesDir(), "tiny");
        dir.mkdirs();
        return dir;
    }

    private String compressFile(File source, FileCompressOptions options) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        int rotation = rotationOf(source);
        boolean turned = rotation == 90 || rotation == 270;
        // Size the image will show at (after turning upright).
        int shownWidth = turned ? bounds.outHeight : bounds.outWidth;
        int shownHeight = turned ? bounds.outWidth : bounds.outHeight;
        float scale = targetScale(shownWidth, shownHeight, options);

        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (shownWidth / (decode.inSampleSize * 2) >= shownWidth * scale
                && shownHeight / (decode.inSampleSize * 2) >= shownHeight * scale) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        Matrix matrix = new Matrix();
        if (!options.isKeepSampling) {
            float rest = scale * decode.inSampleSize;
            if (rest < 1f) {
                matrix.postScale(rest, rest);
            }
        }
        matrix.postRotate(rotation);
        if (!matrix.isIdentity()) {
            Bitmap shaped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (shaped != bitmap) {
                bitmap.recycle();
                bitmap = shaped;
            }
        }

        int quality = Math.max(1, Math.min(100, options.quality));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (options.size > 0 && bytes.size() > options.size * 1024 && quality > 10) {
            quality -= 6;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();

        File out = new File(compressDirectory(),
                "tiny-" + System.currentTimeMillis() + "-" + counter.incrementAndGet() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bytes.writeTo(stream);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    /** Factor (at most 1) bringing the image within the wanted width and height, or the screen's. */
    private float targetScale(int width, int height, FileCompressOptions options) {
        float scale = 1f;
        if (options.width > 0 || options.height > 0) {
            if (options.width > 0) {
                scale = Math.min(scale, options.width / (float) width);
            }
            if (options.height > 0) {
                scale = Math.min(scale, options.height / (float) height);
            }
            return scale;
        }
        DisplayMetrics screen = getApplication().getResources().getDisplayMetrics();
        int shortSide = Math.min(screen.widthPixels, screen.heightPixels);
        int longSide = Math.max(screen.widthPixels, screen.heightPixels);
        if (shortSide <= 0) {
            return 1f;
        }
        scale = Math.min(scale, shortSide / (float) Math.min(width, height));
        return Math.min(scale, longSide / (float) Math.max(width, height));
    }

    private static int rotationOf(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
