/*
 * Hosts the bottom-navigation screens. It inflates the view binding, then links the nav host's
 * NavController to both the action bar and the bottom bar, so choosing an item navigates to that
 * destination and the bar title follows it.
 */
package kh.gov.rac.keadicd.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kh.gov.rac.keadicd.R;
import kh.gov.rac.keadicd.databinding.ActivityMainBinding;

public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home,
                R.id.navigation_bookmark,
                R.id.navigation_glossary,
                R.id.navigation_statistic
        ).build();
        // The layout set above must contain the nav host with this id, or findNavController
        // throws.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // The four ids given to AppBarConfiguration are top-level destinations, so no Up arrow
        // appears on them.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Selecting a bottom item navigates to the destination with the matching menu id.
        NavigationUI.setupWithNavController(binding.navView, navController);
    }
}
