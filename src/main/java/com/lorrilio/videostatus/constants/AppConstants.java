package com.lorrilio.videostatus.constants;

import com.lorrilio.videostatus.model.KeyValue;

import java.util.ArrayList;

//Constants and shared state of the app....
public class AppConstants {

    //Tag and extension of saved video file names....
    public static final String FILE_NAME_TAG = "_vs";
    public static final String FILE_EXTENSION = ".mp4";

    //Pending share targets on the video detail screen, 0 means none....
    public static final int TARGET_WHATSAPP = 1;
    public static final int TARGET_HIKE = 2;
    public static final int TARGET_MESSENGER = 3;
    public static final int TARGET_FACEBOOK = 4;
    public static final int TARGET_INSTAGRAM = 5;
    public static final int TARGET_SHARE = 6;

    //Sort order of the home video list....
    public static String sortOrder = "random";

    //Status languages loaded once and shared between screens....
    public static ArrayList<KeyValue> statusTags = new ArrayList<>();

    public static String selectedCategory = "All";
    public static String videoListSource = "All";
}
