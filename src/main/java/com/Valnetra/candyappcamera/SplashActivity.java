/*
 * Shows the splash layout for three seconds, then replaces itself with WelcomeScreen using a fade
 * transition. Before that delay it records the first launch in a private preference file, and it
 * clears the ImageDetail table through DBHelper on every start.
 */
package com.Valnetra.candyappcamera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.Valnetra.backend.DBHelper;

public class SplashActivity extends Activity {

    private final int SPLASH_DISPLAY_LENGTH = 3000;
    TextView app_name,loading_txt ;
    private static final String MY_PREFS = "my_prefs";
    DBHelper db ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        SharedPreferences shared = getSharedPreferences(MY_PREFS,MODE_PRIVATE);
        // Reads false when the key is absent, so the block below runs only on the first launch and
        // later launches leave the filter flag as it is.
        boolean fistrun = shared.getBoolean("fistrun", false);

        if(!fistrun){
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("fistrun",true);
            editor.putBoolean("fillter",false);
            editor.commit();
        }
        Log.d("11111", "first run " + fistrun);


        db = new DBHelper(this);
        if (db!= null){
            db.deletetabledata("ImageDetail");
        }

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // Finishing removes the splash from the back stack, so Back from the welcome
                // screen does not return here.
                finish();
                startActivity(new Intent(SplashActivity.this, WelcomeScreen.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, SPLASH_DISPLAY_LENGTH);

        app_name = findViewById(R.id.app_name);
        loading_txt = findViewById(R.id.loading_txt) ;
        Typeface typeface = Typeface.createFromAsset(getAssets(), "PSL-74.TTF");
        app_name.setTypeface(typeface);
        loading_txt.setTypeface(typeface);

    }
}
