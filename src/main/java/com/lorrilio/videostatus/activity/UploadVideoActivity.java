package com.lorrilio.videostatus.activity;

import android.support.v7.app.AppCompatActivity;

public class UploadVideoActivity extends AppCompatActivity {
}
