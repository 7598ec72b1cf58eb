package com.ixlefen.randomvideochatappwithstrangers.utils;

import android.Manifest;

/**
 * Both are runtime permissions that a video call needs granted.
 */
public class Consts {

    // What a video call needs: camera and microphone.
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
