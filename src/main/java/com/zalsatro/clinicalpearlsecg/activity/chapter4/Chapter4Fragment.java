/*
 * Menu screen for chapter 4. Tapping a header toggles a list of four sub-chapter rows, and tapping
 * a row replaces the main container with that sub-chapter's fragment, passing it a Bundle of
 * arguments. Both the hardware back key and HomeActivity's back button lead to
 * ChapterListFragment2. onCreateView inflates the layout, reads the "chapters" argument, wires the
 * click listeners, registers the back target and then installs the key listener.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter4;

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

public class Chapter4Fragment extends Fragment implements View.OnClickListener{

    private View rootView;

    private LinearLayout chaptersContainer;
    private String chapters;


    private void bindViews(){

        // The fragment itself listens to all five views, and onClick tells them apart by view id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        chaptersContainer  = (LinearLayout) rootView.findViewById(R.id.ll_views);
        rootView.findViewById(R.id.ll_chapt41).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt42).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt43).setOnClickListener(this);
        rootView.findViewById(R.id.ll_chapt44).setOnClickListener(this);

    }

    // The hardware back key returns to the chapter list
    private void setupBackKey() {
        // Focus is needed so the key listener on rootView receives the back key before the
        // activity does.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers navigation, so one press makes one transaction;
                // returning true stops the default back handling from also running.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    ((HomeActivity)getActivity()).hideBackButton();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    // A new ChapterListFragment2 is created on every press and added to the back
                    // stack, so this menu stays beneath it.
                    fragmentTransaction.replace(R.id.container_body, new ChapterListFragment2()).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    // Hands the chapter list to the activity as the target of its back action
    private void showChapterList(){
        // This is a separate instance from the one the back key creates; HomeActivity's back
        // button shows this one.
        ChapterListFragment2 myFragment = new ChapterListFragment2();
        ((HomeActivity)getActivity()).bindBackButton(myFragment);
    }
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

          rootView = inflater.inflate(R.layout.fragment_chapter4, container, false);
         ((HomeActivity)getActivity()).showBackButton();
         ((HomeActivity)getActivity()).hideBookmarkIcons();
         ((HomeActivity)getActivity()).hideHeaderLogo();

         if (getArguments() != null) {
             chapters = getArguments().getString("chapters");
         }
          bindViews();
          showChapterList();
          setupBackKey();

         return rootView;
     }

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        // frag stays null for the header click, so that transaction is begun but never committed,
        // and only the list visibility changes.
        Fragment frag = null;
        switch (v.getId()) {
            case R.id.rl_views:
                // GONE becomes VISIBLE, while VISIBLE or INVISIBLE both become GONE.
                if (chaptersContainer.getVisibility() == LinearLayout.GONE){
                    chaptersContainer.setVisibility(LinearLayout.VISIBLE);
                }else{
                    chaptersContainer.setVisibility(LinearLayout.GONE);
                }
                break;
            case R.id.ll_chapt41:
                frag= new Chapter41Fragment();
                b.putString("chapters", "chapter4") ;
                break;
            case R.id.ll_chapt42:
                frag= new Chapter42Fragment();
                b.putString("chapters", "chapter4") ;
                break;
            case R.id.ll_chapt43:
                frag= new Chapter43DetailFragment();
                b.putString("chapters", "chapter4") ;
                break;
            case R.id.ll_chapt44:
                // Unlike the other three rows, 4.4 gets "chapters" set to "chapter44" and also an
                // "ans" value of "chapter4".
                frag= new Chapter44SubFragment();
                b.putString("chapters", "chapter44") ;
                b.putString("ans","chapter4");
                break;

        }

        if (frag != null) {
            frag.setArguments(b);
            // Forward navigation slides in from the left, while the back paths use the right-side
            // animations.
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);

            fragmentTransaction.replace(R.id.container_body, frag).addToBackStack(null).commit();
        }
    }

}
