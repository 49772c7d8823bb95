package stubs.host;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialManagerImpl;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Google's sign-in service that a credential request reaches on a device is not here: the request
 * is kept and answered with what the test gave ({@link #answer}, {@link #fail}); by default the
 * user has no Google account on the device and the request fails with NoCredentialException.
 */
@Implements(CredentialManagerImpl.class)
public class ShadowCredentialManager {
    private static GetCredentialResponse response;
    private static GetCredentialException error;
    private static GetCredentialRequest lastRequest;

    public static void answer(GetCredentialResponse r) {
        response = r;
        error = null;
    }

    public static void fail(GetCredentialException e) {
        response = null;
        error = e;
    }

    public static void reset() {
        response = null;
        error = null;
        lastRequest = null;
    }

    public static GetCredentialRequest lastRequest() {
        return lastRequest;
    }

    @Implementation
    protected void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                      Executor executor,
                                      CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        lastRequest = request;
        GetCredentialResponse r = response;
        GetCredentialException e = error != null ? error : new NoCredentialException("no Google account on the device");
        executor.execute(() -> {
            if (r != null) {
                callback.onResult(r);
            } else {
                callback.onError(e);
            }
        });
    }
}
