/*
 * Shows the signed-in admin's name, email and role from TokenManager, and wires the menu rows to
 * navigation, an announcement dialog and logout. The view binding exists only between onCreateView
 * and onDestroyView. Code that resumes after a network call therefore reads _binding rather than
 * binding, so a destroyed view is skipped instead of crashing. Logout asks the server to end the
 * session, then clears the stored session and restarts LoginActivity as a fresh task.
 */
package com.evmerix.app.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.evmerix.app.R
import com.evmerix.app.data.TokenManager
import com.evmerix.app.data.network.ApiClient
import com.evmerix.app.data.repository.ApiException
import com.evmerix.app.databinding.FragmentSettingsBinding
import com.evmerix.app.ui.auth.LoginActivity
import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read outside the view lifecycle, so only the synchronous setup code uses it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUserInfo()
        setupMenuItems()
    }

    private fun setupUserInfo() {
        binding.tvName.text  = TokenManager.getUserName()  ?: "Admin"
        binding.tvEmail.text = TokenManager.getUserEmail() ?: ""
        // Missing values fall back to defaults, and the role is uppercased, e.g. "admin" is shown
        // as "ADMIN".
        binding.tvRole.text  = (TokenManager.getUserRole() ?: "admin").uppercase()
    }

    private fun setupMenuItems() {
        binding.menuFinance.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_finance)
        }
        binding.menuUsers.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_users)
        }
        binding.menuNotifications.setOnClickListener {
            findNavController().navigate(R.id.action_settings_to_notifications)
        }
        binding.menuAnnouncement.setOnClickListener {
            showAnnouncementDialog()
        }
        binding.menuLogout.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle("Keluar")
                .setMessage(getString(R.string.lbl_logout_confirm))
                .setPositiveButton("Keluar") { _, _ -> doLogout() }
                .setNegativeButton("Batal", null)
                .show()
        }
    }

    private fun doLogout() {
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled if the fragment is
        // destroyed before it finishes.
        lifecycleScope.launch {
            // A failed server logout still clears the local session
            try { ApiClient.api.logout() } catch (e: Exception) { }
            TokenManager.clear()
            startActivity(Intent(requireContext(), LoginActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to this screen after logging out.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }

    private fun showAnnouncementDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_announcement, null)
        android.app.AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setTitle("Kirim Pengumuman")
            .setPositiveButton("Kirim") { _, _ ->
                val title   = dialogView.findViewById<EditText>(R.id.etAnnouncementTitle).text.toString()
                val content = dialogView.findViewById<EditText>(R.id.etAnnouncementContent).text.toString()
                // A blank title or body closes the dialog without sending anything or showing a
                // message.
                if (title.isBlank() || content.isBlank()) return@setPositiveButton
                lifecycleScope.launch {
                    try {
                        val resp = ApiClient.api.sendAnnouncement(title, content)
                        // A non-2xx reply is turned into an exception so it reaches the same
                        // failure message as a network error.
                        if (!resp.isSuccessful) throw ApiException(resp.code(), resp.errorBody()?.string())
                        // The screen may be gone by the reply; the message then has nowhere to show.
                        _binding?.let { Snackbar.make(it.root, "Pengumuman dikirim", Snackbar.LENGTH_SHORT).show() }
                    } catch (e: Exception) {
                        _binding?.let { Snackbar.make(it.root, "Gagal mengirim pengumuman", Snackbar.LENGTH_SHORT).show() }
                    }
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Releasing the binding lets the view hierarchy be freed while the fragment instance itself
     * may stay on the back stack.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
