/*
 * Lets a staff member log in by entering a mobile number. The number is looked up once in the
 * Firebase Realtime Database under access/<business id>/<group id>, both read from the login
 * SharedPreferences. While the query runs, a progress bar shows and the window ignores touches;
 * both are undone in either callback. On a match, the staff key, number and name go into the same
 * preferences and the host activity is told through onUserLoggedIn; no match puts an error on the
 * input field.
 */
package versionx.guardpatrolling.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.Utils.Global;

public class StaffLoginFragment extends Fragment implements View.OnClickListener {

    private LoginFragInteractionListener mListener;
    private EditText et_staff_login_code;
    private ProgressBar progressBar;
    private SharedPreferences loginSP;

    public StaffLoginFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The preferences are read at creation; BIZ_ID and GROUP_ID must already be stored, since
        // checkStaffExists builds the database path from them.
        loginSP = getActivity().getSharedPreferences(Global.LOGIN_SP, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_staff_login, container, false);
        initGUI(rootView);
        return rootView;
    }

    private void initGUI(final View view) {
        et_staff_login_code = view.findViewById(R.id.et_staff_login_code);
        final Button btn_staff_login_btn = view.findViewById(R.id.btn_staff_login);
        btn_staff_login_btn.setOnClickListener(this);
        progressBar = view.findViewById(R.id.pb_staff_login);

        // The keyboard's Done action hides the soft keyboard and then takes the same path as
        // tapping the login button.
        et_staff_login_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    btn_staff_login_btn.callOnClick();
                }
                // Returns true for every editor action, not only Done, so all of them are treated
                // as handled.
                return true;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host activity can't receive the login callback.
        if (context instanceof LoginFragInteractionListener) {
            this.mListener = (LoginFragInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement LoginFragInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference after detach; onDataChange checks it for null before saving
        // anything.
        this.mListener = null;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btn_staff_login) {
            String staff_code = et_staff_login_code.getText().toString().trim();
            // The input is trimmed first, so a blank or whitespace-only entry shows an error and
            // no query runs.
            if (staff_code.length() == 0) {
                et_staff_login_code.setError("Enter your phone number..");
                return;
            }
            checkStaffExists(staff_code);
        }
    }

    // check if staff exists within the database...
    private void checkStaffExists(final String code) {
        // Builds the path access/<BIZ_ID>/<GROUP_ID> from the stored preferences. keepSynced keeps
        // this node cached and synced locally, so the lookup can be served from the local copy.
        DatabaseReference reference = PersistentDatabase.getPrimaryDatabase()
                .getReference("access")
                .child(loginSP.getString(Global.BIZ_ID, ""))
                .child(loginSP.getString(Global.GROUP_ID, ""));
        reference.keepSynced(true);

        // Captured now so both callbacks clear the flag on the same activity window that received
        // it.
        final FragmentActivity activity = getActivity();
        progressBar.setVisibility(View.VISIBLE);
        // Blocks every touch on the window until a callback clears the flag, which stops repeated
        // submissions while the query is pending.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // look up the staff member by mobile number
        reference.orderByChild("f/mob/val")
                .equalTo(code)
                .limitToFirst(1)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    // The query is limited to one child, so only the first match is used. Its key
                    // becomes staff_key and its f/nm/val value becomes staff_name.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.GONE);
                        if (dataSnapshot.exists()) {
                            DataSnapshot ds = dataSnapshot.getChildren().iterator().next();
                            // Preferences are written only while the fragment still has its
                            // listener; after detach the result is dropped without saving.
                            if (mListener != null) {
                                loginSP.edit().putBoolean("staff_logged_in", true).apply();
                                loginSP.edit().putString("staff_key", ds.getKey()).apply();
                                loginSP.edit().putString("staff_mob_num", code).apply();
                                loginSP.edit().putString("staff_name", ds.child("f").child("nm").child("val").getValue(String.class)).apply();
                                mListener.onUserLoggedIn();
                            }
                        } else {
                            et_staff_login_code.setError("Invalid number..");
                        }
                    }

                    // On failure, the touch block and spinner are undone and a toast shows;
                    // nothing is saved.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, "Error in saving data...", Toast.LENGTH_SHORT).show();

                    }
                });
    }

    /**
     * Implemented by the host activity to learn that a staff login has been stored.
     */
    public interface LoginFragInteractionListener {

        void onUserLoggedIn();
    }
}
