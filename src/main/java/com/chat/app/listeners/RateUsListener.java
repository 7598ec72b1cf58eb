package com.chat.app.listeners;

import android.content.DialogInterface;

import com.ixlefen.randomvideochatappwithstrangers.myactivities.start;

/**
 * Every button of the dialog goes to the same handler, and which is never looked at.
 */
public class RateUsListener implements DialogInterface.OnClickListener {

    public final start activity;

    public RateUsListener(start activity) {
        this.activity = activity;
    }

    /**
     * Opens the store page through home's own rate button path (market link, web link fallback).
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onclick(activity.rateUsButton);
    }
}
