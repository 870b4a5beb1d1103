/*
 * Signs an admin in. A stored session opens MainActivity at once. Otherwise the form's email and
 * password go to the login endpoint, the returned tokens are stored, the profile is fetched and
 * its role is checked. Only an admin role keeps the session. The request runs in lifecycleScope,
 * so it stops with the activity, and the button stays disabled meanwhile so a second tap cannot
 * start a second login.
 */
package com.evmerix.app.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evmerix.app.R
import com.evmerix.app.data.TokenManager
import com.evmerix.app.data.model.LoginRequest
import com.evmerix.app.data.network.ApiClient
import com.evmerix.app.data.repository.AdminRepository
import com.evmerix.app.databinding.ActivityLoginBinding
import com.evmerix.app.ui.MainActivity
import com.evmerix.app.utils.showIf
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored session skips the form.
        if (TokenManager.isLoggedIn()) { openMain(); return }
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnLogin.setOnClickListener { login() }
    }

    private fun login() {
        // The email is trimmed but the password is not, so spaces in a password count.
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString()
        if (email.isEmpty() || password.isEmpty()) { showError(getString(R.string.error_fields_required)); return }
        binding.tvError.showIf(false)
        binding.progressBar.showIf(true)
        binding.btnLogin.isEnabled = false
        lifecycleScope.launch {
            val error = signIn(email, password)
            binding.progressBar.showIf(false)
            binding.btnLogin.isEnabled = true
            if (error == null) openMain() else showError(error)
        }
    }

    /** Stores the tokens and the profile of an admin and returns null, or returns why not. */
    private suspend fun signIn(email: String, password: String): String? {
        val tokens = try {
            // body() is null for any non-2xx reply, such as a wrong password, which shows
            // error_server; a thrown exception (no connection, bad JSON) shows error_network.
            ApiClient.api.login(LoginRequest(email, password)).body() ?: return getString(R.string.error_server)
        } catch (e: Exception) {
            return getString(R.string.error_network)
        }
        // Saved before the profile call because ApiClient's interceptor reads the access token
        // from TokenManager; without it the profile request would go out without an Authorization
        // header.
        TokenManager.saveTokens(tokens)
        // On failure the tokens just saved are cleared, and the failure's message, possibly null,
        // becomes the error text.
        val profile = AdminRepository().getProfile().getOrElse { TokenManager.clear(); return it.message }
        if (profile.role !in ADMIN_ROLES) { TokenManager.clear(); return getString(R.string.error_not_admin) }
        // isLoggedIn needs both a token and a role, so only from here on does a later start skip
        // the form.
        TokenManager.saveProfile(profile)
        return null
    }

    private fun showError(message: String?) {
        binding.tvError.text = message
        binding.tvError.showIf(true)
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        val ADMIN_ROLES = setOf("admin", "superadmin")
    }
}
