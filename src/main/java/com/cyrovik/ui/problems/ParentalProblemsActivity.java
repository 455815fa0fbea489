/*
 * Shows a fixed help page about a parental-control problem and closes itself once the problem is
 * gone. The activity only supplies the nested fragment. The fragment inflates a shared description
 * layout, fills its three text views from string resources and hides the action button. On each
 * resume it asks ParentalControlState whether the problem persists and finishes the host activity
 * when it does not.
 */
package com.cyrovik.ui.problems;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ParentalControlState;
import unnamed.SingleFragmentActivity;
import unnamed.StringResources;

public class ParentalProblemsActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return ParentalProblemsFragment.newInstance();
    }

    public static class ParentalProblemsFragment extends Fragment {

        public static Fragment newInstance() {
            return new ParentalProblemsFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(LayoutResources.fragment_helper_description, container, false);
            ((TextView) view.findViewById(IdResources.title)).setText(StringResources.parental_control_title);
            ((TextView) view.findViewById(IdResources.description)).setText(StringResources.parental_control_more_description);
            ((TextView) view.findViewById(IdResources.solution)).setText(StringResources.parental_control_more_solution);
            // The shared layout carries an action button, but this page offers no action, so GONE
            // removes it from the layout instead of leaving an empty gap.
            view.findViewById(IdResources.action_button).setVisibility(View.GONE);
            return view;
        }

        /**
         * True only when parental control has no problem and getActivity() is non-null, so the finish
         * call below never runs on null.
         */
        public final boolean shouldFinishActivity() {
            return !ParentalControlState.hasProblem() && getActivity() != null;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Checked on every resume, not only at creation, so coming back after the problem has
            // been cleared closes this screen at once.
            if (shouldFinishActivity()) {
                getActivity().finish();
            }
        }
    }

}
