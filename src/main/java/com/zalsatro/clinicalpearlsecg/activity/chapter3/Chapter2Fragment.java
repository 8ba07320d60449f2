/*
 * Shows the chapter 2 index screen: three entries each open a topic fragment, and a header row
 * expands or collapses a panel. onCreateView inflates the layout, adjusts the HomeActivity header,
 * reads an optional "chapters" argument, then wires the clicks, registers ChapterListFragment2 as
 * the toolbar back target and installs a hardware back-key handler. Both back paths lead to
 * ChapterListFragment2. Forward navigation in onClick slides left and is added to the back stack.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter3;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

/**
 * One instance listens to all four clickable views, and onClick tells them apart by view id.
 */
public class Chapter2Fragment extends Fragment implements View.OnClickListener {

    private android.view.View rootView;
    private LinearLayout viewsContainer;
    private String chapters;

    private void bindViews() {
        rootView.findViewById(R.id.ll_chapt21).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt22).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt23).setOnClickListener(this);
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        // Kept as a field because onClick toggles its visibility on every tap of the rl_views
        // header.
        viewsContainer = (LinearLayout) rootView.findViewById(R.id.ll_views);
    }
    private void setupBackKey(){
        // The root must be focusable in touch mode and hold focus, or its OnKeyListener never
        // receives the hardware back key.
        rootView.setFocusableInTouchMode(true); // <-- this is important
        rootView.requestFocus();

        rootView.setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(android.view.View v, int keyCode, android.view.KeyEvent event) {


                // Only the release of BACK is handled; the press and every other key return false
                // and fall through to default handling.
                if( event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == android.view.KeyEvent.KEYCODE_BACK  ) {
                    ((HomeActivity) getActivity()).hideBackButton();
                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();

                    // Create new fragment and transaction
                    Fragment newFragment = new ChapterListFragment2();
                    //save the fragment
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    // Replaces the current screen with ChapterListFragment2 using the
                    // right-sliding animations, the reverse of the left slide used in onClick.
                    fragmentTransaction.replace(R.id.container_body, newFragment).addToBackStack(null).commit();

                    return true;

                }

                return false;
            }
        });
    }

    private void showChapterList() {
        // This is the same destination the hardware back key opens, registered with HomeActivity
        // for its own back button.
        Fragment fragment = new ChapterListFragment2();

        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapter2, container, false);
        //hide button unwanted
        ((HomeActivity)getActivity()).showBackButton();
        ( (HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity)getActivity()).hideHeaderLogo();

        // The "chapters" argument is optional; without arguments the field stays null.
        if (getArguments() != null) {
            chapters = getArguments().getString("chapters");

        }
        // All three steps look up or attach to rootView, so they must run after inflation.
        bindViews();
        showChapterList();
        setupBackKey();
        return rootView;
    }


    @Override
    public void onClick(android.view.View v) {

        FragmentTransaction fragmentTransaction;

        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment chapterFragment = null;
        //make parameter fragment
        Bundle args1 = new Bundle();


        // Each chapter entry builds its topic fragment with "chapters" set to "chapter2"; the
        // rl_views header only flips the panel.
        switch (v.getId()) {
            case R.id.ll_chapt21:
                chapterFragment = new ConductionSystemFragment();
                //make parameter fragment
                args1.putString("chapters","chapter2");
                chapterFragment.setArguments(args1);

                break;

            case R.id.ll_chapt22:
                chapterFragment = new SinusNodeFragment();
                //make parameter fragment
                args1.putString("chapters","chapter2");
                chapterFragment.setArguments(args1);
                break;
            case R.id.ll_chapt23:
                chapterFragment = new HeartBlockFragment();
                //make parameter fragment
                args1.putString("chapters","chapter2");
                chapterFragment.setArguments(args1);
                break;

            case R.id.rl_views:

                int vis = viewsContainer.getVisibility();

                // Only GONE expands the panel; VISIBLE or INVISIBLE collapses it to GONE.
                if (vis == android.view.View.GONE) {
                    viewsContainer.setVisibility(android.view.View.VISIBLE);
                } else {
                    viewsContainer.setVisibility(android.view.View.GONE);
                }

                break;
        }
        // The header toggle leaves chapterFragment null, so the begun transaction is never
        // committed and the screen stays put.
        if (chapterFragment != null) {
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
            fragmentTransaction.replace(R.id.container_body, chapterFragment).addToBackStack(null).commit();

        }

    }
}
