/*
 * Lets the user search every item loaded from the bookmark database and open the chapter screen an
 * item points to. When the view is created, it loads the items once and hands that list to an
 * inner RecyclerView adapter, which filters the list in place as the user types. Each text change
 * runs the filter, swaps between the result list and a no-results message, toggles the clear
 * button and records the keyword that rows display. Tapping a row reads the item's footer string
 * to choose a destination fragment, passes it the current search text, and replaces the host's
 * container on the back stack. The database is opened in onCreateView and closed in onDestroyView,
 * and the back key finishes the host activity.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.BroadComplexFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterQuestionFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterSubFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.ConductionSystemFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.HeartBlockFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.SinusNodeFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter32Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter33Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter34Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.IschemicEcgFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.QuizFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.SubChapter35Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter41Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter42Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter43DetailFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter44SubFragment;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.QuizItem;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnClickListener itself so the clear button can register the fragment directly;
 * onClick dispatches by view id.
 */
public class SearchFragment extends Fragment implements OnClickListener{

    /**
     * Opened in onCreateView and closed in onDestroyView, so it is open only while this fragment's
     * view exists; each new view opens a fresh instance.
     */
    BookmarkDatabase repository;

    private View rootView;
    private EditText searchInput;
    private TextView noResultsView;
    private ImageView clearButton;

    private SearchAdapter adapter;
    private RecyclerView resultsList;
    /**
     * Text of the search box as of the last change; bindRow shows it after "Match: " on rows that
     * have a caption. It stays null until the first edit.
     */
    private String keyword;

    /**
     * Replaced in onCreateView by the list loaded from the database. That same list object goes to
     * the adapter, which clears and refills it on every filter, so this field tracks the current
     * results rather than the full set.
     */
    private List<QuizItem> items = new ArrayList<>();

    boolean hasSearched = false;
    /* ================================ Life Cycle ================================ */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        ((HomeActivity) getActivity()).hideBackButton();
        ((HomeActivity)getActivity()).hideBookmarkIcons();
        ((HomeActivity)getActivity()).showHeaderLogo();

        // Items are loaded once per view creation; later typing only filters this snapshot and
        // does not query the database again.
        repository = new BookmarkDatabase(getActivity());
        repository.open();
        items = repository.loadSearchItems();
        // initViews must run before setupResults, which attaches the adapter to the resultsList
        // that initViews looks up. The text watcher reads adapter only when text changes, and by
        // then it has been set.
        initViews();
        setupResults();
        setupBackKey();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the connection opened in onCreateView. Because it is tied to the view, a fragment
        // restored from the back stack reopens it in its next onCreateView.
        repository.close();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.img_clear:
                // Clearing the text fires onTextChanged, which filters with an empty query,
                // refills the adapter with every item and makes the list visible. The next two
                // lines hide the clear button and the list again, so the screen stays blank until
                // the next keystroke.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                resultsList.setVisibility(View.GONE);
                break;
        }
    }

    /* ================================ Methods ================================ */
    private void initViews(){
        resultsList = (RecyclerView)rootView.findViewById(R.id.list_search);
        noResultsView = (TextView)rootView.findViewById(R.id.txt_no_search);
        searchInput = (EditText)rootView.findViewById(R.id.edt_search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter returns the match count. Example: with items subtitled "Heart Block" and
                // "Sinus Node", typing "NODE" matches one row and the list shows. Typing "xyz"
                // returns 0, and the no-results text replaces the list. An empty box returns every
                // item.
                if (adapter.filter(s.toString()) == 0){
                    noResultsView.setVisibility(View.VISIBLE);
                    resultsList.setVisibility(View.GONE);
                }
                else {
                    noResultsView.setVisibility(View.GONE);
                    resultsList.setVisibility(View.VISIBLE);
                }
                // The clear button is visible only while there is text to clear.
                if (searchInput.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                }

                else
                    clearButton.setVisibility(View.GONE);

                // keyword is set after filter has called notifyDataSetChanged. The rows are
                // rebound in the layout pass that follows this callback, so they read the new
                // value.
                keyword = searchInput.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // clearButton is looked up after the watcher is registered; the watcher reads it only once
        // text changes, which happens after this method returns.
        clearButton = (ImageView) rootView.findViewById(R.id.img_clear);
        clearButton.setOnClickListener(this);
    }

    private void setupResults(){
        // The adapter receives the fragment's items list itself, not a copy, and keeps its own
        // full copy in allItems for restoring results.
        adapter = new SearchAdapter(items, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultsList.setLayoutManager(layoutManager);
        // DefaultItemAnimator animates row changes. Because filter calls notifyDataSetChanged, the
        // whole list is redrawn rather than animated per row.
        resultsList.setItemAnimator(new DefaultItemAnimator());
        resultsList.setAdapter(adapter);
    }

    private void setupBackKey(){
        // The root view must be focusable and hold focus for its OnKeyListener to receive the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once instead of on both the down and
                // the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back finishes the whole host activity instead of popping the fragment
                        // back stack.
                        getActivity().finish();
                        if (getFragmentManager().getBackStackEntryCount() == 1) {
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                            transaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down);
                            transaction.commit();
                            getActivity().finish();
                        }
                        // Returning true consumes the back event so default handling does not also
                        // run; other keys return false and pass through.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /* ================================ Inner Class ================================ */
    public class SearchAdapter extends RecyclerView.Adapter{
        private List<QuizItem> items;
        private Fragment host;

        /**
         * Filled once in the constructor with the same item references as the initial list; filter
         * only reads it, so clearing items never loses entries.
         */
        ArrayList<QuizItem> allItems;
        String query = "";

        public SearchAdapter(List<QuizItem> items, Fragment host) {
            this.items = items;
            this.host = host;
            allItems = new ArrayList<>();
            allItems.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // Keeps the items whose subtitle or caption contains the query; returns the match count
        public int filter(String query){
            // The query and both compared fields are lowercased with the same default locale,
            // which makes the substring match case-insensitive.
            query = query.toLowerCase(Locale.getDefault());
            // items is cleared in place, which also empties the fragment's list, since both fields
            // refer to the same object.
            items.clear();

            if (query.length() == 0) {
                items.addAll(allItems);
            }
            else {
                for (QuizItem qa : allItems) {
                    if (qa.getSubtitle().toLowerCase(Locale.getDefault()).contains(query)
                            || qa.getCaption().toLowerCase(Locale.getDefault()).contains(query))
                        items.add(qa);
                }
            }
            // Redraws every row, because any part of the result set may have changed.
            notifyDataSetChanged();
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder comes from inflateRow; viewType is passed on but every row uses the
            // same layout.
            return inflateRow(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holderQuiz, int position) {
            // The cast holds because onCreateViewHolder only ever returns a SearchViewHolder.
            SearchViewHolder holder = (SearchViewHolder)holderQuiz;
            bindRow(holder,position);
        }

        public void bindRow(SearchViewHolder holder, int position){

            // The title is set only for a non-empty subtitle. Otherwise it is left empty, not kept
            // from the recycled row.
            holder.titleView.setText("");
            if (items.get(position).getSubtitle() != null && !items.get(position).getSubtitle().equals("")){
                holder.titleView.setText(items.get(position).getSubtitle());
            }


            // Blanked first, like the title, so a recycled row keeps no old label. The label shows
            // the current search text, not the caption, and only for items with a non-empty
            // caption.
            holder.keywordsView.setText("");
            if (items.get(position).getCaption() != null && !items.get(position).getCaption().equals("")){
                holder.keywordsView.setText("Match: " + keyword);
            }

            // The listener captures position at bind time and reads items at click time, so it
            // relies on the row having been rebound since the last filter.
            holder.rowLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fragment = null;
                    Bundle bundle = new Bundle();

                    // Each navigating case hides the soft keyboard using the tapped row's window
                    // token before the screen changes.
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The footer names the destination. Each chapter case builds its fragment and
                    // passes "chapters" set to "search" plus the current search text as "keyword".
                    // chapter13, chapter36 and chapter44 also pass an "ans" value. A footer that
                    // matches no case leaves fragment null.
                    switch (items.get(position).getFooter()){
                        // The foreword is shown by the activity itself, so fragment stays null and
                        // no transaction is committed for this case.
                        case "foreword":
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            if (((HomeActivity) getActivity()) != null) {
                                ((HomeActivity) getActivity()).showForeword();
                            }
                            break;
                        case "clinicalPearls":
                            fragment = new ClinicalChaptersFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "ecgIndex":
                            fragment = new EcgIndexFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter11":
                            fragment = new ChapterSubFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter12":
                            fragment = new BroadComplexFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter13":
                            fragment = new ChapterQuestionFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("ans", "chapter1");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter21":
                            fragment = new ConductionSystemFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter22":
                            fragment = new SinusNodeFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter23":
                            fragment = new HeartBlockFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter31":
                            fragment = new IschemicEcgFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter32":
                            fragment = new Chapter32Fragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter33":
                            fragment = new Chapter33Fragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter34":
                            fragment = new Chapter34Fragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter35":
                            fragment = new SubChapter35Fragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter36":
                            fragment = new QuizFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("ans", "chapter3");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter41":
                            fragment = new Chapter41Fragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter42":
                            fragment = new Chapter42Fragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter43":
                            fragment = new Chapter43DetailFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                        case "chapter44":
                            fragment = new Chapter44SubFragment();
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            bundle.putString("chapters", "search");
                            bundle.putString("ans", "chapter4");
                            bundle.putString("keyword", searchInput.getText().toString());
                            fragment.setArguments(bundle);
                            break;
                    }

                    // Reached for the foreword and for any unmatched footer; returning here leaves
                    // the begun transaction uncommitted.
                    if (fragment == null)
                        return;
                    transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                    // addToBackStack(null) records the replacement, so popping the back stack from
                    // the chapter screen returns to this search fragment.
                    transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                }
            });

        }

        public SearchViewHolder inflateRow(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches row views itself when laying
            // them out.
            View view = inflater.inflate(R.layout.row_search_list, parent, false);
            return new SearchViewHolder(view);
        }


        /**
         * Holds the row's views, looked up once when the row is inflated, so binding a recycled
         * row does not search its layout again.
         */
        public class SearchViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView keywordsView;
            LinearLayout rowLayout;

            public SearchViewHolder(View rootView) {
                super(rootView);
                titleView = (TextView)rootView.findViewById(R.id.txt_title);
                keywordsView = (TextView)rootView.findViewById(R.id.txt_keywords);
                rowLayout = (LinearLayout)rootView.findViewById(R.id.ll_view);
            }
        }


    }

}
