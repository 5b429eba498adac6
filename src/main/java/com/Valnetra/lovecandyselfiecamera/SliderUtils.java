/*
 * Plain holder for one slider entry: an image URL string and a link string, both null until set,
 * with an empty constructor plus getters and setters.
 */
package com.Valnetra.lovecandyselfiecamera;

public class SliderUtils {

    String sliderImageUrl ;
    String sliderLink ;

    public SliderUtils() {

    }

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }

    public void setSliderImageUrl(String sliderImageUrl) {
        this.sliderImageUrl = sliderImageUrl;
    }

    public String getSliderLink() {
        return sliderLink;
    }

    public void setSliderLink(String sliderLink) {
        this.sliderLink = sliderLink;
    }

}
