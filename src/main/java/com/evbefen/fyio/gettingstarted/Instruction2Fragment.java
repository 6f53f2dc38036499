/*
 * Supplies the second getting-started page as a fragment whose view comes from the instruction_2
 * layout, with no state of its own.
 */
package com.evbefen.fyio.gettingstarted;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evbefen.fyio.LayoutIds;

public class Instruction2Fragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment manager.
		View rootView = inflater.inflate(LayoutIds.instruction_2, container,
				false);

		return rootView;
	}
}
