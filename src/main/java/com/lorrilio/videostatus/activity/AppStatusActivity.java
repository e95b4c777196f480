package com.lorrilio.videostatus.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.lorrilio.videostatus.databinding.InstallStatusBinding;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Shown when remote config says this app is no longer current: a notice and a card that opens the
 * new app's link (extra "AppLink") in the store or the browser.
 */
public class AppStatusActivity extends AppCompatActivity {

    InstallStatusBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_status);
        binding.toolbarMain.toolbarTitle.setText(getString(R.string.app_name));

        final String appLink = getIntent().getStringExtra("AppLink");
        binding.cvInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppStatusActivity.this, getString(R.string.string_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
