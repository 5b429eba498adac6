/*
 * Holds an image string and a day number, set through plain setters.
 */
package com.Valnetra.backend;

public class User {

	public String image;
	public int day;

	public void setimage(String image) {
		this.image = image;
	}

	public void setday(int day) {
		this.day = day;
	}
}
