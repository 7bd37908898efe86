/*
 * A Robolectric shadow for GoogleApiAvailability that answers SUCCESS for any context. Code that
 * checks for Play Services therefore goes on as if it were installed.
 */
package versionx.guardpatrolling;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Play Services belongs to the device: the test device reports it present. */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
