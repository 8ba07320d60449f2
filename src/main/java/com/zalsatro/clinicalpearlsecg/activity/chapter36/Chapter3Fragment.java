/*
 * Shows the chapter 3 menu inside HomeActivity and routes each tap to a sub-screen. onCreateView
 * inflates the layout and adjusts the host's header: the back button is shown, and the bookmark
 * icons, logo and photo view are hidden. It then wires clicks, the host back-button target and the
 * hardware back key, in that order. Every navigation replaces the contents of container_body and
 * adds the change to the back stack. The hardware back key opens a fresh ChapterListFragment2, and
 * the fragment handed to bindBackButton is also a ChapterListFragment2.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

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

public class Chapter3Fragment extends Fragment implements
        View.OnClickListener {
    /**
     * Inflated in onCreateView; every helper below reads it, so they can run only after inflation.
     */
    private View rootView;

    private LinearLayout viewsLayout;
    /**
     * Holds the "chapters" argument when arguments were supplied; otherwise it stays null.
     */
    private String chapters;

    /**
     * Registers this fragment as click handler for the six chapter rows and the rl_views header,
     * and caches the ll_views panel that onClick toggles.
     */
    private void bindViews() {
        rootView.findViewById(R.id.ll_chapt31).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt32).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt33).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt34).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt35).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt36).setOnClickListener(this);
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        viewsLayout = rootView.findViewById(R.id.ll_views);

    }

    /**
     * The view must be focusable in touch mode and hold focus, otherwise its OnKeyListener
     * receives no key events.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key acts, so one press yields one navigation,
                // because the matching ACTION_DOWN returns false. Returning true consumes the
                // event, so default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((HomeActivity) getActivity()).hideBackButton();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    transaction.replace(R.id.container_body, new ChapterListFragment2()).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The instance is only handed to the host's bindBackButton; no transaction shows it here.
     */
    private void showChapterList() {
        ChapterListFragment2 chapterListFragment2 = new ChapterListFragment2();
        ((HomeActivity) getActivity()).bindBackButton(chapterListFragment2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapter3, container, false);


        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();
        // Arguments are optional; without them chapters stays null.
        if (getArguments() != null) {
            chapters = getArguments().getString("chapters");
        }
        // All three helpers use rootView, so they must follow the inflate above.
        bindViews();
        showChapterList();
        setupBackKey();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // A new transaction and bundle are made per click. Each chapter row fills the bundle, sets
        // left-slide animations and commits a replace on container_body with a back-stack entry.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_chapt31:
                IschemicEcgFragment ischemicEcgFragment = new IschemicEcgFragment();
                // Rows 31 to 35 all pass "chapters" = "chapter3" to their target fragment.
                bundle.putString("chapters", "chapter3");
                ischemicEcgFragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, ischemicEcgFragment).addToBackStack(null).commit();
                break;
            case R.id.ll_chapt32:

                Chapter32Fragment chapter32Fragment = new Chapter32Fragment();
                bundle.putString("chapters", "chapter3");
                chapter32Fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, chapter32Fragment).addToBackStack(null).commit();
                break;
            case R.id.ll_chapt33:
                Chapter33Fragment chapter33Fragment = new Chapter33Fragment();
                bundle.putString("chapters", "chapter3");
                chapter33Fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, chapter33Fragment).addToBackStack(null).commit();
                break;
            case R.id.ll_chapt34:
                Chapter34Fragment chapter34Fragment = new Chapter34Fragment();
                bundle.putString("chapters", "chapter3");
                chapter34Fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, chapter34Fragment).addToBackStack(null).commit();
                break;
            case R.id.ll_chapt35:
                SubChapter35Fragment subChapter35Fragment = new SubChapter35Fragment();
                bundle.putString("chapters", "chapter3");
                subChapter35Fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, subChapter35Fragment).addToBackStack(null).commit();
                break;
            // The quiz row sends a different pair: "chapters" = "chapter33" and "ans" =
            // "chapter3".
            case R.id.ll_chapt36:
                QuizFragment quizFragment = new QuizFragment();
                bundle.putString("chapters", "chapter33");
                bundle.putString("ans", "chapter3");
                quizFragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, quizFragment).addToBackStack(null).commit();
                break;

            // Toggles the ll_views panel: GONE becomes VISIBLE, and any other state, VISIBLE or
            // INVISIBLE, becomes GONE. This case commits no transaction.
            case R.id.rl_views:
                if (viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);
                } else {
                    viewsLayout.setVisibility(View.GONE);
                }
        }
    }


}
