/*
 * Builds the view LwAdapter shows in place of rows when its list is empty.
 */
package com.allavex.recyclerview.adapter.extension;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface EmptyBinder {

    View getView(LayoutInflater inflater, ViewGroup parent);
}
