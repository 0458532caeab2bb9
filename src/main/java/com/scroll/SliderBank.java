package com.scroll;

/**
 * The scroll axes of the current scene, by index: 0 the camera's horizontal axis, 1 the
 * foreground layer. Sliders are made on first use.
 */
public class SliderBank {
    private static Slider[] sliders = new Slider[2];

    public static Slider get(int index) {
        // An index past the end grows the array to exactly index + 1 and keeps the sliders already
        // made, so get(4) makes room for five.
        if (index >= sliders.length) {
            Slider[] grown = new Slider[index + 1];
            System.arraycopy(sliders, 0, grown, 0, sliders.length);
            sliders = grown;
        }
        if (sliders[index] == null) {
            sliders[index] = new Slider();
        }
        return sliders[index];
    }
}
