/*
 * Runs the app's main screen: a bar of five tabs whose clicks swap fragments into container_body,
 * plus public methods that show or hide the back button, bookmark icon, header logo, photo overlay
 * and bookmark toasts. onCreate opens a BookmarkDatabase, starts a task that reloads the stored
 * settings into a RecyclerView every 50 ms, and after 60 ms places the foreword fragment. Binding
 * that list's rows is what sets settingId and the static fontSize, and saveFontSize writes back
 * under that settingId. The bookmark icon's tap action is set by whichever of bindBookmarkSave or
 * bindBookmarkFlags was called last. onDestroy stops the refresh before it closes the database.
 */
package com.zalsatro.clinicalpearlsecg.activity.viewActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ForewordFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SettingFragment;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.KeyValuePair;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each tab has a "gone" and a "visible" layout. For the selected tab the visible one is shown
     * and the gone one hidden; the other four tabs get the reverse. Every tab switch below sets
     * all ten views, so exactly one visible layout is shown afterwards.
     */
    private LinearLayout goneForeword;
    private LinearLayout visibleForeword;
    private LinearLayout goneBookmarks;
    private LinearLayout visibleBookmarks;
    private LinearLayout goneChapters;
    private LinearLayout visibleChapters;
    private LinearLayout goneSearch;
    private LinearLayout visibleSearch;
    private LinearLayout goneSetting;
    private LinearLayout visibleSetting;
    private LinearLayout backLayout;
    private ImageView bookmarkIcon;
    private ImageView headerLogo;
    private RelativeLayout photoViewLayout;
    private RelativeLayout photoCloseLayout;
    public PhotoView previewImage;
    private RelativeLayout bookmarkToast;
    private RelativeLayout bookmarkRemoveToast;
    private ProgressBar progressBar;
    private RecyclerView fontList;
    private BookmarkDatabase database;
    /**
     * Replaced by a fresh list on each refresh, and handed to a new adapter each time, so nothing
     * edits it in place.
     */
    private List<KeyValuePair> contentItems = new ArrayList<KeyValuePair>();
    /**
     * Holds the key of the last settings row bound with a non-empty key. It stays null until a row
     * with such a key is bound.
     */
    public String settingId;
    /**
     * Static, so it is shared by every instance of this activity and can be read without one. It
     * is written only by SettingAdapter's binding.
     */
    public static String fontSize;
    private SettingAdapter adapter;
    /**
     * Created in onCreate and used only to run and cancel refreshTask, so removeCallbacks in
     * onDestroy reaches that task.
     */
    private Handler handler;
    StartupHelper startup = null;

    // Rebuilds the font settings list every 50 ms
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            setupList();
            // Reposts itself, so once onCreate starts it, the list is rebuilt every 50 ms for as
            // long as the handler holds it. Each pass reads the settings again, so settingId and
            // fontSize follow the stored settings within a tick or so.
            handler.postDelayed(this, 50);
        }
    };

    /**
     * Must run after setContentView, since every lookup here needs the inflated layout, and before
     * setupList, which uses fontList.
     */
    private void initViews(){
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        goneForeword = (LinearLayout) findViewById(R.id.ll_gone_foreword);
        visibleForeword = (LinearLayout) findViewById(R.id.ll_visible_foreword);
        goneBookmarks = (LinearLayout) findViewById(R.id.ll_gone_bookmarks);
        visibleBookmarks = (LinearLayout) findViewById(R.id.ll_visible_bookmarks);
        goneChapters = (LinearLayout) findViewById(R.id.ll_gone_chapters);
        visibleChapters = (LinearLayout) findViewById(R.id.ll_visible_chapters);
        goneSearch = (LinearLayout) findViewById(R.id.ll_gone_search);
        visibleSearch = (LinearLayout) findViewById(R.id.ll_visible_search);
        goneSetting = (LinearLayout) findViewById(R.id.ll_gone_setting);
        visibleSetting = (LinearLayout) findViewById(R.id.ll_visible_setting);
        bookmarkToast = (RelativeLayout) findViewById(R.id.rl_bookmark);
        bookmarkRemoveToast = (RelativeLayout) findViewById(R.id.rl_bookmarkRemove);
        // All five tab containers send taps to this activity's onClick, which switches on the view
        // id.
        findViewById(R.id.rl_foreword).setOnClickListener(this);
        findViewById(R.id.rl_bookmarks).setOnClickListener(this);
        findViewById(R.id.rl_chapters).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_setting).setOnClickListener(this);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        // The back button and the bookmark icon start hidden. They appear only when showBackButton
        // or showBookmarkIcon is called.
        backLayout.setVisibility(View.GONE);
        bookmarkIcon = (ImageView) findViewById(R.id.img_bookmark);
        bookmarkIcon.setVisibility(View.GONE);
        headerLogo = (ImageView) findViewById(R.id.img_headerlogo);
        fontList = (RecyclerView) findViewById(R.id.list_font);
        photoViewLayout = (RelativeLayout) findViewById(R.id.rl_photoView);
        photoCloseLayout = (RelativeLayout) findViewById(R.id.rl_close);
        previewImage = (PhotoView) findViewById(R.id.img_preview);
    }

    /**
     * Each call reads the settings again and sets a new adapter and layout manager. The adapter's
     * onBindViewHolder runs when the RecyclerView lays out the new rows, and that pass refreshes
     * settingId and fontSize. Nothing else in this method touches them.
     */
    private void setupList() {
        contentItems = database.loadSettings();
        adapter = new SettingAdapter(contentItems, HomeActivity.this);
        LinearLayoutManager llm = new LinearLayoutManager(HomeActivity.this);
        fontList.setLayoutManager(llm);
        fontList.setItemAnimator(new DefaultItemAnimator());
        fontList.setAdapter(adapter);
    }

    /**
     * Stores the font type under the current settingId, which holds the key of the most recently
     * bound settings row. The parameter shadows the static fontSize, which changes only when the
     * list rebinds on a later refresh.
     */
    public void saveFontSize(String fontSize) {
        database.updateFontType(settingId,fontSize);
        database.loadSettings();
    }

    /**
     * Replaces any listener already on the bookmark icon, including one set by bindBookmarkFlags.
     * Each tap records the bookmark and shows the toast for 3 seconds. Every tap schedules its own
     * hide, so taps at 0 s and 2 s hide the toast at 3 s, not 5 s.
     */
    public void bindBookmarkSave(final String key, final String subOne, final String subTwo) {
        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                database.markBookmarkAdded(key, subOne,subTwo);
                bookmarkToast.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bookmarkToast.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }

    /**
     * Replaces any listener already on the bookmark icon. flag must equal one of thirteen keys,
     * "is_bm11" through "is_bm43". Only then is the row inserted and a preference of the same name
     * set to true, in the "bookmark_pref" file. Since flag holds one value, at most one branch
     * runs. A flag matching none inserts and stores nothing, and a null flag throws on equals.
     */
    public void bindBookmarkFlags(final String flag, final String id, final String text,
            final String status, final String one, final String two, final String three) {
        bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Private to this app. apply() updates the in-memory preferences at
                // once and writes to disk in the background.
                SharedPreferences sharedPreferences = getSharedPreferences("bookmark_pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (flag.equals("is_bm11")) {
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm11", true);
                    editor.apply();
                }
                if (flag.equals("is_bm12")) {
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm12", true);
                    editor.apply();
                }
                if (flag.equals("is_bm21")) {
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm21", true);
                    editor.apply();
                }
                if (flag.equals("is_bm22")) {
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm22", true);
                    editor.apply();
                }
                if (flag.equals("is_bm23")) {
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm23", true);
                    editor.apply();
                }
                if (flag.equals("is_bm31")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm31", true);
                    editor.apply();
                }
                if (flag.equals("is_bm32")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm32", true);
                    editor.apply();
                }
                if (flag.equals("is_bm33")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm33", true);
                    editor.apply();
                }
                if (flag.equals("is_bm34")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm34", true);
                    editor.apply();
                }
                if (flag.equals("is_bm35")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm35", true);
                    editor.apply();
                }
                if (flag.equals("is_bm41")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm41", true);
                    editor.apply();
                }
                if (flag.equals("is_bm42")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm42", true);
                    editor.apply();
                }
                if (flag.equals("is_bm43")){
                    database.insertBookmark(id, text, status, one, two, three);
                    editor.putBoolean("is_bm43", true);
                    editor.apply();
                }

                // Shown whether or not a branch matched, so an unknown flag still shows the saved
                // toast.
                bookmarkToast.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bookmarkToast.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }

    /**
     * On tap, the pop is queued before the replace is committed. The back stack is emptied first,
     * and the given fragment ends up as its only entry. The same fragment instance is reused on
     * every tap, and the photo overlay is closed as well.
     */
    public void bindBackButton(final Fragment fragment) {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = HomeActivity.this.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                photoViewLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called after super.finish() so that the slide-down animation applies to this activity's
     * exit.
     */
    @Override
    public void finish() {
        super.finish();
        animateSlideDown();
    }

    /**
     * Selects the chapters tab just as a tap on it does, so other code can switch tabs without a
     * click.
     */
    public void showChapters() {
        goneForeword.setVisibility(View.VISIBLE);
        goneBookmarks.setVisibility(View.VISIBLE);
        visibleChapters.setVisibility(View.VISIBLE);
        goneSearch.setVisibility(View.VISIBLE);
        goneSetting.setVisibility(View.VISIBLE);
        visibleForeword.setVisibility(View.GONE);
        visibleBookmarks.setVisibility(View.GONE);
        goneChapters.setVisibility(View.GONE);
        visibleSearch.setVisibility(View.GONE);
        visibleSetting.setVisibility(View.GONE);
        final ChapterListFragment2 fragment = new ChapterListFragment2();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        fragmentTransaction.replace(R.id.container_body,fragment).addToBackStack(null).commit();
    }

    /**
     * Same tab state and fragment as a tap on the foreword tab.
     */
    public void showForeword(){
        visibleForeword.setVisibility(View.VISIBLE);
        goneBookmarks.setVisibility(View.VISIBLE);
        goneChapters.setVisibility(View.VISIBLE);
        goneSearch.setVisibility(View.VISIBLE);
        goneSetting.setVisibility(View.VISIBLE);
        goneForeword.setVisibility(View.GONE);
        visibleBookmarks.setVisibility(View.GONE);
        visibleChapters.setVisibility(View.GONE);
        visibleSearch.setVisibility(View.GONE);
        visibleSetting.setVisibility(View.GONE);
        final ForewordFragment fragment = new ForewordFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        fragmentTransaction.replace(R.id.container_body,fragment).addToBackStack(null).commit();
    }

    public void showBackButton(){
        backLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the back button also closes the photo overlay, so the overlay never outlasts the
     * screen that opened it.
     */
    public void hideBackButton(){
        backLayout.setVisibility(View.GONE);
        photoViewLayout.setVisibility(View.GONE);
    }

    public void showBookmarkIcon(){
        bookmarkIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The transaction is begun before the switch. If the id matches no case, fragment stays null
     * and the transaction is never committed. Each tab tap pushes a new entry onto the back stack,
     * so tapping the same tab three times adds three entries.
     */
    @Override
    public void onClick(View view) {
        Fragment fragment = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.rl_foreword:
                visibleForeword.setVisibility(View.VISIBLE);
                goneBookmarks.setVisibility(View.VISIBLE);
                goneChapters.setVisibility(View.VISIBLE);
                goneSearch.setVisibility(View.VISIBLE);
                goneSetting.setVisibility(View.VISIBLE);
                goneForeword.setVisibility(View.GONE);
                visibleBookmarks.setVisibility(View.GONE);
                visibleChapters.setVisibility(View.GONE);
                visibleSearch.setVisibility(View.GONE);
                visibleSetting.setVisibility(View.GONE);
                fragment = new ForewordFragment();
                break;
            case R.id.rl_bookmarks:
                goneForeword.setVisibility(View.VISIBLE);
                visibleBookmarks.setVisibility(View.VISIBLE);
                goneChapters.setVisibility(View.VISIBLE);
                goneSearch.setVisibility(View.VISIBLE);
                goneSetting.setVisibility(View.VISIBLE);
                visibleForeword.setVisibility(View.GONE);
                goneBookmarks.setVisibility(View.GONE);
                visibleChapters.setVisibility(View.GONE);
                visibleSearch.setVisibility(View.GONE);
                visibleSetting.setVisibility(View.GONE);
                fragment = new ChapterListFragment();
                break;
            case R.id.rl_chapters:
                goneForeword.setVisibility(View.VISIBLE);
                goneBookmarks.setVisibility(View.VISIBLE);
                visibleChapters.setVisibility(View.VISIBLE);
                goneSearch.setVisibility(View.VISIBLE);
                goneSetting.setVisibility(View.VISIBLE);
                visibleForeword.setVisibility(View.GONE);
                visibleBookmarks.setVisibility(View.GONE);
                goneChapters.setVisibility(View.GONE);
                visibleSearch.setVisibility(View.GONE);
                visibleSetting.setVisibility(View.GONE);
                fragment = new ChapterListFragment2();
                break;
            case R.id.rl_search:
                goneForeword.setVisibility(View.VISIBLE);
                goneBookmarks.setVisibility(View.VISIBLE);
                goneChapters.setVisibility(View.VISIBLE);
                visibleSearch.setVisibility(View.VISIBLE);
                goneSetting.setVisibility(View.VISIBLE);
                visibleForeword.setVisibility(View.GONE);
                visibleBookmarks.setVisibility(View.GONE);
                visibleChapters.setVisibility(View.GONE);
                goneSearch.setVisibility(View.GONE);
                visibleSetting.setVisibility(View.GONE);
                fragment = new SearchFragment();
                break;
            case R.id.rl_setting:
                goneForeword.setVisibility(View.VISIBLE);
                goneBookmarks.setVisibility(View.VISIBLE);
                goneChapters.setVisibility(View.VISIBLE);
                goneSearch.setVisibility(View.VISIBLE);
                visibleSetting.setVisibility(View.VISIBLE);
                visibleForeword.setVisibility(View.GONE);
                visibleBookmarks.setVisibility(View.GONE);
                visibleChapters.setVisibility(View.GONE);
                visibleSearch.setVisibility(View.GONE);
                goneSetting.setVisibility(View.GONE);
                fragment = new SettingFragment();
                break;
        }
        if (fragment != null) {
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
            fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
        }
    }

    /**
     * Order matters here. The database must be open before setupList loads settings, and initViews
     * must run before setupList uses fontList. The posted tasks run on the main thread only after
     * onCreate returns, so refreshTask at 50 ms and the foreword at 60 ms both find the views
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        database = new BookmarkDatabase(this);
        database.open();
        if (startup == null) {
            startup = new StartupHelper();
        }
        StartupHelper.init();
        handler = new Handler();
        handler.postDelayed(refreshTask, 50);
        initViews();
        setupList();
        // The first screen uses slide-down/slide-up animations, where tab switches use the left
        // transitions. It is pushed onto the back stack like every other screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new ForewordFragment();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_in_up);
                fragmentTransaction.replace(R.id.container_body,fragment).addToBackStack(null).commit();
            }
        }, 60);
    }

    /**
     * Applies the slide-up transition each time the activity comes back to the front, not only on
     * first launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The refresh reposts itself, so it runs until removed here, before the database closes.
        handler.removeCallbacks(refreshTask);
        database.close();
    }

    /**
     * Binding writes nothing into the row views. Its only effect is to set the outer settingId and
     * the static fontSize.
     */
    public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {

        /**
         * The list from the latest loadSettings call. Its size sets how many rows, and so how many
         * bindings, the list has.
         */
        private List<KeyValuePair> items;
        private Context context;

        public SettingAdapter(List<KeyValuePair> items, Context context) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public SettingAdapter.SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Maps the row value to a font type. "small" stays "small" and "medium" stays "medium". A
         * null or empty value gives "medium", and any other text, for example "Large" or "xl",
         * gives "large", since the checks are case-sensitive. The result always lands in fontSize.
         */
        @Override
        public void onBindViewHolder(SettingAdapter.SettingViewHolder holder, int position) {
            String fontType;
            // A null or empty key leaves settingId as it was. With several rows, the last one
            // bound wins.
            if (items.get(position).getKey() != null && !items.get(position).getKey().equals("")) {
                settingId = items.get(position).getKey();
            }

            if (items.get(position).getValue() != null && !items.get(position).getValue().equals("")) {
                if (items.get(position).getValue().equals("small")) {
                    fontType = "small";
                } else {
                    if (items.get(position).getValue().equals("medium")) {
                        fontType = "medium";
                    } else {
                        fontType = "large";
                    }
                }
            } else {
                fontType = "medium";
            }
            fontSize = fontType;
        }


        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the row itself;
         * parent is passed so the row's layout params come from the list.
         */
        public SettingAdapter.SettingViewHolder createHolder(final ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_setting_list, parent, false);
            SettingViewHolder holder = new SettingViewHolder(itemView);
            return holder;
        }

        /**
         * Keeps no references into the row view, since binding reads only the data and never
         * writes to the row.
         */
        public class SettingViewHolder extends RecyclerView.ViewHolder {
            public SettingViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Shows the removal toast for 2.6 seconds, shorter than the 3 seconds of the saved toast.
     * Repeated calls each schedule their own hide.
     */
    public void flashBookmarkRemove() {
        bookmarkRemoveToast.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bookmarkRemoveToast.setVisibility(View.GONE);
            }
        }, 2600);
    }

    /**
     * Also hides both toasts at once, so a toast from a just-tapped bookmark disappears with the
     * icon.
     */
    public void hideBookmarkIcons(){
        bookmarkIcon.setVisibility(View.GONE);
        bookmarkToast.setVisibility(View.GONE);
        bookmarkRemoveToast.setVisibility(View.GONE);
    }

    public void hideHeaderLogo() {
        headerLogo.setVisibility(View.GONE);
    }

    public void showHeaderLogo() {
        headerLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Every activity started from here gets the slide-up transition, applied right after the start
     * request.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateSlideUp();
    }

    /**
     * Only shows the overlay and wires its close button; it does not set the image. The listener
     * is set again on each call, replacing the previous one with the same behaviour.
     */
    public void showPhotoView() {
        photoViewLayout.setVisibility(View.VISIBLE);
        photoCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoViewLayout.setVisibility(View.GONE);
            }
        });
    }

    public void hidePhotoView() {
        photoViewLayout.setVisibility(View.GONE);
    }

    protected void animateSlideUp() {
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    protected void animateSlideDown() {
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    static class StartupHelper {
        static void init() {
        }
    }

}
