package com.evmerix.app.data

import android.content.Context
import android.content.SharedPreferences
import com.evmerix.app.data.model.TokenResponse
import com.evmerix.app.data.model.UserProfile

/**
 * The signed-in session: tokens and the profile (name, email, role), kept in SharedPreferences.
 */
object TokenManager {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("evmerix_session", Context.MODE_PRIVATE)
    }

    fun saveTokens(tokens: TokenResponse) {
        prefs.edit().putString("access_token", tokens.access_token)
            .putString("refresh_token", tokens.refresh_token).apply()
    }

    fun saveProfile(user: UserProfile) {
        prefs.edit().putString("user_name", user.full_name).putString("user_email", user.email)
            .putString("user_role", user.role).apply()
    }

    fun getAccessToken(): String? = prefs.getString("access_token", null)
    fun getUserName(): String? = prefs.getString("user_name", null)
    fun getUserEmail(): String? = prefs.getString("user_email", null)
    fun getUserRole(): String? = prefs.getString("user_role", null)

    /** A session counts as stored once the profile of a signed-in admin is kept beside its token. */
    fun isLoggedIn(): Boolean = getAccessToken() != null && getUserRole() != null

    fun clear() { prefs.edit().clear().apply() }
}
