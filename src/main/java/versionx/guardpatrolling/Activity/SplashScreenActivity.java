/*
 * Decides where the app starts. If Google Play services are usable, it waits 1.5 seconds and then
 * opens MainActivity when the login flag is set, or LoginActivity with a shared logo animation
 * otherwise, and finishes itself. If Play services are not usable, it shows Google's resolution
 * dialog or a toast and closes instead of navigating.
 */
package versionx.guardpatrolling.Activity;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

public class SplashScreenActivity extends AppCompatActivity {
    ImageView logoImage;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The same preferences file LoginActivity writes, including the IS_LOGGED_IN flag.
        sp = getSharedPreferences(Global.LOGIN_SP, MODE_PRIVATE);
        logoImage = findViewById(R.id.iv_logo);

        if (checkPlayServices()) {
            // The delay is 1500 ms on a Handler bound to the main thread, so the starts and finish
            // below run on the UI thread.
            new Handler().postDelayed(() -> {

                    if (sp.getBoolean(Global.IS_LOGGED_IN, false)) {
                        startActivity(new Intent(this, MainActivity.class));
                        overridePendingTransition(0, 0);

                    } else {
                        // Implement Start Intent for Animation
                        Intent intent = new Intent(this, LoginActivity.class);
                        // Pairs the logo view with the transition name logo_image for a
                        // shared-element animation into the login screen.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this,
                                new Pair<View, String>(logoImage, "logo_image")
                        );
                        // NO_HISTORY keeps the login screen off the back stack once the user
                        // leaves it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent, options.toBundle());
                        overridePendingTransition(0, 0);
                    }
                    // The splash is done once it has navigated, so back does not return to it.
                    finish();

            }, 1500);
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. A resolvable error shows Google's
     * dialog and closes the splash when that dialog is dismissed; any other error shows a toast
     * and closes it at once.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                final Dialog errorDialog = apiAvailability.getErrorDialog(this, resultCode, 12345);
                errorDialog.show();
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
            } else {
                Common.showToast(this, "Google Play Service issue!");
                finish();
            }
            return false;
        }
        return true;
    }
}
