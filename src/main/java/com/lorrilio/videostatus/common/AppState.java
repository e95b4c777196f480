package com.lorrilio.videostatus.common;

//State shared by the home screen and its video list....
public class AppState {

    //Id of the checked option in the sort dialog....
    public static int selectedSortId;
}
