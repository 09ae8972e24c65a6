// Stand-in for khandroid: khandroid.ext.apache.http.androidextra.Base64
// (the library can't be had here). Only the member the app uses; the work is done by
// android.util.Base64, whose contract and flags are the same.
package khandroid.ext.apache.http.androidextra;

public class Base64 {

    private Base64() {
    }

    /**
     * Base64 text of the input; flags as in android.util.Base64 (0 = DEFAULT).
     */
    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
