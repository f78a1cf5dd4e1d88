package com.app.ui;

/**
 * Told the new step when the user moves a Slider.
 */
public interface SliderListener {
    void onValueChanged(Slider slider, int value);
}
