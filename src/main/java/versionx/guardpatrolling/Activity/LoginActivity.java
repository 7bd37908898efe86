/*
 * Signs a patrol device in. The form's device code and password go to Firebase Auth, and after a
 * successful sign-in the code is looked up among the biz records in the realtime database. The
 * matching biz's id, type, name, encryption values and groups are saved to the login
 * SharedPreferences. With one group the device is registered and MainActivity opens; with several,
 * the user picks one in a dialog that finishes the same way. updateDevice reads the biz id and
 * group id back from those preferences, so both must be saved before it runs.
 */
package versionx.guardpatrolling.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.maintaincelibrary.MaintenanceActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import versionx.guardpatrolling.BuildConfig;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.Model.Groups;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;

public class LoginActivity extends MaintenanceActivity implements View.OnClickListener {

    Button btn_verify;
    TextInputEditText et_login_code, et_login_pwd;
    /**
     * Created anew on each verify attempt and shared by every callback of that attempt, each of
     * which dismisses it.
     */
    ProgressDialog dialog;
    TextInputLayout tl_login_code, tl_login_pwd;
    /**
     * Login session store: biz id, group id, device data and the logged-in flag that the splash
     * screen reads on the next launch.
     */
    SharedPreferences loginSp;

    @Override
    public void observeMaintenanceData(DatabaseReference databaseRef, String appName) {
        // Only delegates to the base class; kept as an override point.
        super.observeMaintenanceData(databaseRef,appName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        InitUI();
        // Watches maintenance data from the root of the primary database under the app name.
        observeMaintenanceData(PersistentDatabase.getPrimaryDatabase().getReference(), Global.APP_NAME);
    }

    /**
     * Binds the views and wires the button; it must run before anything reads the fields or the
     * preferences.
     */
    public void InitUI() {
        loginSp = getSharedPreferences(Global.LOGIN_SP, MODE_PRIVATE);
        et_login_pwd = findViewById(R.id.et_login_password);
        et_login_code = findViewById(R.id.et_login_code);
        btn_verify = findViewById(R.id.btn_code_login);
        btn_verify.setOnClickListener(this);
        tl_login_pwd = findViewById(R.id.tl_login_password);
        tl_login_code = findViewById(R.id.tl_login_code);

        et_login_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the password keyboard acts like pressing the verify button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // callOnClick goes through onClick, so validateForm still runs before sign-in
                    // starts.
                    btn_verify.callOnClick();
                    // Returning true consumes Done; any other action gets the default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts sign-in on the auth server. The biz lookup runs only after sign-in succeeds, and the
     * progress dialog shown here is dismissed on every ending path.
     */
    public void isUserRegistered() {
        // Built once per attempt and captured by the callbacks below, so each biz match refills
        // the same list.
        ArrayList<Groups> groupList = new ArrayList<>();
        dialog = new ProgressDialog(this);
        dialog.show();
        dialog.setMessage("Verifying...");
        String deviceCode = et_login_code.getText().toString().trim();
        String password = et_login_pwd.getText().toString().trim();

        // The device code becomes an email-style login by appending a fixed domain, e.g. code G12
        // gives G12@ followed by that domain.
        final String email = deviceCode + "@patrol-login.example";
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Passing the activity scopes the completion listener to its lifecycle.
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            final DatabaseReference bizRef = PersistentDatabase.getPrimaryDatabase().getReference().getDatabase().getReference("biz");
                            // One read of the biz records whose code child equals the typed code;
                            // several records can match, and the loop handles each in turn.
                            bizRef.orderByChild("code").equalTo(deviceCode).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot mainSnapshot) {
                                    if (mainSnapshot.exists()) {
                                        for (DataSnapshot snapshot : mainSnapshot.getChildren()) {
                                            // Each biz offers only its own groups.
                                            groupList.clear();
                                            // Sync biz profile
                                            bizRef.child(snapshot.getKey()).keepSynced(true);
                                            // Each match overwrites the biz id, type and name, so
                                            // with several matches the last one processed is what
                                            // stays stored.
                                            loginSp.edit().putString(Global.BIZ_ID, snapshot.getKey()).apply();

                                            loginSp.edit().putString(Global.BIZ_TYPE, snapshot.child("typ").getValue(String.class)).apply();
                                            loginSp.edit().putString("biz_company_name", snapshot.child("nm").getValue(String.class)).apply();

                                            // Records the app's version code at the moment of
                                            // login.
                                            loginSp.edit().putInt("logged_in_version_code", BuildConfig.VERSION_CODE).apply();
                                            // Iterate the groups
                                            for (DataSnapshot groupSnapshot : snapshot.child("grp").getChildren()) {
                                                Groups groups = new Groups();
                                                groups.setGroupId(groupSnapshot.getKey());
                                                // Every group is expected to have an nm child; its
                                                // value is stored as text.
                                                groups.setGroupName(groupSnapshot.child("nm").getValue().toString());
                                                groupList.add(groups);
                                                // Runs once per group, so the progress dialog is
                                                // already closed by the time the group chooser
                                                // appears.
                                                dialog.dismiss();

                                            }

                                            // The iv and key are written only when the biz has an
                                            // enc node; otherwise values from an earlier login
                                            // stay in place.
                                            if(snapshot.hasChild("enc")) {
                                                String iv = snapshot.child("enc").child("iv").getValue().toString();
                                                String secretKey = snapshot.child("enc").child("key").getValue().toString();
                                                loginSp.edit().putString("iv", iv).apply();
                                                loginSp.edit().putString("secret_key", secretKey).apply();
                                            }

                                            // If multiple groups are present sign in user in selected group
                                            if (groupList.size() > 1) {
                                                // With two or more groups the choice moves to the
                                                // dialog, which saves the group and completes login.
                                                openDialogForGroupSelection(groupList, snapshot);
                                            } else if (groupList.isEmpty()) {
                                                // A biz without groups has nowhere to place the device.
                                                dialog.dismiss();
                                                Toast.makeText(LoginActivity.this, "Invalid code!", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // User is registered
                                                SharedPreferences.Editor editor = loginSp.edit();
                                                // Exactly one group, so it becomes the device's
                                                // group without asking. The expiry date and image
                                                // are stored only when the biz has them.
                                                editor.putString(Global.GROUP_ID, groupList.get(0).getGroupId());
                                                editor.putString("groupName", groupList.get(0).getGroupName());
                                                if(snapshot.hasChild("expDt"))
                                                    editor.putString(Global.BIZ_EXPIRY_DATE, snapshot.child("expDt").getValue().toString());
                                                if(snapshot.hasChild("img"))
                                                    editor.putString("ProfileImg",snapshot.child("img").getValue().toString());
                                                // Must be applied before updateDevice, which reads
                                                // the group id from loginSp to write the device's
                                                // gId.
                                                editor.apply();

                                                updateDevice();
                                                dialog.dismiss();
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                // Once this flag is set, the splash screen goes
                                                // straight to MainActivity on later launches.
                                                loginSp.edit().putBoolean(Global.IS_LOGGED_IN, true).apply();
                                                startActivity(intent);
                                            }

                                        }
                                    } else {
                                        // No biz has this code, even though the Auth sign-in
                                        // succeeded.
                                        dialog.dismiss();
                                        Toast toast = Toast.makeText(LoginActivity.this, "Invalid code!", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                    // The read was refused or failed; the database's own message
                                    // is shown.
                                    dialog.dismiss();
                                    Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Sign-in was rejected, e.g. a wrong password or an unknown device
                            // code.
                            dialog.dismiss();
                            // If sign in fails, display a message to the user.
                            Toast.makeText(LoginActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dialog.dismiss();
                        Toast.makeText(LoginActivity.this, "Authentication failed.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Registers this device under device/<biz id>/<app name>/<ANDROID_ID>. The path depends on the
     * biz id already saved in loginSp.
     */
    private void updateDevice() {
        final String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // check if device is already registered or not
        final DatabaseReference deviceRef = PersistentDatabase.getPrimaryDatabase().getReference("device/" +
                loginSp.getString(Global.BIZ_ID, "") + "/" + Global.APP_NAME + "/" + androidId);
        // ANDROID_ID is stored as the device's uuid.
        loginSp.edit().putString("uuid", androidId).apply();

        // The default device name is the current time, e.g. "09:05 PM". It is written as "nm" only
        // when the node has none; a name already set is kept and stored here too.
        final String deviceName = Common.getCurrentTime("hh:mm a");
        loginSp.edit().putString("device_name", deviceName).apply();
        // Reads the node once so that a device name set earlier can be kept.
        deviceRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // updateChildren merges these keys and leaves the node's other children alone.
                // status true with del false marks the device active.
                HashMap<String, Object> map = new HashMap<>();
                map.put("status", true);
                map.put("del", false);
                if (!dataSnapshot.hasChild("nm")) {
                    map.put("nm", deviceName);
                } else {
                    // The stored name replaces the time-based default in the preferences.
                    loginSp.edit().putString("device_name", dataSnapshot.child("nm").getValue(String.class)).apply();
                }
                map.put("ver", BuildConfig.VERSION_NAME);
                // Login time in epoch milliseconds.
                map.put("dt", Calendar.getInstance().getTimeInMillis());
                map.put("app", Global.APP_NAME);
                deviceRef.updateChildren(map);
                // gId is written separately, from the group id saved before this call.
                deviceRef.child("gId").setValue(loginSp.getString(Global.GROUP_ID, ""));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Lists the group names in the same order as groupList, so the tapped index selects both the
     * name and the group. Tapping an item completes the login; there is no confirm button.
     */
    public void openDialogForGroupSelection(final ArrayList<Groups> groupList, final DataSnapshot dataSnapshot) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("Select Group");
        String[] groupListName = new String[groupList.size()];
        // Iterating for List of group object
        for (int i = 0; i < groupList.size(); i++) {
            groupListName[i] = groupList.get(i).getGroupName();  // Getting Group name
        }

        // setting group name as list and setting in Adapter
        builder.setSingleChoiceItems(groupListName, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                loginSp.edit().putString(Global.GROUP_ID, groupList.get(which).getGroupId()).apply();
                // The biz must have a person/nm child. This path stores the person name; the
                // single-group path does not.
                loginSp.edit().putString(Global.BIZ_PERSON_NAME, dataSnapshot.child("person").child("nm").getValue().toString()).apply();
                SharedPreferences.Editor editor = loginSp.edit();
                // The group name is applied here, and the same editor is applied again after the
                // expiry date and image are added.
                editor.putString("groupName", groupListName[which])
                        .apply();
                if (dataSnapshot.hasChild("expDt"))
                    editor.putString(Global.BIZ_EXPIRY_DATE, dataSnapshot.child("expDt").getValue().toString());
                if (dataSnapshot.hasChild("img"))
                    editor.putString("ProfileImg", dataSnapshot.child("img").getValue().toString());
                editor.apply();

                // Runs after the group id has been applied, so the device node gets the chosen
                // group.
                updateDevice();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                loginSp.edit().putBoolean(Global.IS_LOGGED_IN, true).apply();
                startActivity(intent);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        // Sign-in starts only when validateForm passes.
        if (v.getId() == R.id.btn_code_login) {
            if (validateForm()) {
                isUserRegistered();
            }
        }
    }

    /**
     * Checks both fields even when the first is empty, so each shows its own error. It returns
     * true only when neither trimmed field is empty; e.g. code "  " with any password gives
     * [false, true] and so false.
     */
    private boolean validateForm() {
        List<Boolean> results = new ArrayList<>();
        if (et_login_code.getText().toString().trim().isEmpty()) {
            tl_login_code.setError("Enter device code...");
            tl_login_code.setErrorEnabled(true);
            results.add(false);
        } else {
            tl_login_code.setErrorEnabled(false);
            results.add(true);
        }

        if (et_login_pwd.getText().toString().trim().isEmpty()) {
            tl_login_pwd.setError("Enter password...");
            tl_login_pwd.setErrorEnabled(true);
            results.add(false);
        } else {
            tl_login_pwd.setErrorEnabled(false);
            results.add(true);
        }

        return !results.contains(false);
    }
}
