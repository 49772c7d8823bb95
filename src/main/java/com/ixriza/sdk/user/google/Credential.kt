/*
 * Runs Sign in with Google through Android Credential Manager and reports the outcome through an
 * OnAuthCallBack. init builds the sign-in option from a server client id, and it must run before
 * connectToGoogle, which otherwise reports a null-option error. connectToGoogle runs in sdkScope:
 * it checks Play services, optionally shows a loading dialog on the main thread, requests a
 * credential and passes the response to handleCredentialResult, which extracts the Google ID
 * token. Once a dialog may have been shown, each exit path calls hideAsync.
 */
package com.ixriza.sdk.user.google

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.core.util.GoogleServiceUtil
import com.ixriza.sdk.core.util.sdkScope
import com.ixriza.sdk.user.BaseApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Credential : BaseApi() {
    /**
     * Null until init runs; connectToGoogle reads it on every request.
     */
    private var signInWithGoogleOption: GetSignInWithGoogleOption? = null
    private var googleIdOption: GetGoogleIdOption? = null
    /**
     * Created from the application context when the object is first accessed, so IxriZaCore must
     * already hold that context by then.
     */
    private val credentialManager: CredentialManager = CredentialManager.create(IxriZaCore.getApplicationContext())
    
    fun isGoogleAvailable(
        activity: Activity,
    ): Boolean {
        val availability = GoogleServiceUtil.isGooglePlayServicesAvailableOrShowErrorDialog(activity)
        return availability
    }
    
    private fun handleCredentialResult(
        response: GetCredentialResponse,
        back: OnAuthCallBack?,
    ) {
        // Hides the dialog before inspecting the credential, so it closes on both success and
        // failure.
        hideAsync()

        val credential = response.credential
        
        // A Google ID token arrives as a CustomCredential; any other credential type goes to
        // onLoginError.
        if (credential is CustomCredential) {
            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
            // A token that is empty or only whitespace counts as a failure.
            if (!googleIdTokenCredential.idToken.isBlank()) {
                back?.onLoginSuccess(googleIdTokenCredential.idToken)
            } else {
                back?.onLoginError(NullPointerException("idToken is null"))
            }
        } else {
            back?.onLoginError(NoClassDefFoundError("the credential type:${credential.type} is not defined"))
        }
    }

    @JvmStatic
    private fun handleCredential(response: GetCredentialResponse, back: OnAuthCallBack?) {
        // The second lambda passes the Throwable it receives to onLoginError, so a failure while
        // parsing the credential data becomes an error callback.
        tryCatch({ handleCredentialResult(response, back) }, { handleError(back, it) })
    }

    @JvmStatic
    fun init(serverClientId: String) {
        signInWithGoogleOption = GetSignInWithGoogleOption.Builder(serverClientId)
            .build()

        googleIdOption = GetGoogleIdOption.Builder()
            .setServerClientId(serverClientId)
            .build()
    }
    
    @JvmStatic
    fun connectToGoogle(activity: Activity, isSilent: Boolean, callback: OnAuthCallBack) {
        sdkScope.launch {
            // No dialog has been shown at this point, so the method returns without hiding one.
            if (!isGoogleAvailable(activity)) {
                callback.onLoginError(RuntimeException("google services unavailable"))
                return@launch
            }

            // A silent sign-in shows no loading dialog
            if (!isSilent) {
                withContext(Dispatchers.Main) {
                    showDialog(activity)
                }
            }

            // A local copy lets the null check and the request use the same value.
            val option = signInWithGoogleOption
            if (option == null) {
                // Runs even in silent mode, where no dialog was shown.
                hideAsync()
                callback.onLoginError(NullPointerException("signInWithGoogleOption is null"))
                return@launch
            }

            try {
                val result = credentialManager.getCredential(
                    request = GetCredentialRequest.Builder().addCredentialOption(option).build(),
                    context = activity
                )
                handleCredential(result, callback)
            } catch (e: Exception) {
                hideAsync()
                // A user who dismisses the account picker gets onLoginCancel, not an error.
                if (e is GetCredentialCancellationException) {
                    callback.onLoginCancel()
                } else {
                    callback.onLoginError(e)
                }
            }
        }
    }
    
    private fun handleError(back: OnAuthCallBack?, it: Throwable) {
        back?.onLoginError(it)
    }

    private fun hideAsync() {
        // Posts to the main thread so that code on any dispatcher can close the dialog.
        sdkScope.launch(Dispatchers.Main) {
            hideDialog()
        }
    }
}
