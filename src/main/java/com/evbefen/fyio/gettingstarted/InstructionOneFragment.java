/*
 * Shows a fixed instruction page by inflating instruction_1. Passing false for attachToRoot leaves
 * the attaching to the fragment framework, which adds the view to container itself.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evbefen.fyio.R;

public class InstructionOneFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.instruction_1, container, false);



        return v;

    }
}
