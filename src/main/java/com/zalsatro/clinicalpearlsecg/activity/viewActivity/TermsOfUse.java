/*
 * Shows the terms of use on first run and seeds the search content store. onCreate opens a
 * BookmarkDatabase, saves "medium" as the font type and, only when no search items are stored yet,
 * parses contents.json from the assets into QuizItem rows inserted one by one. The agree button
 * goes ahead only when both checkboxes are ticked. It then records acceptance in the "reg_pref"
 * preferences, opens HomeActivity and closes this screen. Opening, resuming and closing each apply
 * slide animations.
 */
package com.zalsatro.clinicalpearlsecg.activity.viewActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.QuizItem;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsOfUse extends AppCompatActivity implements View.OnClickListener {

    private CheckBox agreeCheckA;
    private CheckBox agreeCheckB;
    private TextView termsText;
    private String termsHtml;
    BookmarkDatabase database;
    /**
     * Filled by loadContentFromAsset alongside the database inserts, so it stays empty when items
     * were already stored.
     */
    List<QuizItem> contentItems = new ArrayList<QuizItem>();
    /**
     * Holds the stored search items at creation. Only its size is used, to decide whether seeding
     * is needed.
     */
    private ArrayList<QuizItem> savedItems = new ArrayList<QuizItem>();

    /**
     * Html.fromHtml turns each <br> in the terms into a line break, so blank lines between
     * paragraphs come from the doubled tags.
     */
    private void bindViews() {
        termsText = (TextView) findViewById(R.id.txt_desc);
        termsHtml = "This App serves to help in learning how to read the electrocardiogram (ECG). The intended users of this learning tool principally aimed at are medical students, doctors, nurses and allied health professionals. <br><br>ExampleCare (We) allow you to use this App on these Terms of Use:<br><br>This App should not replace standard medical teaching or learning on the reading or any use of the ECG. Any information sourced from the ECG should be interpreted in the context of a comprehensive professional clinical assessment. Any medical decision made and/or treatment to be provided to a patient should be based on a complete clinical assessment of the patient and not solely on information yielded from use of this App (“App sourced information”). Your use of App sourced information is entirely at your own risk and responsibility.<br><br>You acknowledge and agree as a condition of using this App, that App sourced information is intended as a supplement to, and not a substitute for, the application and exercise of your knowledge, expertise, skill and professional judgment.<br><br>App sourced information should not be construed to indicate that any particular treatment or treatment combination is safe, appropriate or effective in any given patient or that it will generate any particular outcome. This App is not intended to provide medical advice or guidance as to appropriate treatment strategies for individual patients.<br><br>We own the intellectual property in this App. Except for use of this App in accordance with the instructions provided by this App and subject to these Terms of Use, nothing herein shall be construed as granting you any right, title or interest in this App. No use of any name, trade name, trademark, logo or other designation of ExampleCare shall be made without ExampleCare’s express written permission.<br><br>We reserve the right to change the App or any of the Terms of Use at any time without notice. You agree that if you provide feedback to us, We are free to use, without condition, any information provided by you in making changes to the App.<br><br>WE DO NOT MAKE ANY REPRESENTATION AND EXPRESSLY DISCLAIM ANY AND ALL WARRANTIES REGARDING THIS APP, WHETHER EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO REPRESENTATIONS OR WARRANTIES PERTAINING TO MERCHANTABILITY OR FITNESS FOR A PARTICULAR PURPOSE, OR ACCURACY, VALIDITY, COMPLETENESS OF APP SOURCED INFORMATION OR THAT USE OF THE APP WILL BE UNINTERRUPTED OR ERROR-FREE. IN CONNECTION WITH YOUR USE OF THIS APP WE WILL NOT BE LIABLE DIRECTLY OR INDIRECTLY FOR PERSONAL INJURY INCLUDING DEATH, PROPERTY DAMAGE, LOSS OF USE, BUSINESS INTERRUPTION, LOSS OF PROFITS, OR ANY DIRECT, INDIRECT, SPECIAL, INCIDENTAL OR CONSEQUENTIAL DAMAGES, HOWEVER CAUSED AND UNDER ANY BASIS OF LIABILITY, WHETHER FOR BREACH OF WARRANTY, CONTRACT, TORT (INCLUDING NEGLIGENCE), STRICT LIABILITY OR OTHERWISE.<br><br><br>If the Terms of Use set forth above are not acceptable to you, do not use this App.";
        termsText.setText(Html.fromHtml(termsHtml));
        agreeCheckA = (CheckBox) findViewById(R.id.chk_aterm);
        agreeCheckB = (CheckBox) findViewById(R.id.chk_bterm);
        findViewById(R.id.rl_agree).setOnClickListener(this);
    }

    /**
     * Both boxes must be ticked. If either is not, a short toast is shown and false stops the
     * agree handler before anything is stored.
     */
    private boolean validateCheckboxes() {
        if (!agreeCheckA.isChecked() || !agreeCheckB.isChecked()) {
            Toast.makeText(this, "Check the terms & conditions", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reads the whole asset into a buffer sized by available(), decodes it as UTF-8, and expects
     * an object with a "contents" array. Each entry needs id, title, keywords and viewLink, stored
     * as title, subtitle, caption and footer. Items are inserted as they are parsed. If entry
     * three lacks a key, getString throws, and entries one and two stay stored. Errors are only
     * printed: the result is null if reading failed, or the raw text if parsing failed.
     */
    public String loadContentFromAsset(String fileName) {
        String json = null;
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("contents");
            for (int i = 0; i < array.length(); i++) {
                JSONObject contentObject = array.getJSONObject(i);
                QuizItem searchItem = new QuizItem();
                searchItem.setTitle(contentObject.getString("id"));
                searchItem.setSubtitle(contentObject.getString("title"));
                searchItem.setCaption(contentObject.getString("keywords"));
                searchItem.setFooter(contentObject.getString("viewLink"));
                contentItems.add(searchItem);
                database.insertSearchItem(searchItem);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Called after super.finish() so the slide-down animation applies to this screen's exit.
     */
    @Override
    public void finish() {
        super.finish();
        animateSlideDown();
    }

    protected void animateSlideUp() {
        overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
    }

    protected void animateSlideDown() {
        overridePendingTransition(R.anim.slide_in_down,R.anim.slide_out_down);
    }

    /**
     * Only the agree container is registered with this listener, so rl_agree is the only case.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_agree:
                if (!validateCheckboxes()) {
                    return;
                }

                // The flag is written with apply() before HomeActivity starts. It is stored in
                // "reg_pref", separate from the bookmark preferences.
                SharedPreferences sharedPreferences = getSharedPreferences("reg_pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putBoolean("is_terms", true);
                editor.apply();
                intent = new Intent(TermsOfUse.this, HomeActivity.class);
                startActivity(intent);
                // Closing this screen after starting HomeActivity keeps it out of the back stack,
                // so back from the home screen does not return here.
                finish();
                break;
        }
    }

    /**
     * The database must be open before the load and the font write. Seeding runs only when the
     * store is empty, so a later launch does not insert the asset items twice, while "medium" is
     * written on every creation. bindViews runs last, after any seeding has finished on the main
     * thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_use);
        database = new BookmarkDatabase(this);
        database.open();
        savedItems = database.loadSearchItems();
        database.saveFontType("medium");
        if (savedItems.size() != 0) {
            System.out.println("data1 -->" +savedItems.size());
        } else {
            System.out.println("data2 -->" +savedItems.size());
            loadContentFromAsset("contents.json");
        }
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_up);
    }

    /**
     * Closes the database opened in onCreate; this screen holds no other database handle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    /**
     * Every activity started from here, including HomeActivity after agreeing, gets the slide-up
     * transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        animateSlideUp();
    }

}
