/*
 * Shows the book's contents list inside HomeActivity and routes each tapped entry to its content.
 * onCreateView inflates the layout, has the host activity hide its back button and bookmark icons
 * and show the header logo, then wires the click handlers and a Back-key listener. onClick either
 * asks the activity to show the foreword or builds a fragment and swaps it into the activity's
 * container_body. Pressing Back while this list has focus finishes the whole activity instead of
 * popping a fragment.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.Chapter1Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.Chapter2Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter3Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter4Fragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class ChapterListFragment2 extends Fragment implements View.OnClickListener {
    private View rootView;
    private ScrollView detailsView;
    private FrameLayout chaptersFrame;

    /**
     * Registers this fragment as the one click listener for all nine entries, so onClick tells
     * them apart by view id. It needs rootView to be inflated first.
     */
    private void bindViews() {
        rootView.findViewById(R.id.ll_foreword).setOnClickListener(this);
        rootView.findViewById(R.id.ll_contributors).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapter1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapter2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapter3).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapter4).setOnClickListener(this);
        rootView.findViewById(R.id.ll_clinical).setOnClickListener(this);
        rootView.findViewById(R.id.ll_ecg_index).setOnClickListener(this);
        rootView.findViewById(R.id.ll_terms).setOnClickListener(this);

        chaptersFrame = (FrameLayout) rootView.findViewById(R.id.frame_chapters);
        detailsView = (ScrollView) rootView.findViewById(R.id.view_details);
    }

    private void setupBackKey() {
        // The root view must be focusable in touch mode and hold focus, or key events never reach
        // the OnKeyListener set below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_UP is matched, so one press of Back, which sends both a down and an
                // up event, is handled once. Other keys return false and keep their default
                // handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down);
                    fragmentTransaction.commit();
                    // Finishing the activity closes the entire screen rather than returning to an
                    // earlier fragment.
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             android.os.Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_chapters, container, false);
        ((HomeActivity) getActivity()).hideBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).showHeaderLogo();
        // Both setup calls read rootView, so they must run after the inflate above.
        bindViews();
        setupBackKey();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The transaction is started before the entry is known. For the foreword or an unknown id,
        // the method returns and the transaction is never committed.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_foreword:
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).showForeword();
                }
                return;
            case R.id.ll_terms:
                fragment = new TermsOfUseFragment();
                // Seven destinations receive the string "chapters" under the key "chapters".
                // ContributorsFragment is created without arguments.
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            case R.id.ll_contributors:
                fragment = new ContributorsFragment();
                break;
            case R.id.ll_chapter1:
                fragment = new Chapter1Fragment();
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            case R.id.ll_chapter2:
                fragment = new Chapter2Fragment();
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            case R.id.ll_chapter3:
                fragment = new Chapter3Fragment();
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            case R.id.ll_chapter4:
                fragment = new Chapter4Fragment();
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            case R.id.ll_clinical:
                fragment = new ClinicalChaptersFragment();
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            case R.id.ll_ecg_index:
                fragment = new EcgIndexFragment();
                bundle.putString("chapters","chapters");
                fragment.setArguments(bundle);
                break;
            // Any other id is ignored, so fragment is assigned on every path that reaches the
            // commit.
            default:
                return;
        }
        fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        // The new fragment replaces the current content, and the unnamed back-stack entry lets
        // popping the stack bring this list back.
        fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
    }
}
