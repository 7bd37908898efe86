/*
 * Static helpers that the screens call directly, plus scanBarCode, which needs an instance. All
 * date text passes through SimpleDateFormat in the default locale and time zone. The parsing
 * methods turn null or unreadable text into a fallback instead of throwing. The file helpers work
 * under the app's internal files folder.
 */
package versionx.guardpatrolling.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: toasts, date text, the QR scanner and the app's own files.
 */
public class Common {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getCurrentTime(String pattern) {
        return getFormattedDate(pattern, System.currentTimeMillis());
    }

    public static String getFormattedDate(String pattern, long millis) {
        // A new formatter per call, since SimpleDateFormat keeps state and is not safe to share
        // between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Millis of a time written in Global.DATE_WITH_TIME, or 0 when there is none to read.
     */
    public static long convertTimeStamp(String dateTime) {
        Date date = parse(dateTime, Global.DATE_WITH_TIME);
        return date == null ? 0 : date.getTime();
    }

    /**
     * A duty time such as "21:30" as "09:30 PM"; text that is no such time is returned as it is.
     */
    public static String formatTime(String time) {
        Date date = parse(time, "HH:mm");
        // The AM/PM marker comes from the default locale, so "09:30 PM" is what an English locale
        // gives.
        return date == null ? time : getFormattedDate("hh:mm a", date.getTime());
    }

    /**
     * A time written in Global.DATE_WITH_TIME in the given pattern, or "" when there is none.
     */
    public static String formatDateTime(String dateTime, String pattern) {
        Date date = parse(dateTime, Global.DATE_WITH_TIME);
        return date == null ? "" : getFormattedDate(pattern, date.getTime());
    }

    private static Date parse(String text, String pattern) {
        // Null text gives null, the same as text that does not parse.
        if (text == null) return null;
        try {
            // Parsing starts at the beginning and need not use up the text, so "21:30 extra" still
            // reads as 21:30; only an unreadable start raises ParseException.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Opens the QR scanner; its result comes back to the activity's onActivityResult.
     */
    public void scanBarCode(Activity activity) {
        // Only QR codes are accepted and the scanner may rotate; MainActivity picks out the result
        // with IntentIntegrator.parseActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("Scan the QR code");
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    /**
     * Makes a new empty file of that name in the app's folder for the type (Global.IMAGE or
     * Global.AUDIO) and returns its path.
     */
    public static String createFileFolder(String name, String type, Context context) {
        File folder = new File(context.getFilesDir(), type);
        // The folder is made on first use; an existing folder is left as it is.
        folder.mkdirs();
        File file = new File(folder, name);
        try {
            // An IOException here becomes an unchecked IllegalStateException that names the file.
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create " + file, e);
        }
        return file.getAbsolutePath();
    }

    public static void deleteImages(String path) {
        if (path != null) {
            // A null path is ignored and the delete result is not checked, so a missing file
            // passes quietly.
            new File(path).delete();
        }
    }
}
