package com.lanvilin.ilockscreen.fingerprint;

/**
 * An app that offers to crop a picture. Activity_SetBackground only keeps a list of them.
 */
public class CropOption {
}
