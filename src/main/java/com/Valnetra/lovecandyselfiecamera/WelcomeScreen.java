/*
 * Shows a welcome pager of two demo images that advance and wrap on their own, a banner ad, and a
 * skip button that opens MainMenu. The pager adapter and MainMenu are imported from the
 * candyappcamera package, but the layout and resources come from this package's R. A five-second
 * CountDownTimer updates the button label each second until it reads Skip, while clicks work
 * throughout. A java.util.Timer moves the pager from a background thread through runOnUiThread.
 */
package com.Valnetra.lovecandyselfiecamera;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.Valnetra.candyappcamera.MainMenu;
import com.Valnetra.candyappcamera.SliderAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeScreen extends AppCompatActivity {

    ViewPager viewPager;
    List<Integer> imageSlider;

    Button skip_btn ;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        viewPager = findViewById(R.id.viewPager);
        skip_btn = findViewById(R.id.skip_btn);

        imageSlider = new ArrayList<>();
        imageSlider.add(R.mipmap.demo1);
        imageSlider.add(R.mipmap.demo2);


        viewPager.setAdapter(new SliderAdapter(this,imageSlider));
        Timer timer = new Timer();
        // The first advance comes after 4 seconds, then one every 6 seconds while the timer runs.
        timer.scheduleAtFixedRate(new SliderTimer(),4000,6000);


        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                performTick(l);
            }

            @Override
            public void onFinish() {
                skip_btn.setText("Skip");
            }
        }.start();

        // Shows the starting label at once instead of waiting for the first tick.
        performTick(5000);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "PSL-74.TTF");
        skip_btn.setTypeface(typeface);
        skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                startActivity(new Intent(WelcomeScreen.this, MainMenu.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    void performTick(long l) {
        // Milliseconds become rounded seconds: 4999 ms is 4.999, which rounds to 5, and 1200 ms
        // rounds to 1.
        skip_btn.setText("please wait " + String.valueOf(Math.round(l * 0.001f)));
    }

    private class SliderTimer extends TimerTask{

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps forward, or back to page 0 after the last page, so two images
                    // alternate 0, 1, 0.
                    if ( viewPager.getCurrentItem() < imageSlider.size()-1)
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    else
                        viewPager.setCurrentItem(0);

                }
            });

        }
    }

}
