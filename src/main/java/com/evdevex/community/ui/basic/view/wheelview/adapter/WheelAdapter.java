package com.evdevex.community.ui.basic.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the views a wheel shows, one for each index from 0 to getItemsCount() - 1, plus an
 * empty view for slots that have no item. Observers registered here are notified when the
 * adapter's data changes.
 */
public interface WheelAdapter {
    /** 
     * Gets items count 
     * @return the count of wheel items 
     */  
    public int getItemsCount();
      
    /** 
     * Gets a wheel item by index. 
     * @param index the item index 
     * @param convertView the old view to reuse if possible 
     * @return the wheel item view 
     */  
    public View getItem(int index, View convertView, ViewGroup parent);  
      
    /** 
     * Gets an empty wheel item. 
     * @param convertView the old view to reuse if possible 
     * @return the empty item view 
     */  
    public View getEmptyItem(View convertView, ViewGroup parent);  
      
    /** 
     * Register an observer that is called when changes happen to the data used by this adapter. 
     * @param observer the object that gets notified when the data set changes. 
     */  
    public void registerDataSetObserver(DataSetObserver observer);  
      
    /** 
     * Unregister an observer that has previously been registered with this adapter via 
     * registerDataSetObserver(DataSetObserver).  
     * @param observer the object to unregister. 
     */  
    public void unregisterDataSetObserver(DataSetObserver observer);
}
