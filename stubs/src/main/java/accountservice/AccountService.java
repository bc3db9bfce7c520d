// Stand-in for the account and cloud-save service behind com.chen.common.JavaUserData: the
// accounts on the stand-in device and one (data, version) slot per account, kept in memory.
package accountservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AccountService {

    public static final class Account {
        private final String mId;
        private final String mPhotoUrl;

        Account(String id, String photoUrl) {
            mId = id;
            mPhotoUrl = photoUrl;
        }

        public String getId() {
            return mId;
        }

        public String getPhotoUrl() {
            return mPhotoUrl;
        }
    }

    /** Gets the account, or null when none signed in (or, for signOut, none was signed in). */
    public interface AccountCallback {
        void onAccount(Account account);
    }

    /** Gets the saved data and its version, or null and 0 when nothing is saved. */
    public interface LoadCallback {
        void onLoaded(String data, int version);
    }

    private static final List<Account> sDeviceAccounts = new ArrayList<>();
    private static final Map<String, String> sSavedData = new HashMap<>();
    private static final Map<String, Integer> sSavedVersion = new HashMap<>();
    private static Account sSignedIn = null;
    private static Account sLastSignedIn = null;

    /** Puts an account on the stand-in device; there is none until this is called. */
    public static void putAccountOnDevice(String id, String photoUrl) {
        sDeviceAccounts.add(new Account(id, photoUrl));
    }

    public static void reset() {
        sDeviceAccounts.clear();
        sSavedData.clear();
        sSavedVersion.clear();
        sSignedIn = null;
        sLastSignedIn = null;
    }

    /** Sign in by hand: the user picks the first account on the device. */
    public static void signIn(Context context, AccountCallback callback) {
        signInWith(sDeviceAccounts.isEmpty() ? null : sDeviceAccounts.get(0), callback);
    }

    /** Sign in without asking: the last account that signed in, if it is still on the device. */
    public static void silentSignIn(Context context, AccountCallback callback) {
        signInWith(sDeviceAccounts.contains(sLastSignedIn) ? sLastSignedIn : null, callback);
    }

    private static void signInWith(final Account account, final AccountCallback callback) {
        if (account != null) {
            sSignedIn = account;
            sLastSignedIn = account;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAccount(account);
            }
        });
    }

    public static void signOut(final AccountCallback callback) {
        final Account account = sSignedIn;
        sSignedIn = null;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAccount(account);
            }
        });
    }

    public static void save(String accountId, String data, int version) {
        sSavedData.put(accountId, data);
        sSavedVersion.put(accountId, version);
    }

    public static void load(String accountId, final LoadCallback callback) {
        final String data = sSavedData.get(accountId);
        final int version = data == null ? 0 : sSavedVersion.get(accountId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(data, version);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
