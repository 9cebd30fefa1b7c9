package com.bralaren.suteng.wheel.widget;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * Gets the maximum length of the wheel item texts
	 */
	public int getMaximumLength();
    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     * 
     * @param index
     *            the item index
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
}
