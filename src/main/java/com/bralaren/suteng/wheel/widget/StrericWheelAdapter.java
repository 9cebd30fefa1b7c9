/*
 * Adds nothing to ArrayWheelAdapter except fixing the element type to String.
 */
package com.bralaren.suteng.wheel.widget;

/**
 * String array wheel adapter.
 */
public class StrericWheelAdapter extends ArrayWheelAdapter<String> {

	public StrericWheelAdapter(String[] items) {
		super(items);
	}
}
