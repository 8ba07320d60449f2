/*
 * Shows the chapter 1 menu. Three rows each replace container_body with a new fragment, using a
 * slide-left animation and a back-stack entry: a sub-chapter list, the broad-complex screen and
 * the question screen. A fourth view shows or hides an extra layout in place. onCreateView wires
 * the clicks, then points both the activity's back button and the hardware back key at
 * ChapterListFragment2.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class Chapter1Fragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private String chapters;
    private LinearLayout viewsLayout;

    public Chapter1Fragment() {
    }

    /**
     * Registers this fragment as the click listener for all four views. onClick then tells them
     * apart by id. ll_views is kept so it can be toggled later.
     */
    private void bindViews() {
        rootView.findViewById(R.id.ll_chapt11).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt12).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt13).setOnClickListener(this);
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        viewsLayout = rootView.findViewById(R.id.ll_views);

    }

    /**
     * Focus in touch mode is needed so the root view receives key events. Only ACTION_UP of the
     * back key replaces the screen with the chapter list, and returning true stops the activity
     * from also handling it.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((HomeActivity) getActivity()).hideBackButton();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ChapterListFragment2 chapterListFragment2 = new ChapterListFragment2();
                    transaction.replace(R.id.container_body, chapterListFragment2).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        }));
    }

    /**
     * Hands a chapter-list fragment to the activity's back-button binding, so the on-screen back
     * button goes to the same place as the hardware key.
     */
    private void showChapterList() {
        ChapterListFragment2 chapterListFragment2 = new ChapterListFragment2();
        ((HomeActivity) getActivity()).bindBackButton(chapterListFragment2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapter1, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();

        // The arguments are optional; with none, chapters simply stays null.
        if (getArguments() != null) {
            chapters = getArguments().getString("chapters");
        }

        this.bindViews();
        showChapterList();
        setupBackKey();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the three navigation cases commit this transaction. The toggle case leaves it
        // unused.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_chapt11:
                fragment = new ChapterSubFragment();
                bundle.putString("chapters", "chapter1");
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;
            case R.id.ll_chapt12:
                fragment = new BroadComplexFragment();
                bundle.putString("chapters", "chapter1");
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;
            // The question screen gets chapters "chapter11". Chapter13Answer1Fragment also uses
            // that value when it rebuilds question 1 on back.
            case R.id.ll_chapt13:
                fragment = new ChapterQuestionFragment();
                bundle.putString("chapters", "chapter11");
                bundle.putString("ans", "chapter1");
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;
            case R.id.rl_views:
                // Only GONE switches to VISIBLE. VISIBLE, or INVISIBLE if the layout is ever set
                // that way, switches to GONE, so repeated taps alternate between shown and hidden.
                int visibility = viewsLayout.getVisibility();
                viewsLayout.setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
                break;
        }
    }

}
