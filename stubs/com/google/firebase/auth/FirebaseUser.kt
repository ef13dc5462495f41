// Stand-in for Firebase Auth's FirebaseUser (firebase-auth is not served): a view of an account of the FirebaseAuth stand-in.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    private val account: FirebaseAuth.Account,
) {

    private class ProviderInfo(override val providerId: String) : UserInfo

    val uid: String
        get() = account.uid

    val phoneNumber: String?
        get() = account.phoneNumber

    val providerData: List<UserInfo>
        get() = listOfNotNull(
            account.phoneNumber?.let { ProviderInfo(PhoneAuthProvider.PROVIDER_ID) },
            account.password?.let { ProviderInfo(EmailAuthProvider.PROVIDER_ID) },
        )

    /** The ID token the backend stand-in accepts: "stub-id-token:" + uid. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult("stub-id-token:" + account.uid))

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = auth.link(account, credential)
}
