// Stand-in for Firebase Authentication's FirebaseAuth: no sign-in service here; signInAnonymously() makes a local
// user with a random 28-character uid, kept for the rest of the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null before signInAnonymously(). */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in (if not yet); the task's result holds the user. */
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) uid.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
            currentUser = new FirebaseUser(uid.toString());
        }
        FirebaseUser user = currentUser;
        // The task comes back already complete, unlike Firebase Authentication, whose sign-in
        // finishes later.
        return Tasks.forResult(() -> user);
    }

    /** Signs the user out: getCurrentUser() is null until the next sign-in. */
    public synchronized void signOut() {
        currentUser = null;
    }
}
