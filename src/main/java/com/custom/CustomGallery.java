/*
 * Holds a gallery item's file path and whether it is selected.
 */
package com.custom;

public class CustomGallery {

    public String sdcardPath;
    public boolean isSelected = false;

}
