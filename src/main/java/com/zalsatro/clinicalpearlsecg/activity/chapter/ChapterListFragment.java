/*
 * Shows the bookmarks stored in BookmarkDatabase as a vertical RecyclerView and sends each tapped
 * row to the chapter fragment that its chapter id names. onCreateView opens the database, loads
 * the rows, builds the adapter and hooks the back key. onDestroyView closes the database, so the
 * helper lives only as long as the view. The inner BookmarkAdapter uses the outer fragment's
 * dbHelper, activity and setUpAdapter. Tapping a row's view area builds a chapter fragment, passes
 * the bookmark's fields as arguments and swaps it into container_body on the back stack, while
 * tapping the delete area marks the bookmark removed and rebuilds the adapter from a fresh load.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.BroadComplexFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterSubFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.ConductionSystemFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.HeartBlockFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.SinusNodeFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter32Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter33Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter34Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.IschemicEcgFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.SubChapter35Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter41Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter42Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter43DetailFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.custom.SwipeRevealLayout;
import com.zalsatro.clinicalpearlsecg.custom.ViewBinderHelper;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the saved bookmarks in a swipeable list and opens the bookmarked chapter screen when a row
 * is tapped. getActivity() is cast to HomeActivity throughout, so this fragment must only be
 * hosted by a HomeActivity or a ClassCastException follows.
 */
public class ChapterListFragment extends Fragment {

    /**
     * Replaced by the list that dbHelper.loadBookmarks() returns each time setUpAdapter runs, and
     * the new adapter holds a reference to that same list.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    /**
     * Inflated in onCreateView, and both bindRecyclerView and setUpBackKey read it, so they can
     * only run after inflation.
     */
    private View rootView;
    /**
     * Opened in onCreateView and closed in onDestroyView. setUpAdapter and the adapter's delete
     * listener use it, so both depend on the view being alive.
     */
    BookmarkDatabase dbHelper;
    private RecyclerView recyclerView;
    /**
     * A new instance is created on every setUpAdapter call, including after each delete.
     */
    private ChapterListFragment.BookmarkAdapter adapter;

    /**
     * Needs rootView already inflated, and setUpAdapter relies on recyclerView having been set
     * here first.
     */
    private void bindRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_bookmark);
    }

    /**
     * Reloads from the database and installs a brand new adapter instead of updating the old one,
     * so a delete redraws the whole list. Needs dbHelper open and recyclerView bound.
     */
    private void setUpAdapter() {
        bookmarks = dbHelper.loadBookmarks();
        // Passes the fragment itself as host.
        adapter = new BookmarkAdapter(bookmarks, this);
        // The layout manager's default vertical orientation lays the bookmarks out top to bottom.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Non-static inner class, so its click listeners can call the outer fragment's getActivity(),
     * dbHelper and setUpAdapter directly.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {

        /**
         * Shadows the fragment's field of the same name. It holds the list given at construction,
         * and the adapter itself never reloads it.
         */
        private List<ChapterInfo> bookmarks;
        /**
         * Initialised per adapter, so each adapter rebuilt after a delete starts with a fresh
         * helper.
         */
        private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
        private Fragment host;

        public BookmarkAdapter(List<ChapterInfo> bookmarks, Fragment host) {
            this.bookmarks = bookmarks;
            this.host = host;
        }

        @Override
        public int getItemCount() {
            // The row count follows the list given at construction, so a delete changes it only
            // through a new adapter.
            return this.bookmarks.size();
        }

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, final int position) {
            bindBookmark(holder, position);
        }

        public void bindBookmark(BookmarkViewHolder holder, final int position) {

            // Binds the row's swipe layout under the bookmark's id. A recycled holder is therefore
            // bound under the id of the bookmark it now shows.
            viewBinderHelper.bind(holder.swipeLayout, bookmarks.get(position).getId());

            // A null or empty summary leaves the id label empty. For example, a summary of
            // "2.3" is shown as "Chapter 2.3:".
            holder.chapterIdText.setText("");
            // The null check comes first so that equals is never called on a null summary.
            if (bookmarks.get(position).getSummary() != null && !bookmarks.get(position).getSummary().equals("")) {
                holder.chapterIdText.setText("Chapter " + bookmarks.get(position).getSummary() + ":");
            }

            // A null or empty link leaves the name label empty.
            holder.chapterNameText.setText("");
            if (bookmarks.get(position).getLink() != null && !bookmarks.get(position).getLink().equals("")) {
                holder.chapterNameText.setText(bookmarks.get(position).getLink());
            }

            // Both listeners capture position as it was at bind time and read
            // bookmarks.get(position) when tapped.
            holder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the activity's fragment manager, so the chosen chapter screen replaces
                    // whatever fills container_body.
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment subFragment = null;
                    Bundle arguments = new Bundle();

                    // Fetched before the null check but used only in the matched cases below.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // A bookmark without a chapter id opens nothing.
                    if (bookmarks.get(position).getSummary() == null) {
                        // Returning here is also required because a switch on a null String throws
                        // NullPointerException.
                        return;
                    }
                    // Open the chapter screen that matches the bookmarked chapter id
                    switch (bookmarks.get(position).getSummary()) {
                        // Every case hides the soft keyboard and passes the same four arguments:
                        // "chapters" set to "bookmark", "chaptId" set to the summary, "mGetX" set
                        // to the bookmark's name and "mGetY" set to its image URL. Only the
                        // fragment class differs; for example, a summary of "2.3" opens
                        // HeartBlockFragment with chaptId "2.3".
                        case "1.1":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new ChapterSubFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;

                        case "1.2":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new BroadComplexFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;

                        case "2.1":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new ConductionSystemFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;

                        case "2.2":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new SinusNodeFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "2.3":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new HeartBlockFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;

                        case "3.1":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new IschemicEcgFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "3.2":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new Chapter32Fragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "3.3":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new Chapter33Fragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "3.4":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new Chapter34Fragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "3.5":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new SubChapter35Fragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;

                        case "4.1":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new Chapter41Fragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "4.2":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new Chapter42Fragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                        case "4.3":
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            subFragment = new Chapter43DetailFragment();
                            arguments.putString("chapters", "bookmark");
                            arguments.putString("chaptId", bookmarks.get(position).getSummary());
                            arguments.putString("mGetX", bookmarks.get(position).getName());
                            arguments.putString("mGetY", bookmarks.get(position).getImageUrl());
                            subFragment.setArguments(arguments);
                            break;
                    }

                    // An id with no case, such as "5.1" or an empty string, leaves subFragment
                    // null. Nothing is then committed and the keyboard stays as it was.
                    if (subFragment != null) {
                        ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                        // addToBackStack keeps this list on the stack. Popping back recreates its
                        // view through onCreateView, which opens a new helper and reloads the
                        // bookmarks.
                        ft.replace(R.id.container_body, subFragment).addToBackStack(null).commit();
                    }

                }
            });

            // Acts on the bookmark at the bound position. It marks the bookmark removed in the
            // database, calls the host's flashBookmarkRemove, and then rebuilds the list.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dbHelper.markBookmarkRemoved(bookmarks.get(position).getId());
                    ((HomeActivity) getActivity()).flashBookmarkRemove();
                    dbHelper.loadBookmarks();
                    // setUpAdapter does its own load, so the list shows whatever loadBookmarks
                    // returns after the mark.
                    setUpAdapter();
                }
            });

        }

        public BookmarkViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches row views itself.
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_bookmark_list, parent, false);
            return new BookmarkViewHolder(mView);
        }


        /**
         * Looks up each row's views once, so a recycled row is rebound without searching its view
         * tree again.
         */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder {

            TextView chapterIdText, chapterNameText;
            LinearLayout viewButton, mainLayout;
            SwipeRevealLayout swipeLayout;
            View deleteLayout, frontLayout;

            /**
             * The ids come from row_bookmark_list, and the casts require those views to have these
             * types or a ClassCastException follows.
             */
            public BookmarkViewHolder(View v) {
                super(v);
                chapterIdText = (TextView) v.findViewById(R.id.txt_chaptid);
                chapterNameText = (TextView) v.findViewById(R.id.txt_chaptname);
                viewButton = (LinearLayout) v.findViewById(R.id.ll_view);
                mainLayout = (LinearLayout) v.findViewById(R.id.ll_main);
                frontLayout = v.findViewById(R.id.front_layout);
                deleteLayout = v.findViewById(R.id.delete_layout);
                swipeLayout = (SwipeRevealLayout) v.findViewById(R.id.swipe_layout);
            }
        }

    }

    /**
     * rootView must be focusable in touch mode and hold focus for its key listener to receive the
     * back key.
     */
    private void setUpBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled. Every other event, including the back
                // key-down, returns false and is left to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down);
                        ft.commit();
                        // Finishing the host activity means that back from this list leaves the
                        // activity instead of popping fragments.
                        getActivity().finish();
                        // Returning true consumes the back key-up.
                        return true;
                    }

                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        ((HomeActivity) getActivity()).hideBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).showHeaderLogo();

        // A new database helper is opened on every view creation. onDestroyView closes it.
        dbHelper = new BookmarkDatabase(getActivity());
        // Must be open before setUpAdapter loads the bookmarks below.
        dbHelper.open();

        // Order matters here: recyclerView must be bound before setUpAdapter installs the adapter,
        // and the back key listener needs the inflated rootView.
        bindRecyclerView();
        setUpAdapter();
        setUpBackKey();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView, so each create and destroy of the view opens and
        // closes exactly one helper.
        dbHelper.close();
    }

}
