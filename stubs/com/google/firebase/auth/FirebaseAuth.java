/*
 * Stand-in for Firebase Auth (not served): email and password accounts held in memory. With the
 * system property "firebase.sample" naming a JSON file, its "auth" object (email to password)
 * gives the accounts to start with.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.StandInData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Map<String, String> accounts = new HashMap<>();

    private FirebaseAuth() {
        JsonObject sample = StandInData.section("auth");
        if (sample != null) {
            for (Map.Entry<String, JsonElement> e : sample.entrySet()) accounts.put(e.getKey(), e.getValue().getAsString());
        }
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            // Failures here are plain FirebaseException. Firebase Auth raises the
            // FirebaseAuthUserCollisionException, FirebaseAuthInvalidUserException or
            // FirebaseAuthInvalidCredentialsException subclasses instead.
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));
        }
        accounts.put(email, password);
        // Tasks come back already complete, whereas Firebase completes them only after the server
        // answers.
        return Tasks.forResult(new AuthResult() { });
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!accounts.containsKey(email)) {
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        }
        if (!accounts.get(email).equals(password)) {
            return Tasks.forException(new FirebaseException("The password is invalid or the user does not have a password."));
        }
        return Tasks.forResult(new AuthResult() { });
    }
}
