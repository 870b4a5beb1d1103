/*
 * Builds the main screen: it inflates the layout, finds the navigation host and connects the
 * bottom bar to its controller.
 */
package com.evmerix.app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.evmerix.app.R
import com.evmerix.app.databinding.ActivityMainBinding

/** Hosts the nav graph; the bottom bar switches between its top screens. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Tapping a bottom item navigates to the destination with the same id, and the checked
        // item follows navigation done elsewhere.
        NavigationUI.setupWithNavController(binding.bottomNav, navHost.navController)
    }
}
