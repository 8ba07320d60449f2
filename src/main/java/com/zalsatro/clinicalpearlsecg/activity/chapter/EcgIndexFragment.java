/*
 * Shows a fixed index screen of ECG text entries and tappable picture links inside the home
 * activity. The screen restyles itself from two inputs: fragment arguments that say whether it was
 * opened from the chapter list or from search, and the text-size choice stored on HomeActivity. In
 * search mode every heading and body text view gets the search keyword highlighted before any
 * sizing happens. Tapping a picture link loads a drawable into the activity's preview and shows
 * it. The back key swaps the container back to a new chapter list or search list, depending on the
 * same mode value.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, so one onClick switch serves every picture link registered in
 * bindTextViews. It depends on the host being HomeActivity: each call to showBackButton,
 * hidePhotoView, bindBackButton or previewImage goes through a cast that throws ClassCastException
 * under any other activity.
 */
public class EcgIndexFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout for this screen, assigned in onCreateView. bindTextViews and
     * setupBackNavigation both read it, so they must run after inflation, while the field is still
     * null before that.
     */
    private View rootView;
    /**
     * Both values come from the fragment arguments. mode is compared with "chapters" to pick the
     * list fragment for the back key, and with "search" to turn on highlighting; keyword is only
     * read by highlightKeyword. Each mode.equals call throws NullPointerException if no arguments
     * were supplied.
     */
    private String mode, keyword;
    /**
     * Heading text view from txt_ecg. It is highlighted like the body entries but sized with the
     * 15 group, the same as the picture links.
     */
    private TextView ecgText;
    /**
     * The body text views, txt_1 to txt_51. All of them are highlighted in search mode and sized
     * with the 17 group.
     */
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView text9;
    private TextView text10;
    private TextView text11;
    private TextView text12;
    private TextView text13;
    private TextView text14;
    private TextView text15;
    private TextView text16;
    private TextView text17;
    private TextView text18;
    private TextView text19;
    private TextView text20;
    private TextView text21;
    private TextView text22;
    private TextView text23;
    private TextView text24;
    private TextView text25;
    private TextView text26;
    private TextView text27;
    private TextView text28;
    private TextView text29;
    private TextView text30;
    private TextView text31;
    private TextView text32;
    private TextView text33;
    private TextView text34;
    private TextView text35;
    private TextView text36;
    private TextView text37;
    private TextView text38;
    private TextView text39;
    private TextView text40;
    private TextView text41;
    private TextView text42;
    private TextView text43;
    private TextView text44;
    private TextView text45;
    private TextView text46;
    private TextView text47;
    private TextView text48;
    private TextView text49;
    private TextView text50;
    private TextView text51;
    /**
     * Text views that act as picture links rather than images. Each one is registered with this
     * fragment as its click listener, and onClick matches its view id to a drawable. They are
     * never highlighted and are sized with the 15 group.
     */
    private TextView image1;
    private TextView image2;
    private TextView image3;
    private TextView image4;
    private TextView image5;
    private TextView image6;
    private TextView image8;
    private TextView image9;
    private TextView image10;
    private TextView image11;
    private TextView image12;
    private TextView image13;
    private TextView image14;
    private TextView image15;
    private TextView image16;
    private TextView image17;
    private TextView image18;
    private TextView image19;
    private TextView image20;
    private TextView image21;
    private TextView image22;
    private TextView image23;
    private TextView image24;
    private TextView image25;
    private TextView image26;
    private TextView image27;
    private TextView image28;
    private TextView image281;
    private TextView image282;
    private TextView image29;
    private TextView image30;
    private TextView image31;
    private TextView image32;
    private TextView image33;
    private TextView image34;
    private TextView image35;
    private TextView image36;
    private TextView image37;
    private TextView image38;
    private TextView image39;
    private TextView image40;
    private TextView image41;
    private TextView image42;
    private TextView image43;
    private TextView image44;
    private TextView image45;
    private TextView image46;
    private TextView image47;
    private TextView image48;
    private TextView image49;
    private TextView image50;
    private TextView image51;
    private TextView image52;
    private TextView image53;
    private TextView image54;
    private TextView image55;
    private TextView image56;
    private TextView image57;
    private TextView image58;
    private TextView image59;
    private TextView image60;
    private TextView image61;
    private TextView image62;
    private TextView image63;
    private TextView image64;
    private TextView image65;
    private TextView image66;
    private TextView image67;
    private TextView image68;
    private TextView image69;
    private TextView image70;
    private TextView image71;
    private TextView image72;
    private TextView image73;
    private TextView image74;
    private TextView image75;
    private TextView image76;
    private TextView image77;
    private TextView image78;
    private TextView image79;
    private TextView image80;
    private TextView image81;
    private TextView image82;
    private TextView image83;
    private TextView image84;
    private TextView image85;
    private TextView image86;
    private TextView image87;
    private TextView image88;
    private TextView image89;
    private TextView image90;
    private TextView image91;
    private TextView image92;
    private TextView image93;
    private TextView image94;
    private TextView image95;
    private TextView image96;
    private TextView image97;
    private TextView image98;
    private TextView image99;
    private TextView image100;
    private TextView image101;
    private TextView image102;
    private TextView image103;

    /**
     * Wires up the screen in three ordered passes: find and prepare the text views, highlight them
     * in search mode, then register the picture links and apply the chosen text size. Called only
     * from onCreateView, after rootView is inflated and mode and keyword are read from the
     * arguments.
     */
    private void bindTextViews() {
        this.ecgText = (TextView) rootView.findViewById(R.id.txt_ecg);
        // txt_1 is the only entry whose text is set in code. Html.fromHtml turns the markup into
        // styled text, so "1<sup>o</sup> AV block" shows as "1o AV block" with the "o" raised.
        this.text1 = (TextView) rootView.findViewById(R.id.txt_1);
        // This runs before the search pass, so highlightKeyword sees the rendered characters and
        // not the markup. A search for "sup" therefore finds nothing in this entry.
        this.text1.setText(Html.fromHtml("1<sup>o</sup> AV block"));
        this.text2 = (TextView) rootView.findViewById(R.id.txt_2);
        this.text3 = (TextView) rootView.findViewById(R.id.txt_3);
        this.text4 = (TextView) rootView.findViewById(R.id.txt_4);
        this.text5 = (TextView) rootView.findViewById(R.id.txt_5);
        this.text6 = (TextView) rootView.findViewById(R.id.txt_6);
        this.text7 = (TextView) rootView.findViewById(R.id.txt_7);
        this.text8 = (TextView) rootView.findViewById(R.id.txt_8);
        this.text9 = (TextView) rootView.findViewById(R.id.txt_9);
        this.text10 = (TextView) rootView.findViewById(R.id.txt_10);
        this.text11 = (TextView) rootView.findViewById(R.id.txt_11);
        this.text12 = (TextView) rootView.findViewById(R.id.txt_12);
        this.text13 = (TextView) rootView.findViewById(R.id.txt_13);
        this.text14 = (TextView) rootView.findViewById(R.id.txt_14);
        this.text15 = (TextView) rootView.findViewById(R.id.txt_15);
        this.text16 = (TextView) rootView.findViewById(R.id.txt_16);
        this.text17 = (TextView) rootView.findViewById(R.id.txt_17);
        this.text18 = (TextView) rootView.findViewById(R.id.txt_18);
        this.text19 = (TextView) rootView.findViewById(R.id.txt_19);
        this.text20 = (TextView) rootView.findViewById(R.id.txt_20);
        this.text21 = (TextView) rootView.findViewById(R.id.txt_21);
        this.text22 = (TextView) rootView.findViewById(R.id.txt_22);
        this.text23 = (TextView) rootView.findViewById(R.id.txt_23);
        this.text24 = (TextView) rootView.findViewById(R.id.txt_24);
        this.text25 = (TextView) rootView.findViewById(R.id.txt_25);
        this.text26 = (TextView) rootView.findViewById(R.id.txt_26);
        this.text27 = (TextView) rootView.findViewById(R.id.txt_27);
        this.text28 = (TextView) rootView.findViewById(R.id.txt_28);
        this.text29 = (TextView) rootView.findViewById(R.id.txt_29);
        this.text30 = (TextView) rootView.findViewById(R.id.txt_30);
        this.text31 = (TextView) rootView.findViewById(R.id.txt_31);
        this.text32 = (TextView) rootView.findViewById(R.id.txt_32);
        this.text33 = (TextView) rootView.findViewById(R.id.txt_33);
        this.text34 = (TextView) rootView.findViewById(R.id.txt_34);
        this.text35 = (TextView) rootView.findViewById(R.id.txt_35);
        this.text36 = (TextView) rootView.findViewById(R.id.txt_36);
        this.text37 = (TextView) rootView.findViewById(R.id.txt_37);
        this.text38 = (TextView) rootView.findViewById(R.id.txt_38);
        this.text39 = (TextView) rootView.findViewById(R.id.txt_39);
        this.text40 = (TextView) rootView.findViewById(R.id.txt_40);
        this.text41 = (TextView) rootView.findViewById(R.id.txt_41);
        this.text42 = (TextView) rootView.findViewById(R.id.txt_42);
        this.text43 = (TextView) rootView.findViewById(R.id.txt_43);
        this.text44 = (TextView) rootView.findViewById(R.id.txt_44);
        this.text45 = (TextView) rootView.findViewById(R.id.txt_45);
        this.text46 = (TextView) rootView.findViewById(R.id.txt_46);
        this.text47 = (TextView) rootView.findViewById(R.id.txt_47);
        this.text48 = (TextView) rootView.findViewById(R.id.txt_48);
        this.text49 = (TextView) rootView.findViewById(R.id.txt_49);
        this.text50 = (TextView) rootView.findViewById(R.id.txt_50);
        this.text51 = (TextView) rootView.findViewById(R.id.txt_51);

        // Highlighting is applied only when mode is exactly "search". The "chapters" mode, or any
        // other value, leaves the text as laid out. A null mode throws here, before any view is
        // styled.
        if (mode.equals("search")) {
            // Each call finds every occurrence of keyword in that view's current text and replaces
            // the text with a copy that carries yellow background spans, so the highlight stays
            // until the view's text is set again.
            highlightKeyword(this.ecgText);
            highlightKeyword(this.text1);
            highlightKeyword(this.text2);
            highlightKeyword(this.text3);
            highlightKeyword(this.text4);
            highlightKeyword(this.text5);
            highlightKeyword(this.text6);
            highlightKeyword(this.text7);
            highlightKeyword(this.text8);
            highlightKeyword(this.text9);
            highlightKeyword(this.text10);
            highlightKeyword(this.text11);
            highlightKeyword(this.text12);
            highlightKeyword(this.text13);
            highlightKeyword(this.text14);
            highlightKeyword(this.text15);
            highlightKeyword(this.text16);
            highlightKeyword(this.text17);
            highlightKeyword(this.text18);
            highlightKeyword(this.text19);
            highlightKeyword(this.text20);
            highlightKeyword(this.text21);
            highlightKeyword(this.text22);
            highlightKeyword(this.text23);
            highlightKeyword(this.text24);
            highlightKeyword(this.text25);
            highlightKeyword(this.text26);
            highlightKeyword(this.text27);
            highlightKeyword(this.text28);
            highlightKeyword(this.text29);
            highlightKeyword(this.text30);
            highlightKeyword(this.text31);
            highlightKeyword(this.text32);
            highlightKeyword(this.text33);
            highlightKeyword(this.text34);
            highlightKeyword(this.text35);
            highlightKeyword(this.text36);
            highlightKeyword(this.text37);
            highlightKeyword(this.text38);
            highlightKeyword(this.text39);
            highlightKeyword(this.text40);
            highlightKeyword(this.text41);
            highlightKeyword(this.text42);
            highlightKeyword(this.text43);
            highlightKeyword(this.text44);
            highlightKeyword(this.text45);
            highlightKeyword(this.text46);
            highlightKeyword(this.text47);
            highlightKeyword(this.text48);
            highlightKeyword(this.text49);
            highlightKeyword(this.text50);
            highlightKeyword(this.text51);
        }
        // Each picture link is found by id and gets this fragment as its click listener. Only
        // views registered here reach onClick, and every one of them has a matching case there, so
        // a tap always leads to a drawable.
        this.image1 = (TextView) rootView.findViewById(R.id.txt_img1);
        this.image1.setOnClickListener(this);
        this.image2 = (TextView) rootView.findViewById(R.id.txt_img2);
        this.image2.setOnClickListener(this);
        this.image3 = (TextView) rootView.findViewById(R.id.txt_img3);
        this.image3.setOnClickListener(this);
        this.image4 = (TextView) rootView.findViewById(R.id.txt_img4);
        this.image4.setOnClickListener(this);
        this.image5 = (TextView) rootView.findViewById(R.id.txt_img5);
        this.image5.setOnClickListener(this);
        this.image6 = (TextView) rootView.findViewById(R.id.txt_img6);
        this.image6.setOnClickListener(this);
        this.image8 = (TextView) rootView.findViewById(R.id.txt_img8);
        this.image8.setOnClickListener(this);
        this.image9 = (TextView) rootView.findViewById(R.id.txt_img9);
        this.image9.setOnClickListener(this);
        this.image10 = (TextView) rootView.findViewById(R.id.txt_img10);
        this.image10.setOnClickListener(this);
        this.image11 = (TextView) rootView.findViewById(R.id.txt_img11);
        this.image11.setOnClickListener(this);
        this.image12 = (TextView) rootView.findViewById(R.id.txt_img12);
        this.image12.setOnClickListener(this);
        this.image13 = (TextView) rootView.findViewById(R.id.txt_img13);
        this.image13.setOnClickListener(this);
        this.image14 = (TextView) rootView.findViewById(R.id.txt_img14);
        this.image14.setOnClickListener(this);
        this.image15 = (TextView) rootView.findViewById(R.id.txt_img15);
        this.image15.setOnClickListener(this);
        this.image16 = (TextView) rootView.findViewById(R.id.txt_img16);
        this.image16.setOnClickListener(this);
        this.image17 = (TextView) rootView.findViewById(R.id.txt_img17);
        this.image17.setOnClickListener(this);
        this.image18 = (TextView) rootView.findViewById(R.id.txt_img18);
        this.image18.setOnClickListener(this);
        this.image19 = (TextView) rootView.findViewById(R.id.txt_img19);
        this.image19.setOnClickListener(this);
        this.image20 = (TextView) rootView.findViewById(R.id.txt_img20);
        this.image20.setOnClickListener(this);
        this.image21 = (TextView) rootView.findViewById(R.id.txt_img21);
        this.image21.setOnClickListener(this);
        this.image22 = (TextView) rootView.findViewById(R.id.txt_img22);
        this.image22.setOnClickListener(this);
        this.image23 = (TextView) rootView.findViewById(R.id.txt_img23);
        this.image23.setOnClickListener(this);
        this.image24 = (TextView) rootView.findViewById(R.id.txt_img24);
        this.image24.setOnClickListener(this);
        this.image25 = (TextView) rootView.findViewById(R.id.txt_img25);
        this.image25.setOnClickListener(this);
        this.image26 = (TextView) rootView.findViewById(R.id.txt_img26);
        this.image26.setOnClickListener(this);
        this.image27 = (TextView) rootView.findViewById(R.id.txt_img27);
        this.image27.setOnClickListener(this);
        this.image28 = (TextView) rootView.findViewById(R.id.txt_img28);
        this.image28.setOnClickListener(this);
        // txt_img281 and txt_img282 sit between 28 and 29 in both the fields and the click switch.
        // A new link must be bound here and also given its own case in onClick, or tapping it does
        // nothing.
        this.image281 = (TextView) rootView.findViewById(R.id.txt_img281);
        this.image281.setOnClickListener(this);
        this.image282 = (TextView) rootView.findViewById(R.id.txt_img282);
        this.image282.setOnClickListener(this);
        this.image29 = (TextView) rootView.findViewById(R.id.txt_img29);
        this.image29.setOnClickListener(this);
        this.image30 = (TextView) rootView.findViewById(R.id.txt_img30);
        this.image30.setOnClickListener(this);
        this.image31 = (TextView) rootView.findViewById(R.id.txt_img31);
        this.image31.setOnClickListener(this);
        this.image32 = (TextView) rootView.findViewById(R.id.txt_img32);
        this.image32.setOnClickListener(this);
        this.image33 = (TextView) rootView.findViewById(R.id.txt_img33);
        this.image33.setOnClickListener(this);
        this.image34 = (TextView) rootView.findViewById(R.id.txt_img34);
        this.image34.setOnClickListener(this);
        this.image35 = (TextView) rootView.findViewById(R.id.txt_img35);
        this.image35.setOnClickListener(this);
        this.image36 = (TextView) rootView.findViewById(R.id.txt_img36);
        this.image36.setOnClickListener(this);
        this.image37 = (TextView) rootView.findViewById(R.id.txt_img37);
        this.image37.setOnClickListener(this);
        this.image38 = (TextView) rootView.findViewById(R.id.txt_img38);
        this.image38.setOnClickListener(this);
        this.image39 = (TextView) rootView.findViewById(R.id.txt_img39);
        this.image39.setOnClickListener(this);
        this.image40 = (TextView) rootView.findViewById(R.id.txt_img40);
        this.image40.setOnClickListener(this);
        this.image41 = (TextView) rootView.findViewById(R.id.txt_img41);
        this.image41.setOnClickListener(this);
        this.image42 = (TextView) rootView.findViewById(R.id.txt_img42);
        this.image42.setOnClickListener(this);
        this.image43 = (TextView) rootView.findViewById(R.id.txt_img43);
        this.image43.setOnClickListener(this);
        this.image44 = (TextView) rootView.findViewById(R.id.txt_img44);
        this.image44.setOnClickListener(this);
        this.image45 = (TextView) rootView.findViewById(R.id.txt_img45);
        this.image45.setOnClickListener(this);
        this.image46 = (TextView) rootView.findViewById(R.id.txt_img46);
        this.image46.setOnClickListener(this);
        this.image47 = (TextView) rootView.findViewById(R.id.txt_img47);
        this.image47.setOnClickListener(this);
        this.image48 = (TextView) rootView.findViewById(R.id.txt_img48);
        this.image48.setOnClickListener(this);
        this.image49 = (TextView) rootView.findViewById(R.id.txt_img49);
        this.image49.setOnClickListener(this);
        this.image50 = (TextView) rootView.findViewById(R.id.txt_img50);
        this.image50.setOnClickListener(this);
        this.image51 = (TextView) rootView.findViewById(R.id.txt_img51);
        this.image51.setOnClickListener(this);
        this.image52 = (TextView) rootView.findViewById(R.id.txt_img52);
        this.image52.setOnClickListener(this);
        this.image53 = (TextView) rootView.findViewById(R.id.txt_img53);
        this.image53.setOnClickListener(this);
        this.image54 = (TextView) rootView.findViewById(R.id.txt_img54);
        this.image54.setOnClickListener(this);
        this.image55 = (TextView) rootView.findViewById(R.id.txt_img55);
        this.image55.setOnClickListener(this);
        this.image56 = (TextView) rootView.findViewById(R.id.txt_img56);
        this.image56.setOnClickListener(this);
        this.image57 = (TextView) rootView.findViewById(R.id.txt_img57);
        this.image57.setOnClickListener(this);
        this.image58 = (TextView) rootView.findViewById(R.id.txt_img58);
        this.image58.setOnClickListener(this);
        this.image59 = (TextView) rootView.findViewById(R.id.txt_img59);
        this.image59.setOnClickListener(this);
        this.image60 = (TextView) rootView.findViewById(R.id.txt_img60);
        this.image60.setOnClickListener(this);
        this.image61 = (TextView) rootView.findViewById(R.id.txt_img61);
        this.image61.setOnClickListener(this);
        this.image62 = (TextView) rootView.findViewById(R.id.txt_img62);
        this.image62.setOnClickListener(this);
        this.image63 = (TextView) rootView.findViewById(R.id.txt_img63);
        this.image63.setOnClickListener(this);
        this.image64 = (TextView) rootView.findViewById(R.id.txt_img64);
        this.image64.setOnClickListener(this);
        this.image65 = (TextView) rootView.findViewById(R.id.txt_img65);
        this.image65.setOnClickListener(this);
        this.image66 = (TextView) rootView.findViewById(R.id.txt_img66);
        this.image66.setOnClickListener(this);
        this.image67 = (TextView) rootView.findViewById(R.id.txt_img67);
        this.image67.setOnClickListener(this);
        this.image68 = (TextView) rootView.findViewById(R.id.txt_img68);
        this.image68.setOnClickListener(this);
        this.image69 = (TextView) rootView.findViewById(R.id.txt_img69);
        this.image69.setOnClickListener(this);
        this.image70 = (TextView) rootView.findViewById(R.id.txt_img70);
        this.image70.setOnClickListener(this);
        this.image71 = (TextView) rootView.findViewById(R.id.txt_img71);
        this.image71.setOnClickListener(this);
        this.image72 = (TextView) rootView.findViewById(R.id.txt_img72);
        this.image72.setOnClickListener(this);
        this.image73 = (TextView) rootView.findViewById(R.id.txt_img73);
        this.image73.setOnClickListener(this);
        this.image74 = (TextView) rootView.findViewById(R.id.txt_img74);
        this.image74.setOnClickListener(this);
        this.image75 = (TextView) rootView.findViewById(R.id.txt_img75);
        this.image75.setOnClickListener(this);
        this.image76 = (TextView) rootView.findViewById(R.id.txt_img76);
        this.image76.setOnClickListener(this);
        this.image77 = (TextView) rootView.findViewById(R.id.txt_img77);
        this.image77.setOnClickListener(this);
        this.image78 = (TextView) rootView.findViewById(R.id.txt_img78);
        this.image78.setOnClickListener(this);
        this.image79 = (TextView) rootView.findViewById(R.id.txt_img79);
        this.image79.setOnClickListener(this);
        this.image80 = (TextView) rootView.findViewById(R.id.txt_img80);
        this.image80.setOnClickListener(this);
        this.image81 = (TextView) rootView.findViewById(R.id.txt_img81);
        this.image81.setOnClickListener(this);
        this.image82 = (TextView) rootView.findViewById(R.id.txt_img82);
        this.image82.setOnClickListener(this);
        this.image83 = (TextView) rootView.findViewById(R.id.txt_img83);
        this.image83.setOnClickListener(this);
        this.image84 = (TextView) rootView.findViewById(R.id.txt_img84);
        this.image84.setOnClickListener(this);
        this.image85 = (TextView) rootView.findViewById(R.id.txt_img85);
        this.image85.setOnClickListener(this);
        this.image86 = (TextView) rootView.findViewById(R.id.txt_img86);
        this.image86.setOnClickListener(this);
        this.image87 = (TextView) rootView.findViewById(R.id.txt_img87);
        this.image87.setOnClickListener(this);
        this.image88 = (TextView) rootView.findViewById(R.id.txt_img88);
        this.image88.setOnClickListener(this);
        this.image89 = (TextView) rootView.findViewById(R.id.txt_img89);
        this.image89.setOnClickListener(this);
        this.image90 = (TextView) rootView.findViewById(R.id.txt_img90);
        this.image90.setOnClickListener(this);
        this.image91 = (TextView) rootView.findViewById(R.id.txt_img91);
        this.image91.setOnClickListener(this);
        this.image92 = (TextView) rootView.findViewById(R.id.txt_img92);
        this.image92.setOnClickListener(this);
        this.image93 = (TextView) rootView.findViewById(R.id.txt_img93);
        this.image93.setOnClickListener(this);
        this.image94 = (TextView) rootView.findViewById(R.id.txt_img94);
        this.image94.setOnClickListener(this);
        this.image95 = (TextView) rootView.findViewById(R.id.txt_img95);
        this.image95.setOnClickListener(this);
        this.image96 = (TextView) rootView.findViewById(R.id.txt_img96);
        this.image96.setOnClickListener(this);
        this.image97 = (TextView) rootView.findViewById(R.id.txt_img97);
        this.image97.setOnClickListener(this);
        this.image98 = (TextView) rootView.findViewById(R.id.txt_img98);
        this.image98.setOnClickListener(this);
        this.image99 = (TextView) rootView.findViewById(R.id.txt_img99);
        this.image99.setOnClickListener(this);
        this.image100 = (TextView) rootView.findViewById(R.id.txt_img100);
        this.image100.setOnClickListener(this);
        this.image101 = (TextView) rootView.findViewById(R.id.txt_img101);
        this.image101.setOnClickListener(this);
        this.image102 = (TextView) rootView.findViewById(R.id.txt_img102);
        this.image102.setOnClickListener(this);
        this.image103 = (TextView) rootView.findViewById(R.id.txt_img103);
        this.image103.setOnClickListener(this);

        // Text size chosen in the home screen: "small", "medium" or "large"
        switch (HomeActivity.fontSize) {
            // Small setting: each body entry goes through applySmallTextSize with 17.0f, which
            // resolves to the txt_14 dimension. For example, text5 ends up at the pixel size of
            // R.dimen.txt_14 on this device. An unmatched fontSize value skips every case, so the
            // layout's own sizes stay, while a null fontSize throws, because switching on a null
            // String does.
            case "small":
                applySmallTextSize(this.text1, 17.0f);
                applySmallTextSize(this.text2, 17.0f);
                applySmallTextSize(this.text3, 17.0f);
                applySmallTextSize(this.text4, 17.0f);
                applySmallTextSize(this.text5, 17.0f);
                applySmallTextSize(this.text6, 17.0f);
                applySmallTextSize(this.text7, 17.0f);
                applySmallTextSize(this.text8, 17.0f);
                applySmallTextSize(this.text9, 17.0f);
                applySmallTextSize(this.text10, 17.0f);
                applySmallTextSize(this.text11, 17.0f);
                applySmallTextSize(this.text12, 17.0f);
                applySmallTextSize(this.text13, 17.0f);
                applySmallTextSize(this.text14, 17.0f);
                applySmallTextSize(this.text15, 17.0f);
                applySmallTextSize(this.text16, 17.0f);
                applySmallTextSize(this.text17, 17.0f);
                applySmallTextSize(this.text18, 17.0f);
                applySmallTextSize(this.text19, 17.0f);
                applySmallTextSize(this.text20, 17.0f);
                applySmallTextSize(this.text21, 17.0f);
                applySmallTextSize(this.text22, 17.0f);
                applySmallTextSize(this.text23, 17.0f);
                applySmallTextSize(this.text24, 17.0f);
                applySmallTextSize(this.text25, 17.0f);
                applySmallTextSize(this.text26, 17.0f);
                applySmallTextSize(this.text27, 17.0f);
                applySmallTextSize(this.text28, 17.0f);
                applySmallTextSize(this.text29, 17.0f);
                applySmallTextSize(this.text30, 17.0f);
                applySmallTextSize(this.text31, 17.0f);
                applySmallTextSize(this.text32, 17.0f);
                applySmallTextSize(this.text33, 17.0f);
                applySmallTextSize(this.text34, 17.0f);
                applySmallTextSize(this.text35, 17.0f);
                applySmallTextSize(this.text36, 17.0f);
                applySmallTextSize(this.text37, 17.0f);
                applySmallTextSize(this.text38, 17.0f);
                applySmallTextSize(this.text39, 17.0f);
                applySmallTextSize(this.text40, 17.0f);
                applySmallTextSize(this.text41, 17.0f);
                applySmallTextSize(this.text42, 17.0f);
                applySmallTextSize(this.text43, 17.0f);
                applySmallTextSize(this.text44, 17.0f);
                applySmallTextSize(this.text45, 17.0f);
                applySmallTextSize(this.text46, 17.0f);
                applySmallTextSize(this.text47, 17.0f);
                applySmallTextSize(this.text48, 17.0f);
                applySmallTextSize(this.text49, 17.0f);
                applySmallTextSize(this.text50, 17.0f);
                applySmallTextSize(this.text51, 17.0f);

                // The heading and the picture links use the 15 group, which applySmallTextSize
                // maps to txt_12, keeping them one step below the body text in every setting.
                applySmallTextSize(this.ecgText, 15.0f);
                applySmallTextSize(this.image1, 15.0f);
                applySmallTextSize(this.image2, 15.0f);
                applySmallTextSize(this.image3, 15.0f);
                applySmallTextSize(this.image4, 15.0f);
                applySmallTextSize(this.image5, 15.0f);
                applySmallTextSize(this.image6, 15.0f);
                applySmallTextSize(this.image8, 15.0f);
                applySmallTextSize(this.image9, 15.0f);
                applySmallTextSize(this.image10, 15.0f);
                applySmallTextSize(this.image11, 15.0f);
                applySmallTextSize(this.image12, 15.0f);
                applySmallTextSize(this.image13, 15.0f);
                applySmallTextSize(this.image14, 15.0f);
                applySmallTextSize(this.image15, 15.0f);
                applySmallTextSize(this.image16, 15.0f);
                applySmallTextSize(this.image17, 15.0f);
                applySmallTextSize(this.image18, 15.0f);
                applySmallTextSize(this.image19, 15.0f);
                applySmallTextSize(this.image20, 15.0f);
                applySmallTextSize(this.image21, 15.0f);
                applySmallTextSize(this.image22, 15.0f);
                applySmallTextSize(this.image23, 15.0f);
                applySmallTextSize(this.image24, 15.0f);
                applySmallTextSize(this.image25, 15.0f);
                applySmallTextSize(this.image26, 15.0f);
                applySmallTextSize(this.image27, 15.0f);
                applySmallTextSize(this.image28, 15.0f);
                applySmallTextSize(this.image281, 15.0f);
                applySmallTextSize(this.image282, 15.0f);
                applySmallTextSize(this.image29, 15.0f);
                applySmallTextSize(this.image30, 15.0f);
                applySmallTextSize(this.image31, 15.0f);
                applySmallTextSize(this.image32, 15.0f);
                applySmallTextSize(this.image33, 15.0f);
                applySmallTextSize(this.image34, 15.0f);
                applySmallTextSize(this.image35, 15.0f);
                applySmallTextSize(this.image36, 15.0f);
                applySmallTextSize(this.image37, 15.0f);
                applySmallTextSize(this.image38, 15.0f);
                applySmallTextSize(this.image39, 15.0f);
                applySmallTextSize(this.image40, 15.0f);
                applySmallTextSize(this.image41, 15.0f);
                applySmallTextSize(this.image42, 15.0f);
                applySmallTextSize(this.image43, 15.0f);
                applySmallTextSize(this.image44, 15.0f);
                applySmallTextSize(this.image45, 15.0f);
                applySmallTextSize(this.image46, 15.0f);
                applySmallTextSize(this.image47, 15.0f);
                applySmallTextSize(this.image48, 15.0f);
                applySmallTextSize(this.image49, 15.0f);
                applySmallTextSize(this.image50, 15.0f);
                applySmallTextSize(this.image51, 15.0f);
                applySmallTextSize(this.image52, 15.0f);
                applySmallTextSize(this.image53, 15.0f);
                applySmallTextSize(this.image54, 15.0f);
                applySmallTextSize(this.image55, 15.0f);
                applySmallTextSize(this.image56, 15.0f);
                applySmallTextSize(this.image57, 15.0f);
                applySmallTextSize(this.image58, 15.0f);
                applySmallTextSize(this.image59, 15.0f);
                applySmallTextSize(this.image60, 15.0f);
                applySmallTextSize(this.image61, 15.0f);
                applySmallTextSize(this.image62, 15.0f);
                applySmallTextSize(this.image63, 15.0f);
                applySmallTextSize(this.image64, 15.0f);
                applySmallTextSize(this.image65, 15.0f);
                applySmallTextSize(this.image66, 15.0f);
                applySmallTextSize(this.image67, 15.0f);
                applySmallTextSize(this.image68, 15.0f);
                applySmallTextSize(this.image69, 15.0f);
                applySmallTextSize(this.image70, 15.0f);
                applySmallTextSize(this.image71, 15.0f);
                applySmallTextSize(this.image72, 15.0f);
                applySmallTextSize(this.image73, 15.0f);
                applySmallTextSize(this.image74, 15.0f);
                applySmallTextSize(this.image75, 15.0f);
                applySmallTextSize(this.image76, 15.0f);
                applySmallTextSize(this.image77, 15.0f);
                applySmallTextSize(this.image78, 15.0f);
                applySmallTextSize(this.image79, 15.0f);
                applySmallTextSize(this.image80, 15.0f);
                applySmallTextSize(this.image81, 15.0f);
                applySmallTextSize(this.image82, 15.0f);
                applySmallTextSize(this.image83, 15.0f);
                applySmallTextSize(this.image84, 15.0f);
                applySmallTextSize(this.image85, 15.0f);
                applySmallTextSize(this.image86, 15.0f);
                applySmallTextSize(this.image87, 15.0f);
                applySmallTextSize(this.image88, 15.0f);
                applySmallTextSize(this.image89, 15.0f);
                applySmallTextSize(this.image90, 15.0f);
                applySmallTextSize(this.image91, 15.0f);
                applySmallTextSize(this.image92, 15.0f);
                applySmallTextSize(this.image93, 15.0f);
                applySmallTextSize(this.image94, 15.0f);
                applySmallTextSize(this.image95, 15.0f);
                applySmallTextSize(this.image96, 15.0f);
                applySmallTextSize(this.image97, 15.0f);
                applySmallTextSize(this.image98, 15.0f);
                applySmallTextSize(this.image99, 15.0f);
                applySmallTextSize(this.image100, 15.0f);
                applySmallTextSize(this.image101, 15.0f);
                applySmallTextSize(this.image102, 15.0f);
                applySmallTextSize(this.image103, 15.0f);
                break;
            // Medium setting: 17.0f maps to txt_17 for the body and 15.0f maps to txt_15 for the
            // heading and links, so both groups use the dimension that matches their group value.
            case "medium":
                applyMediumTextSize(this.text1, 17.0f);
                applyMediumTextSize(this.text2, 17.0f);
                applyMediumTextSize(this.text3, 17.0f);
                applyMediumTextSize(this.text4, 17.0f);
                applyMediumTextSize(this.text5, 17.0f);
                applyMediumTextSize(this.text6, 17.0f);
                applyMediumTextSize(this.text7, 17.0f);
                applyMediumTextSize(this.text8, 17.0f);
                applyMediumTextSize(this.text9, 17.0f);
                applyMediumTextSize(this.text10, 17.0f);
                applyMediumTextSize(this.text11, 17.0f);
                applyMediumTextSize(this.text12, 17.0f);
                applyMediumTextSize(this.text13, 17.0f);
                applyMediumTextSize(this.text14, 17.0f);
                applyMediumTextSize(this.text15, 17.0f);
                applyMediumTextSize(this.text16, 17.0f);
                applyMediumTextSize(this.text17, 17.0f);
                applyMediumTextSize(this.text18, 17.0f);
                applyMediumTextSize(this.text19, 17.0f);
                applyMediumTextSize(this.text20, 17.0f);
                applyMediumTextSize(this.text21, 17.0f);
                applyMediumTextSize(this.text22, 17.0f);
                applyMediumTextSize(this.text23, 17.0f);
                applyMediumTextSize(this.text24, 17.0f);
                applyMediumTextSize(this.text25, 17.0f);
                applyMediumTextSize(this.text26, 17.0f);
                applyMediumTextSize(this.text27, 17.0f);
                applyMediumTextSize(this.text28, 17.0f);
                applyMediumTextSize(this.text29, 17.0f);
                applyMediumTextSize(this.text30, 17.0f);
                applyMediumTextSize(this.text31, 17.0f);
                applyMediumTextSize(this.text32, 17.0f);
                applyMediumTextSize(this.text33, 17.0f);
                applyMediumTextSize(this.text34, 17.0f);
                applyMediumTextSize(this.text35, 17.0f);
                applyMediumTextSize(this.text36, 17.0f);
                applyMediumTextSize(this.text37, 17.0f);
                applyMediumTextSize(this.text38, 17.0f);
                applyMediumTextSize(this.text39, 17.0f);
                applyMediumTextSize(this.text40, 17.0f);
                applyMediumTextSize(this.text41, 17.0f);
                applyMediumTextSize(this.text42, 17.0f);
                applyMediumTextSize(this.text43, 17.0f);
                applyMediumTextSize(this.text44, 17.0f);
                applyMediumTextSize(this.text45, 17.0f);
                applyMediumTextSize(this.text46, 17.0f);
                applyMediumTextSize(this.text47, 17.0f);
                applyMediumTextSize(this.text48, 17.0f);
                applyMediumTextSize(this.text49, 17.0f);
                applyMediumTextSize(this.text50, 17.0f);
                applyMediumTextSize(this.text51, 17.0f);

                // Setting the same size twice gives the same result as setting it once, since each
                // call replaces the size outright.
                applyMediumTextSize(this.ecgText, 15.0f);
                applyMediumTextSize(this.ecgText, 15.0f);
                applyMediumTextSize(this.image1, 15.0f);
                applyMediumTextSize(this.image2, 15.0f);
                applyMediumTextSize(this.image3, 15.0f);
                applyMediumTextSize(this.image4, 15.0f);
                applyMediumTextSize(this.image5, 15.0f);
                applyMediumTextSize(this.image6, 15.0f);
                applyMediumTextSize(this.image8, 15.0f);
                applyMediumTextSize(this.image9, 15.0f);
                applyMediumTextSize(this.image10, 15.0f);
                applyMediumTextSize(this.image11, 15.0f);
                applyMediumTextSize(this.image12, 15.0f);
                applyMediumTextSize(this.image13, 15.0f);
                applyMediumTextSize(this.image14, 15.0f);
                applyMediumTextSize(this.image15, 15.0f);
                applyMediumTextSize(this.image16, 15.0f);
                applyMediumTextSize(this.image17, 15.0f);
                applyMediumTextSize(this.image18, 15.0f);
                applyMediumTextSize(this.image19, 15.0f);
                applyMediumTextSize(this.image20, 15.0f);
                applyMediumTextSize(this.image21, 15.0f);
                applyMediumTextSize(this.image22, 15.0f);
                applyMediumTextSize(this.image23, 15.0f);
                applyMediumTextSize(this.image24, 15.0f);
                applyMediumTextSize(this.image25, 15.0f);
                applyMediumTextSize(this.image26, 15.0f);
                applyMediumTextSize(this.image27, 15.0f);
                applyMediumTextSize(this.image28, 15.0f);
                applyMediumTextSize(this.image281, 15.0f);
                applyMediumTextSize(this.image282, 15.0f);
                applyMediumTextSize(this.image29, 15.0f);
                applyMediumTextSize(this.image30, 15.0f);
                applyMediumTextSize(this.image31, 15.0f);
                applyMediumTextSize(this.image32, 15.0f);
                applyMediumTextSize(this.image33, 15.0f);
                applyMediumTextSize(this.image34, 15.0f);
                applyMediumTextSize(this.image35, 15.0f);
                applyMediumTextSize(this.image36, 15.0f);
                applyMediumTextSize(this.image37, 15.0f);
                applyMediumTextSize(this.image38, 15.0f);
                applyMediumTextSize(this.image39, 15.0f);
                applyMediumTextSize(this.image40, 15.0f);
                applyMediumTextSize(this.image41, 15.0f);
                applyMediumTextSize(this.image42, 15.0f);
                applyMediumTextSize(this.image43, 15.0f);
                applyMediumTextSize(this.image44, 15.0f);
                applyMediumTextSize(this.image45, 15.0f);
                applyMediumTextSize(this.image46, 15.0f);
                applyMediumTextSize(this.image47, 15.0f);
                applyMediumTextSize(this.image48, 15.0f);
                applyMediumTextSize(this.image49, 15.0f);
                applyMediumTextSize(this.image50, 15.0f);
                applyMediumTextSize(this.image51, 15.0f);
                applyMediumTextSize(this.image52, 15.0f);
                applyMediumTextSize(this.image53, 15.0f);
                applyMediumTextSize(this.image54, 15.0f);
                applyMediumTextSize(this.image55, 15.0f);
                applyMediumTextSize(this.image56, 15.0f);
                applyMediumTextSize(this.image57, 15.0f);
                applyMediumTextSize(this.image58, 15.0f);
                applyMediumTextSize(this.image59, 15.0f);
                applyMediumTextSize(this.image60, 15.0f);
                applyMediumTextSize(this.image61, 15.0f);
                applyMediumTextSize(this.image62, 15.0f);
                applyMediumTextSize(this.image63, 15.0f);
                applyMediumTextSize(this.image64, 15.0f);
                applyMediumTextSize(this.image65, 15.0f);
                applyMediumTextSize(this.image66, 15.0f);
                applyMediumTextSize(this.image67, 15.0f);
                applyMediumTextSize(this.image68, 15.0f);
                applyMediumTextSize(this.image69, 15.0f);
                applyMediumTextSize(this.image70, 15.0f);
                applyMediumTextSize(this.image71, 15.0f);
                applyMediumTextSize(this.image72, 15.0f);
                applyMediumTextSize(this.image73, 15.0f);
                applyMediumTextSize(this.image74, 15.0f);
                applyMediumTextSize(this.image75, 15.0f);
                applyMediumTextSize(this.image76, 15.0f);
                applyMediumTextSize(this.image77, 15.0f);
                applyMediumTextSize(this.image78, 15.0f);
                applyMediumTextSize(this.image79, 15.0f);
                applyMediumTextSize(this.image80, 15.0f);
                applyMediumTextSize(this.image81, 15.0f);
                applyMediumTextSize(this.image82, 15.0f);
                applyMediumTextSize(this.image83, 15.0f);
                applyMediumTextSize(this.image84, 15.0f);
                applyMediumTextSize(this.image85, 15.0f);
                applyMediumTextSize(this.image86, 15.0f);
                applyMediumTextSize(this.image87, 15.0f);
                applyMediumTextSize(this.image88, 15.0f);
                applyMediumTextSize(this.image89, 15.0f);
                applyMediumTextSize(this.image90, 15.0f);
                applyMediumTextSize(this.image91, 15.0f);
                applyMediumTextSize(this.image92, 15.0f);
                applyMediumTextSize(this.image93, 15.0f);
                applyMediumTextSize(this.image94, 15.0f);
                applyMediumTextSize(this.image95, 15.0f);
                applyMediumTextSize(this.image96, 15.0f);
                applyMediumTextSize(this.image97, 15.0f);
                applyMediumTextSize(this.image98, 15.0f);
                applyMediumTextSize(this.image99, 15.0f);
                applyMediumTextSize(this.image100, 15.0f);
                applyMediumTextSize(this.image101, 15.0f);
                applyMediumTextSize(this.image102, 15.0f);
                applyMediumTextSize(this.image103, 15.0f);
                break;
            // Large setting: 17.0f maps to txt_20 and 15.0f maps to txt_18, so both groups move up
            // by three steps from the medium dimensions.
            case "large":
                applyLargeTextSize(this.text1, 17.0f);
                applyLargeTextSize(this.text2, 17.0f);
                applyLargeTextSize(this.text3, 17.0f);
                applyLargeTextSize(this.text4, 17.0f);
                applyLargeTextSize(this.text5, 17.0f);
                applyLargeTextSize(this.text6, 17.0f);
                applyLargeTextSize(this.text7, 17.0f);
                applyLargeTextSize(this.text8, 17.0f);
                applyLargeTextSize(this.text9, 17.0f);
                applyLargeTextSize(this.text10, 17.0f);
                applyLargeTextSize(this.text11, 17.0f);
                applyLargeTextSize(this.text12, 17.0f);
                applyLargeTextSize(this.text13, 17.0f);
                applyLargeTextSize(this.text14, 17.0f);
                applyLargeTextSize(this.text15, 17.0f);
                applyLargeTextSize(this.text16, 17.0f);
                applyLargeTextSize(this.text17, 17.0f);
                applyLargeTextSize(this.text18, 17.0f);
                applyLargeTextSize(this.text19, 17.0f);
                applyLargeTextSize(this.text20, 17.0f);
                applyLargeTextSize(this.text21, 17.0f);
                applyLargeTextSize(this.text22, 17.0f);
                applyLargeTextSize(this.text23, 17.0f);
                applyLargeTextSize(this.text24, 17.0f);
                applyLargeTextSize(this.text25, 17.0f);
                applyLargeTextSize(this.text26, 17.0f);
                applyLargeTextSize(this.text27, 17.0f);
                applyLargeTextSize(this.text28, 17.0f);
                applyLargeTextSize(this.text29, 17.0f);
                applyLargeTextSize(this.text30, 17.0f);
                applyLargeTextSize(this.text31, 17.0f);
                applyLargeTextSize(this.text32, 17.0f);
                applyLargeTextSize(this.text33, 17.0f);
                applyLargeTextSize(this.text34, 17.0f);
                applyLargeTextSize(this.text35, 17.0f);
                applyLargeTextSize(this.text36, 17.0f);
                applyLargeTextSize(this.text37, 17.0f);
                applyLargeTextSize(this.text38, 17.0f);
                applyLargeTextSize(this.text39, 17.0f);
                applyLargeTextSize(this.text40, 17.0f);
                applyLargeTextSize(this.text41, 17.0f);
                applyLargeTextSize(this.text42, 17.0f);
                applyLargeTextSize(this.text43, 17.0f);
                applyLargeTextSize(this.text44, 17.0f);
                applyLargeTextSize(this.text45, 17.0f);
                applyLargeTextSize(this.text46, 17.0f);
                applyLargeTextSize(this.text47, 17.0f);
                applyLargeTextSize(this.text48, 17.0f);
                applyLargeTextSize(this.text49, 17.0f);
                applyLargeTextSize(this.text50, 17.0f);
                applyLargeTextSize(this.text51, 17.0f);

                // As in the medium branch, the heading takes the 15 group, resolving here to
                // R.dimen.txt_18.
                applyLargeTextSize(this.ecgText, 15.0f);
                applyLargeTextSize(this.ecgText, 15.0f);
                applyLargeTextSize(this.image1, 15.0f);
                applyLargeTextSize(this.image2, 15.0f);
                applyLargeTextSize(this.image3, 15.0f);
                applyLargeTextSize(this.image4, 15.0f);
                applyLargeTextSize(this.image5, 15.0f);
                applyLargeTextSize(this.image6, 15.0f);
                applyLargeTextSize(this.image8, 15.0f);
                applyLargeTextSize(this.image9, 15.0f);
                applyLargeTextSize(this.image10, 15.0f);
                applyLargeTextSize(this.image11, 15.0f);
                applyLargeTextSize(this.image12, 15.0f);
                applyLargeTextSize(this.image13, 15.0f);
                applyLargeTextSize(this.image14, 15.0f);
                applyLargeTextSize(this.image15, 15.0f);
                applyLargeTextSize(this.image16, 15.0f);
                applyLargeTextSize(this.image17, 15.0f);
                applyLargeTextSize(this.image18, 15.0f);
                applyLargeTextSize(this.image19, 15.0f);
                applyLargeTextSize(this.image20, 15.0f);
                applyLargeTextSize(this.image21, 15.0f);
                applyLargeTextSize(this.image22, 15.0f);
                applyLargeTextSize(this.image23, 15.0f);
                applyLargeTextSize(this.image24, 15.0f);
                applyLargeTextSize(this.image25, 15.0f);
                applyLargeTextSize(this.image26, 15.0f);
                applyLargeTextSize(this.image27, 15.0f);
                applyLargeTextSize(this.image28, 15.0f);
                applyLargeTextSize(this.image281, 15.0f);
                applyLargeTextSize(this.image282, 15.0f);
                applyLargeTextSize(this.image29, 15.0f);
                applyLargeTextSize(this.image30, 15.0f);
                applyLargeTextSize(this.image31, 15.0f);
                applyLargeTextSize(this.image32, 15.0f);
                applyLargeTextSize(this.image33, 15.0f);
                applyLargeTextSize(this.image34, 15.0f);
                applyLargeTextSize(this.image35, 15.0f);
                applyLargeTextSize(this.image36, 15.0f);
                applyLargeTextSize(this.image37, 15.0f);
                applyLargeTextSize(this.image38, 15.0f);
                applyLargeTextSize(this.image39, 15.0f);
                applyLargeTextSize(this.image40, 15.0f);
                applyLargeTextSize(this.image41, 15.0f);
                applyLargeTextSize(this.image42, 15.0f);
                applyLargeTextSize(this.image43, 15.0f);
                applyLargeTextSize(this.image44, 15.0f);
                applyLargeTextSize(this.image45, 15.0f);
                applyLargeTextSize(this.image46, 15.0f);
                applyLargeTextSize(this.image47, 15.0f);
                applyLargeTextSize(this.image48, 15.0f);
                applyLargeTextSize(this.image49, 15.0f);
                applyLargeTextSize(this.image50, 15.0f);
                applyLargeTextSize(this.image51, 15.0f);
                applyLargeTextSize(this.image52, 15.0f);
                applyLargeTextSize(this.image53, 15.0f);
                applyLargeTextSize(this.image54, 15.0f);
                applyLargeTextSize(this.image55, 15.0f);
                applyLargeTextSize(this.image56, 15.0f);
                applyLargeTextSize(this.image57, 15.0f);
                applyLargeTextSize(this.image58, 15.0f);
                applyLargeTextSize(this.image59, 15.0f);
                applyLargeTextSize(this.image60, 15.0f);
                applyLargeTextSize(this.image61, 15.0f);
                applyLargeTextSize(this.image62, 15.0f);
                applyLargeTextSize(this.image63, 15.0f);
                applyLargeTextSize(this.image64, 15.0f);
                applyLargeTextSize(this.image65, 15.0f);
                applyLargeTextSize(this.image66, 15.0f);
                applyLargeTextSize(this.image67, 15.0f);
                applyLargeTextSize(this.image68, 15.0f);
                applyLargeTextSize(this.image69, 15.0f);
                applyLargeTextSize(this.image70, 15.0f);
                applyLargeTextSize(this.image71, 15.0f);
                applyLargeTextSize(this.image72, 15.0f);
                applyLargeTextSize(this.image73, 15.0f);
                applyLargeTextSize(this.image74, 15.0f);
                applyLargeTextSize(this.image75, 15.0f);
                applyLargeTextSize(this.image76, 15.0f);
                applyLargeTextSize(this.image77, 15.0f);
                applyLargeTextSize(this.image78, 15.0f);
                applyLargeTextSize(this.image79, 15.0f);
                applyLargeTextSize(this.image80, 15.0f);
                applyLargeTextSize(this.image81, 15.0f);
                applyLargeTextSize(this.image82, 15.0f);
                applyLargeTextSize(this.image83, 15.0f);
                applyLargeTextSize(this.image84, 15.0f);
                applyLargeTextSize(this.image85, 15.0f);
                applyLargeTextSize(this.image86, 15.0f);
                applyLargeTextSize(this.image87, 15.0f);
                applyLargeTextSize(this.image88, 15.0f);
                applyLargeTextSize(this.image89, 15.0f);
                applyLargeTextSize(this.image90, 15.0f);
                applyLargeTextSize(this.image91, 15.0f);
                applyLargeTextSize(this.image92, 15.0f);
                applyLargeTextSize(this.image93, 15.0f);
                applyLargeTextSize(this.image94, 15.0f);
                applyLargeTextSize(this.image95, 15.0f);
                applyLargeTextSize(this.image96, 15.0f);
                applyLargeTextSize(this.image97, 15.0f);
                applyLargeTextSize(this.image98, 15.0f);
                applyLargeTextSize(this.image99, 15.0f);
                applyLargeTextSize(this.image100, 15.0f);
                applyLargeTextSize(this.image101, 15.0f);
                applyLargeTextSize(this.image102, 15.0f);
                applyLargeTextSize(this.image103, 15.0f);
                break;
        }
    }

    /**
     * Handles the hardware back key on the root view itself instead of leaving it to the activity.
     * The replacement list fragment is picked with the same "chapters" test that
     * openContentFragment uses.
     */
    private void setupBackNavigation() {
        // An OnKeyListener only receives events while its view has focus. Making rootView
        // focusable in touch mode and requesting focus lets the listener see the back key without
        // any child view being selected first.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Each key press arrives as an ACTION_DOWN followed by an ACTION_UP. Acting only
                // on the up event together with KEYCODE_BACK makes the transaction run once per
                // press instead of twice.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // getActivity() is only valid while the fragment is attached. The listener
                    // lives on rootView, so it fires only while this screen's view exists.
                    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                    // setCustomAnimations applies to the operations added to the transaction after
                    // it, so it has to come before the replace to animate the switch to the list.
                    trans.setCustomAnimations(R.anim.trans_right_in,R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // mode "chapters" returns to ChapterListFragment2. Any other value, including
                    // "search", returns to SearchFragment.
                    Fragment fragment;
                    if (mode.equals("chapters"))
                        fragment = new ChapterListFragment2();
                    else
                        fragment = new SearchFragment();
                    // The new list fragment is placed into R.id.container_body. It is a new
                    // instance, not the one handed to the activity through bindBackButton.
                    trans.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    // Returning true consumes the back key, so the activity's own back handling
                    // does not also run on this press.
                    return true;
                }
                // All other keys, and the down half of the back key, are passed on unhandled.
                return false;
            }
        });
    }

    // Hands the activity the list this screen was opened from
    private void openContentFragment() {

        // Builds a fresh list fragment with the same mode test as the back key handler and gives
        // it to the activity. It is not the instance that setupBackNavigation later creates.
        Fragment fragment;
        if(mode.equals("chapters"))
            fragment = new ChapterListFragment2();
        else
            fragment = new SearchFragment();

        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    /**
     * Sets up the host's chrome, reads the arguments, then runs the three setup methods in a fixed
     * order. bindTextViews needs mode and keyword already set, and the back handler needs rootView
     * inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here would add it twice.
        rootView = inflater.inflate(R.layout.fragment_ecgindex, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Without arguments, mode and keyword stay null, and the first mode.equals in
        // bindTextViews throws. Callers must always supply both values.
        if (getArguments() != null) {
            // The mode is stored under the key "chapters", not under a key named mode, so a caller
            // must put "chapters" or "search" under that key.
            mode = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
        }

        // Order matters here: bindTextViews reads mode and keyword, openContentFragment reads
        // mode, and setupBackNavigation reads mode again inside its listener at key time.
        bindTextViews();
        openContentFragment();
        setupBackNavigation();

        // The returned view is the one whose focus and key listener were just set up, so back-key
        // handling depends on it staying focused.
        return rootView;
    }

    /**
     * Adds a yellow background span over every case-insensitive, literal match of keyword in the
     * view's text, then puts the spanned copy back into the view. Only text view content changes;
     * the view's size and listeners stay as they are. A null keyword throws when the pattern is
     * built.
     */
    public void highlightKeyword(TextView textview) {

        // Copying into a SpannableStringBuilder keeps any spans already in the text, such as the
        // superscript on txt_1. The copy is needed because the text a TextView returns may not
        // accept new spans.
        Spannable wordToSpan = new SpannableStringBuilder(textview.getText());
        // Pattern.quote makes the keyword match literally, so a search like "V1." matches those
        // exact characters instead of treating "." as a wildcard. CASE_INSENSITIVE without
        // UNICODE_CASE folds only ASCII letters, so "av" matches "AV".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        // The matcher runs over the view's original text while spans go on the copy. Both hold the
        // same characters, so every start and end index lines up.
        Matcher matcher = pattern.matcher(textview.getText());

        // find() resumes after the previous match, so matches never overlap. For keyword "aa" in
        // "aaa", only positions 0 to 2 are highlighted. For keyword "av" in "1o AV block", the
        // single span covers indices 3 to 5.
        while (matcher.find()) {
            // A new span object is created for each match, because one span instance can be
            // attached at only one range. INCLUSIVE_INCLUSIVE means text typed at either edge of a
            // match would also take the highlight.
            wordToSpan.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Setting the spanned copy replaces the view's text. Calling this twice on the same view
        // stacks a second set of spans over the same ranges, with no visible change.
        textview.setText(wordToSpan);

    }

    /**
     * Maps a size group to a dimension for the small setting: 17.0f gives txt_14 and 15.0f gives
     * txt_12. Any other value leaves the view unchanged. The boxed Float is unboxed for the ==
     * comparison, so passing null throws NullPointerException.
     */
    public void applySmallTextSize(TextView txt, Float size) {
        if (size == 17.0f) {
            // getDimension returns a value already converted to pixels for the current screen. The
            // unit must be COMPLEX_UNIT_PX, or the size would be scaled a second time.
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (size == 15.0f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        }
    }

    /**
     * Medium setting: 17.0f gives txt_17 and 15.0f gives txt_15. As in the other two mappers, only
     * these two exact values do anything, so a new group value needs a branch here and in both
     * siblings.
     */
    public void applyMediumTextSize(TextView txt, Float size) {
        if (size == 17.0f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (size == 15.0f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        }
    }

    /**
     * Large setting: 17.0f gives txt_20 and 15.0f gives txt_18. getResources() needs the fragment
     * to be attached, which holds here because this is called from onCreateView.
     */
    public void applyLargeTextSize(TextView txt, Float size) {
        if (size == 17.0f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (size == 15.0f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        }
    }

    /**
     * Shared handler for every picture link. It switches on the clicked view's id, shows the
     * activity's photo view and loads the matching drawable into it. The preview stays up until
     * hidePhotoView is called, which happens on the back key or when this screen is created again.
     */
    @Override
    public void onClick(View view) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialoglayout = layoutInflater.inflate(R.layout.dialog_image_zooming, null);

        final PhotoView image = (PhotoView) dialoglayout.findViewById(R.id.img_preview);

        builder.setView(dialoglayout);
        final AlertDialog dialog = builder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        View closeLayout = dialoglayout.findViewById(R.id.rl_close);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The picture is shown in the activity's own preview
        switch (view.getId()) {
            // Each case makes the activity's photo view visible and then swaps its image. The
            // previous picture is replaced rather than stacked, so a later tap shows only the
            // newest drawable.
            case R.id.txt_img1: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img231);
                break;
            }
            case R.id.txt_img2: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img234);
                break;
            }
            case R.id.txt_img3: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img444);
                break;
            }
            case R.id.txt_img4: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2311);
                break;
            }
            case R.id.txt_img5: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img122);
                break;
            }
            case R.id.txt_img6: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img123);
                break;
            }
            case R.id.txt_img8: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img125);
                break;
            }
            case R.id.txt_img9: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img111);
                break;
            }
            case R.id.txt_img10: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img112);
                break;
            }
            case R.id.txt_img11: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img113);
                break;
            }
            case R.id.txt_img12: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img114);
                break;
            }
            case R.id.txt_img13: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img442);
                break;
            }
            case R.id.txt_img14: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img138);
                break;
            }
            case R.id.txt_img15: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1310);
                break;
            }
            case R.id.txt_img16: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1311);
                break;
            }
            case R.id.txt_img17: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img426);
                break;
            }
            case R.id.txt_img18: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img427);
                break;
            }
            case R.id.txt_img19: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img235);
                break;
            }
            case R.id.txt_img20: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2314);
                break;
            }
            case R.id.txt_img21: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img366);
                break;
            }
            case R.id.txt_img22: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img433);
                break;
            }
            case R.id.txt_img23: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img444);
                break;
            }
            case R.id.txt_img24: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img445);
                break;
            }
            case R.id.txt_img25: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img328);
                break;
            }
            case R.id.txt_img26: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img361);
                break;
            }
            case R.id.txt_img27: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img431);
                break;
            }
            case R.id.txt_img28: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img432);
                break;
            }
            // The links bound as txt_img281 and txt_img282 get their own cases here, in the same
            // order as in bindTextViews.
            case R.id.txt_img281: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img434);
                break;
            }
            case R.id.txt_img282: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img441);
                break;
            }
            case R.id.txt_img29: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2312);
                break;
            }
            case R.id.txt_img30: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img126);
                break;
            }
            case R.id.txt_img31: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img131);
                break;
            }
            case R.id.txt_img32: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img221);
                break;
            }
            case R.id.txt_img33: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img222);
                break;
            }
            case R.id.txt_img34: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img321);
                break;
            }
            case R.id.txt_img35: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img322);
                break;
            }
            case R.id.txt_img36: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img323);
                break;
            }
            case R.id.txt_img37: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img324);
                break;
            }
            case R.id.txt_img38: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img329);
                break;
            }
            case R.id.txt_img39: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img362);
                break;
            }
            case R.id.txt_img40: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img364);
                break;
            }
            case R.id.txt_img41: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img367);
                break;
            }
            case R.id.txt_img42: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img137);
                break;
            }
            case R.id.txt_img43: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img351);
                break;
            }
            case R.id.txt_img44: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img352);
                break;
            }
            case R.id.txt_img45: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img331);
                break;
            }
            case R.id.txt_img46: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img332);
                break;
            }
            case R.id.txt_img47: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img333);
                break;
            }
            case R.id.txt_img48: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img334);
                break;
            }
            case R.id.txt_img49: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img335);
                break;
            }
            case R.id.txt_img50: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img336);
                break;
            }
            case R.id.txt_img51: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img337);
                break;
            }
            case R.id.txt_img52: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img338);
                break;
            }
            case R.id.txt_img53: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img339);
                break;
            }
            case R.id.txt_img54: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3310);
                break;
            }
            case R.id.txt_img55: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3311);
                break;
            }
            case R.id.txt_img56: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3312);
                break;
            }
            case R.id.txt_img57: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img363);
                break;
            }
            case R.id.txt_img58: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img325);
                break;
            }
            case R.id.txt_img59: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img326);
                break;
            }
            case R.id.txt_img60: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img368);
                break;
            }
            case R.id.txt_img61: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img446);
                break;
            }
            case R.id.txt_img62: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img425);
                break;
            }
            case R.id.txt_img63: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img444);
                break;
            }
            case R.id.txt_img64: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img353);
                break;
            }
            case R.id.txt_img65: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img436);
                break;
            }
            case R.id.txt_img66: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img435);
                break;
            }
            case R.id.txt_img67: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img443);
                break;
            }
            case R.id.txt_img68: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3610);
                break;
            }
            case R.id.txt_img69: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img236);
                break;
            }
            case R.id.txt_img70: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img237);
                break;
            }
            case R.id.txt_img71: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img238);
                break;
            }
            case R.id.txt_img72: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2310);
                break;
            }
            case R.id.txt_img73: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2313);
                break;
            }
            case R.id.txt_img74: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img355);
                break;
            }
            case R.id.txt_img75: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img354);
                break;
            }
            case R.id.txt_img76: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img341);
                break;
            }
            case R.id.txt_img77: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img342);
                break;
            }
            case R.id.txt_img78: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img343);
                break;
            }
            case R.id.txt_img79: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img344);
                break;
            }
            case R.id.txt_img80: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img365);
                break;
            }
            case R.id.txt_img81: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img366);
                break;
            }
            case R.id.txt_img82: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img369);
                break;
            }
            case R.id.txt_img83: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img421);
                break;
            }
            case R.id.txt_img84: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img423);
                break;
            }
            case R.id.txt_img85: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img424);
                break;
            }
            case R.id.txt_img86: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img422);
                break;
            }
            case R.id.txt_img87: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img127);
                break;
            }
            case R.id.txt_img88: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img133);
                break;
            }
            case R.id.txt_img89: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img223);
                break;
            }
            case R.id.txt_img90: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img224);
                break;
            }
            case R.id.txt_img91: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img232);
                break;
            }
            case R.id.txt_img92: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img233);
                break;
            }
            case R.id.txt_img93: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img121);
                break;
            }
            case R.id.txt_img94: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img124);
                break;
            }
            case R.id.txt_img95: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1314);
                break;
            }
            case R.id.txt_img96: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img239);
                break;
            }
            case R.id.txt_img97: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img432);
                break;
            }
            case R.id.txt_img98: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img434);
                break;
            }
            case R.id.txt_img99: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img441);
                break;
            }
            case R.id.txt_img100: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img434);
                break;
            }
            case R.id.txt_img101: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1313);
                break;
            }
            case R.id.txt_img102: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img441);
                break;
            }
            // This is the last registered link. Adding a link means a field, a binding with its
            // listener, size calls in all three font branches and a case here, or the new view
            // keeps its layout size and does nothing when tapped.
            case R.id.txt_img103: {
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img327);
                break;
            }
        }
    }
}
