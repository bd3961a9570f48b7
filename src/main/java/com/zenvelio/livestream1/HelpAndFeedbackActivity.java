/*
 * Shows a help screen whose questions are grouped into six categories. Each category is reached by
 * tapping a tab row, and each holds question rows that expand an answer panel beneath them.
 * onCreate inflates the layout, has initview bind every view field by id, and installs the toolbar
 * as the action bar with an up arrow. It then attaches one click listener per tab and per question
 * row. Tab listeners show one category panel and hide the other five. Question listeners toggle
 * their own answer and close the other answers of that same category; tapping the up arrow
 * finishes the activity.
 */
package com.zenvelio.livestream1;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Every view field is a package-private reference that stays null until onCreate calls initview,
 * so no listener can be attached and no field touched before that call. The int fields are
 * per-question flags that listeners write as 1 or 0, and only these listeners write them.
 */
public class HelpAndFeedbackActivity extends AppCompatActivity {

    /**
     * Handed to setSupportActionBar in onCreate, so the up arrow it shows and the home item that
     * onOptionsItemSelected checks both come from this view.
     */
    Toolbar toolbar;
    /**
     * The first six are the tappable category tabs and the six lytMain panels are the matching
     * category bodies. Each tab listener sets its own panel VISIBLE and names the other five
     * explicitly, so adding a category means adding a GONE call to every existing tab listener.
     */
    LinearLayout lytHotQuestion, lytPayment, lytAccount, lytBroadcast, lytBanApeal, lytMoreQuestion, lytMainHotQuestion, lytMainPayment, lytMainAccount,
            lytMainBroadcast, lytMainBanAndAppeal, lytMainMoreQuestions;
    /**
     * spinnerQ1 to spinnerQ5 are the five tappable rows inside lytMainHotQuestion, and
     * lytPaymentQ1 to lytPaymentQ6 are the six rows inside lytMainPayment. Each row is only a
     * click target; its listener decides which answer panel to show.
     */
    LinearLayout spinnerQ1, spinnerQ2, spinnerQ3, spinnerQ4, spinnerQ5, lytPaymentQ1, lytPaymentQ2, lytPaymentQ3, lytPaymentQ4, lytPaymentQ5, lytPaymentQ6;

    /**
     * The five answer panels of lytMainHotQuestion, opened by spinnerQ1 to spinnerQ5 in that
     * order. Every spinner listener names all five, so a sixth question needs a GONE call added to
     * each existing spinner listener as well as its own listener.
     */
    LinearLayout lytHowtoGetDimondsOpenlayout, lytHowToCashOutOpenLayout, lytHowToLevelUpOpenLayout, lytHowToMakeVideoCallOpenLayout, lytHowToIHaveBeenBannedOpenLayout;
    boolean statusQ1;
    /**
     * counterQn becomes 1 when spinnerQn opens its answer and 0 when it closes it. The toggle test
     * reads the panel's visibility, not this value, and when another row's listener hides the
     * panel the counter keeps its last value, so it can read 1 while the panel is GONE.
     */
    int counterQ1=0,counterQ2=0,counterQ3=0,counterQ4=0,counterQ5=0;
    ImageView ivArrow1;
    /**
     * Open flags for the six payment rows and the seven account rows, written by their listeners
     * with the same 1-on-open, 0-on-close rule as counterQ1 and likewise left unchanged when a
     * sibling row hides their panel.
     */
    int payment_counter1=0,payment_counter2=0,payment_counter3=0,payment_counter4=0,payment_counter5=0,payment_counter6=0,
            account_counter1=0,account_counter2=0,account_counter3=0,account_counter4=0,account_counter5=0,account_counter6=0,
            account_counter7=0;

    /**
     * Payment answer panels; the listener of lytPaymentQn shows the nth one and sets the other
     * five GONE.
     */
    LinearLayout lytPaymentQ1AnswerOpen, lytPaymentQ2AnswerOpen, lytPaymentQ3AnswerOpen,lytPaymentQ4AnswerOpen, lytPaymentQ5AnswerOpen,
                lytPaymentQ6AnswerOpen;

    /**
     * The seven account answer panels; opening one through its row sets the other six GONE.
     */
    LinearLayout lytAccountQ1AnswerOpen, lytAccountQ2AnswerOpen, lytAccountQ3AnswerOpen,lytAccountQ4AnswerOpen, lytAccountQ5AnswerOpen,
            lytAccountQ6AnswerOpen, lytAccountQ7AnswerOpen;

    /**
     * The seven account question rows inside lytMainAccount, each paired by its listener with the
     * same-numbered lytAccountQnAnswerOpen panel.
     */
    LinearLayout lytAccountQ1, lytAccountQ2, lytAccountQ3, lytAccountQ4, lytAccountQ5, lytAccountQ6, lytAccountQ7 ;
    /**
     * Open flags for the five broadcast rows, set to 1 when their answer opens and 0 when their
     * own row closes it.
     */
    int broadcast_counter1=0,broadcast_counter2=0, broadcast_counter3=0,broadcast_counter4=0, broadcast_counter5=0;

    /**
     * The five broadcast question rows inside lytMainBroadcast, used only as click targets.
     */
    LinearLayout lytBroadcastQ1, lytBroadcastQ2, lytBroadcastQ3, lytBroadcastQ4, lytBroadcastQ5;
    /**
     * Broadcast answer panels, toggled by the same-numbered row; opening one hides the other four.
     */
    LinearLayout lytBroadcastQ1AnswerOpen, lytBroadcastQ2AnswerOpen, lytBroadcastQ3AnswerOpen,lytBroadcastQ4AnswerOpen, lytBroadcastQ5AnswerOpen;

/**
 * Open flags for the two ban-and-appeal rows, following the same 1/0 rule as the other counters.
 */
int ban_and_appeal_counter1=0, ban_and_appeal_counter2=0;
    /**
     * The two question rows inside lytMainBanAndAppeal.
     */
    LinearLayout lytBanAndAppealQ1, lytBanAndAppealQ2;
    /**
     * Answer panels for the two ban-and-appeal rows; with only two, opening either hides just the
     * other.
     */
    LinearLayout lytBanAndAppealQ1AnswerOpen, lytBanAndAppealQ2AnswerOpen;

    /**
     * Open flags for the three rows inside lytMainMoreQuestions.
     */
    int more_question_counter1=0, more_question_counter2=0, more_question_counter3=0;

    /**
     * The three question rows inside lytMainMoreQuestions.
     */
    LinearLayout lytMoreQuestionsQ1, lytMoreQuestionsQ2, lytMoreQuestionsQ3;
    /**
     * Answer panels for the three more-question rows; opening one hides the other two.
     */
    LinearLayout lytMoreQuestionsQ1AnswerOpen, lytMoreQuestionsQ2AnswerOpen, lytMoreQuestionsQ3AnswerOpen;



    /**
     * Step order matters here: setContentView must inflate the layout before initview, or every
     * findViewById returns null and the first setOnClickListener throws NullPointerException.
     * initview must also run before setSupportActionBar so toolbar is the bound view and
     * getSupportActionBar returns the bar it now backs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_feedback);

        initview();
        setSupportActionBar(toolbar);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home, where it
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The six tab listeners differ only in which panel they make VISIBLE. They touch only the
        // lytMain panels, never the answer panels, so an answer opened inside a category is still
        // open when the user comes back to that tab.
        lytHotQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GONE rather than INVISIBLE removes the other panels from layout, so the chosen
                // category takes the space they held. Until the first tab tap, each panel keeps
                // the visibility it was inflated with.
                lytMainHotQuestion.setVisibility(View.VISIBLE);
                lytMainPayment.setVisibility(View.GONE);
                lytMainAccount.setVisibility(View.GONE);
                lytMainBroadcast.setVisibility(View.GONE);
                lytMainBanAndAppeal.setVisibility(View.GONE);
                lytMainMoreQuestions.setVisibility(View.GONE);
            }
        });
        lytPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the tab above: only lytMainPayment is left showing.
                lytMainPayment.setVisibility(View.VISIBLE);
                lytMainHotQuestion.setVisibility(View.GONE);
                lytMainAccount.setVisibility(View.GONE);
                lytMainBroadcast.setVisibility(View.GONE);
                lytMainBanAndAppeal.setVisibility(View.GONE);
                lytMainMoreQuestions.setVisibility(View.GONE);
            }
        });
        lytAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only lytMainAccount is left showing; the five other panels are hidden by name.
                lytMainAccount.setVisibility(View.VISIBLE);
                lytMainPayment.setVisibility(View.GONE);
                lytMainHotQuestion.setVisibility(View.GONE);
                lytMainBroadcast.setVisibility(View.GONE);
                lytMainBanAndAppeal.setVisibility(View.GONE);
                lytMainMoreQuestions.setVisibility(View.GONE);
            }
        });
        lytBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only lytMainBroadcast is left showing; the listed GONE calls must cover all five
                // other panels for the one-category rule to hold.
                lytMainBroadcast.setVisibility(View.VISIBLE);
                lytMainPayment.setVisibility(View.GONE);
                lytMainHotQuestion.setVisibility(View.GONE);
                lytMainAccount.setVisibility(View.GONE);
                lytMainBanAndAppeal.setVisibility(View.GONE);
                lytMainMoreQuestions.setVisibility(View.GONE);
            }
        });
        lytBanApeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only lytMainBanAndAppeal is left showing.
                lytMainBanAndAppeal.setVisibility(View.VISIBLE);
                lytMainHotQuestion.setVisibility(View.GONE);
                lytMainPayment.setVisibility(View.GONE);
                lytMainAccount.setVisibility(View.GONE);
                lytMainBroadcast.setVisibility(View.GONE);
                lytMainMoreQuestions.setVisibility(View.GONE);
            }
        });
        lytMoreQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only lytMainMoreQuestions is left showing, which completes the six tab
                // listeners.
                lytMainMoreQuestions.setVisibility(View.VISIBLE);
                lytMainHotQuestion.setVisibility(View.GONE);
                lytMainPayment.setVisibility(View.GONE);
                lytMainAccount.setVisibility(View.GONE);
                lytMainBroadcast.setVisibility(View.GONE);
                lytMainBanAndAppeal.setVisibility(View.GONE);
            }
        });

        // Question toggle for the first hot-question row. The test is != VISIBLE, so a panel that
        // is GONE or INVISIBLE counts as closed and opens on tap. Example: with
        // lytHowToCashOutOpenLayout open, tapping spinnerQ1 shows lytHowtoGetDimondsOpenlayout,
        // hides the cash-out panel and sets counterQ1 to 1, while counterQ2 stays 1.
        spinnerQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the tapped row's own panel is tested; the state of sibling panels does not
                // change which branch runs.
                if(lytHowtoGetDimondsOpenlayout.getVisibility()!=View.VISIBLE){
                    lytHowtoGetDimondsOpenlayout.setVisibility(View.VISIBLE);
                    lytHowToCashOutOpenLayout.setVisibility(View.GONE);
                    lytHowToLevelUpOpenLayout.setVisibility(View.GONE);
                    lytHowToMakeVideoCallOpenLayout.setVisibility(View.GONE);
                    lytHowToIHaveBeenBannedOpenLayout.setVisibility(View.GONE);
                    counterQ1=1;
                }else {
                    lytHowtoGetDimondsOpenlayout.setVisibility(View.GONE);
                    counterQ1=0;
                }
            }
        });

        // Second hot-question row: the same toggle, opening lytHowToCashOutOpenLayout and closing
        // the other four.
        spinnerQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytHowToCashOutOpenLayout.getVisibility()!=View.VISIBLE){
                    lytHowToCashOutOpenLayout.setVisibility(View.VISIBLE);
                    lytHowtoGetDimondsOpenlayout.setVisibility(View.GONE);
                    lytHowToLevelUpOpenLayout.setVisibility(View.GONE);
                    lytHowToMakeVideoCallOpenLayout.setVisibility(View.GONE);
                    lytHowToIHaveBeenBannedOpenLayout.setVisibility(View.GONE);
                    counterQ2=1;
                }else {
                    lytHowToCashOutOpenLayout.setVisibility(View.GONE);
                    counterQ2=0;
                }
            }
        });

        // Third hot-question row, toggling lytHowToLevelUpOpenLayout with the same open-one,
        // close-the-rest rule.
        spinnerQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytHowToLevelUpOpenLayout.getVisibility()!=View.VISIBLE){
                    lytHowToLevelUpOpenLayout.setVisibility(View.VISIBLE);
                    lytHowToCashOutOpenLayout.setVisibility(View.GONE);
                    lytHowtoGetDimondsOpenlayout.setVisibility(View.GONE);
                    lytHowToMakeVideoCallOpenLayout.setVisibility(View.GONE);
                    lytHowToIHaveBeenBannedOpenLayout.setVisibility(View.GONE);
                    counterQ3=1;
                }else {
                    lytHowToLevelUpOpenLayout.setVisibility(View.GONE);
                    counterQ3=0;
                }
            }
        });

        // Fourth hot-question row, toggling lytHowToMakeVideoCallOpenLayout.
        spinnerQ4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytHowToMakeVideoCallOpenLayout.getVisibility()!=View.VISIBLE){
                    lytHowToMakeVideoCallOpenLayout.setVisibility(View.VISIBLE);
                    lytHowToCashOutOpenLayout.setVisibility(View.GONE);
                    lytHowtoGetDimondsOpenlayout.setVisibility(View.GONE);
                    lytHowToLevelUpOpenLayout.setVisibility(View.GONE);
                    lytHowToIHaveBeenBannedOpenLayout.setVisibility(View.GONE);
                    counterQ4=1;
                }else {
                    lytHowToMakeVideoCallOpenLayout.setVisibility(View.GONE);
                    counterQ4=0;
                }
            }
        });

        // Fifth hot-question row, toggling lytHowToIHaveBeenBannedOpenLayout. Its GONE list, like
        // each of the others, must name every sibling panel or two answers could be open together.
        spinnerQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytHowToIHaveBeenBannedOpenLayout.getVisibility()!=View.VISIBLE){
                    lytHowToIHaveBeenBannedOpenLayout.setVisibility(View.VISIBLE);
                    lytHowToCashOutOpenLayout.setVisibility(View.GONE);
                    lytHowtoGetDimondsOpenlayout.setVisibility(View.GONE);
                    lytHowToLevelUpOpenLayout.setVisibility(View.GONE);
                    lytHowToMakeVideoCallOpenLayout.setVisibility(View.GONE);
                    counterQ5=1;
                }else {
                    lytHowToIHaveBeenBannedOpenLayout.setVisibility(View.GONE);
                    counterQ5=0;
                }
            }
        });

        // Payment rows follow the hot-question pattern with six panels. Example: tapping
        // lytPaymentQ3 while Q3's answer is GONE shows it and hides answers 1, 2, 4, 5 and 6 and
        // sets payment_counter3 to 1; tapping lytPaymentQ3 again hides it and sets
        // payment_counter3 to 0.
        lytPaymentQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytPaymentQ1AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytPaymentQ1AnswerOpen.setVisibility(View.VISIBLE);
                    lytPaymentQ2AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ3AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ4AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ5AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ6AnswerOpen.setVisibility(View.GONE);
                    payment_counter1=1;
                }else {
                    lytPaymentQ1AnswerOpen.setVisibility(View.GONE);
                    payment_counter1=0;
                }
            }
        });
        // Second payment row; the five sibling panels hidden here are the ones other than
        // lytPaymentQ2AnswerOpen.
        lytPaymentQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytPaymentQ2AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytPaymentQ2AnswerOpen.setVisibility(View.VISIBLE);
                    lytPaymentQ1AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ3AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ4AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ5AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ6AnswerOpen.setVisibility(View.GONE);
                    payment_counter2=1;
                }else {
                    lytPaymentQ2AnswerOpen.setVisibility(View.GONE);
                    payment_counter2=0;
                }
            }
        });
        // Third payment row; the order of the GONE calls has no effect because each only hides one
        // panel.
        lytPaymentQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytPaymentQ3AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytPaymentQ3AnswerOpen.setVisibility(View.VISIBLE);
                    lytPaymentQ2AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ1AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ4AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ5AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ6AnswerOpen.setVisibility(View.GONE);
                    payment_counter3=1;
                }else {
                    lytPaymentQ3AnswerOpen.setVisibility(View.GONE);
                    payment_counter3=0;
                }
            }
        });
        // Fourth payment row, same toggle on lytPaymentQ4AnswerOpen.
        lytPaymentQ4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytPaymentQ4AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytPaymentQ4AnswerOpen.setVisibility(View.VISIBLE);
                    lytPaymentQ3AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ2AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ1AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ5AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ6AnswerOpen.setVisibility(View.GONE);
                    payment_counter4=1;
                }else {
                    lytPaymentQ4AnswerOpen.setVisibility(View.GONE);
                    payment_counter4=0;
                }
            }
        });
        // Fifth payment row, same toggle on lytPaymentQ5AnswerOpen.
        lytPaymentQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytPaymentQ5AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytPaymentQ5AnswerOpen.setVisibility(View.VISIBLE);
                    lytPaymentQ4AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ3AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ2AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ1AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ6AnswerOpen.setVisibility(View.GONE);
                    payment_counter5=1;
                }else {
                    lytPaymentQ5AnswerOpen.setVisibility(View.GONE);
                    payment_counter5=0;
                }
            }
        });
        // Last payment row; it hides the five earlier answers when its own answer opens.
        lytPaymentQ6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytPaymentQ6AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytPaymentQ6AnswerOpen.setVisibility(View.VISIBLE);
                    lytPaymentQ5AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ4AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ3AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ2AnswerOpen.setVisibility(View.GONE);
                    lytPaymentQ1AnswerOpen.setVisibility(View.GONE);
                    payment_counter6=1;
                }else {
                    lytPaymentQ6AnswerOpen.setVisibility(View.GONE);
                    payment_counter6=0;
                }
            }
        });
        // Account rows use the same toggle across seven panels, so each opening branch makes six
        // GONE calls. Example: with lytAccountQ5AnswerOpen visible, tapping lytAccountQ1 shows
        // answer 1, hides answer 5 and sets account_counter1 to 1, while account_counter5 keeps 1.
        lytAccountQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ1AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ1AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter1=1;
                }else {
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    account_counter1=0;
                }
            }
        });
        // Second account row, toggling lytAccountQ2AnswerOpen and closing the other six.
        lytAccountQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ2AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ2AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter2=1;
                }else {
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    account_counter2=0;
                }
            }
        });
        // Third account row, toggling lytAccountQ3AnswerOpen.
        lytAccountQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ3AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ3AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter3=1;
                }else {
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    account_counter3=0;
                }
            }
        });
        // Fourth account row, toggling lytAccountQ4AnswerOpen.
        lytAccountQ4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ4AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ4AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter4=1;
                }else {
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    account_counter4=0;
                }
            }
        });
        // Fifth account row, toggling lytAccountQ5AnswerOpen.
        lytAccountQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ5AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ5AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter5=1;
                }else {
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    account_counter5=0;
                }
            }
        });
        // Sixth account row, toggling lytAccountQ6AnswerOpen.
        lytAccountQ6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ6AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ6AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter6=1;
                }else {
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    account_counter6=0;
                }
            }
        });
        // Seventh account row; it hides all six earlier answers when its own answer opens.
        lytAccountQ7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytAccountQ7AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytAccountQ7AnswerOpen.setVisibility(View.VISIBLE);
                    lytAccountQ6AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ5AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ4AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ3AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ2AnswerOpen.setVisibility(View.GONE);
                    lytAccountQ1AnswerOpen.setVisibility(View.GONE);
                    account_counter7=1;
                }else {
                    lytAccountQ7AnswerOpen.setVisibility(View.GONE);
                    account_counter7=0;
                }
            }
        });

        // Broadcast rows apply the same toggle to five panels, so each opening branch hides four
        // siblings.
        lytBroadcastQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBroadcastQ1AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBroadcastQ1AnswerOpen.setVisibility(View.VISIBLE);
                    lytBroadcastQ2AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ3AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ4AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ5AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter1=1;
                }else {
                    lytBroadcastQ1AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter1=0;
                }
            }
        });
        // Second broadcast row, toggling lytBroadcastQ2AnswerOpen.
        lytBroadcastQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBroadcastQ2AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBroadcastQ2AnswerOpen.setVisibility(View.VISIBLE);
                    lytBroadcastQ1AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ3AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ4AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ5AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter2=1;
                }else {
                    lytBroadcastQ2AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter2=0;
                }
            }
        });
        // Third broadcast row, toggling lytBroadcastQ3AnswerOpen.
        lytBroadcastQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBroadcastQ3AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBroadcastQ3AnswerOpen.setVisibility(View.VISIBLE);
                    lytBroadcastQ1AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ2AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ4AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ5AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter3=1;
                }else {
                    lytBroadcastQ3AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter3=0;
                }
            }
        });
        // Fourth broadcast row, toggling lytBroadcastQ4AnswerOpen.
        lytBroadcastQ4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBroadcastQ4AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBroadcastQ4AnswerOpen.setVisibility(View.VISIBLE);
                    lytBroadcastQ1AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ2AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ3AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ5AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter4=1;
                }else {
                    lytBroadcastQ4AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter4=0;
                }
            }
        });
        // Fifth broadcast row, toggling lytBroadcastQ5AnswerOpen and hiding the four before it.
        lytBroadcastQ5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBroadcastQ5AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBroadcastQ5AnswerOpen.setVisibility(View.VISIBLE);
                    lytBroadcastQ1AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ2AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ3AnswerOpen.setVisibility(View.GONE);
                    lytBroadcastQ4AnswerOpen.setVisibility(View.GONE);

                    broadcast_counter5=1;
                }else {
                    lytBroadcastQ5AnswerOpen.setVisibility(View.GONE);
                    broadcast_counter5=0;
                }
            }
        });

        // With two ban-and-appeal rows, opening one answer hides only the other. Example: Q2 open,
        // tap Q1, Q1 shows and Q2 goes GONE; tap Q1 again and neither is open.
        lytBanAndAppealQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBanAndAppealQ1AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBanAndAppealQ1AnswerOpen.setVisibility(View.VISIBLE);
                    lytBanAndAppealQ2AnswerOpen.setVisibility(View.GONE);

                    ban_and_appeal_counter1=1;
                }else {
                    lytBanAndAppealQ1AnswerOpen.setVisibility(View.GONE);
                    ban_and_appeal_counter1=0;
                }
            }
        });
        // Second ban-and-appeal row, the mirror of the first.
        lytBanAndAppealQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytBanAndAppealQ2AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytBanAndAppealQ2AnswerOpen.setVisibility(View.VISIBLE);
                    lytBanAndAppealQ1AnswerOpen.setVisibility(View.GONE);
                    ban_and_appeal_counter2=1;
                }else {
                    lytBanAndAppealQ2AnswerOpen.setVisibility(View.GONE);
                    ban_and_appeal_counter2=0;
                }
            }
        });

        // The three more-question rows use the same toggle; opening one hides the other two.
        lytMoreQuestionsQ1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytMoreQuestionsQ1AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytMoreQuestionsQ1AnswerOpen.setVisibility(View.VISIBLE);
                    lytMoreQuestionsQ2AnswerOpen.setVisibility(View.GONE);
                    lytMoreQuestionsQ3AnswerOpen.setVisibility(View.GONE);
                    more_question_counter1=1;
                }else {
                    lytMoreQuestionsQ1AnswerOpen.setVisibility(View.GONE);
                    more_question_counter1=0;
                }
            }
        });
        // Second more-question row, toggling lytMoreQuestionsQ2AnswerOpen.
        lytMoreQuestionsQ2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytMoreQuestionsQ2AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytMoreQuestionsQ2AnswerOpen.setVisibility(View.VISIBLE);
                    lytMoreQuestionsQ1AnswerOpen.setVisibility(View.GONE);
                    lytMoreQuestionsQ3AnswerOpen.setVisibility(View.GONE);
                    more_question_counter2=1;
                }else {
                    lytMoreQuestionsQ2AnswerOpen.setVisibility(View.GONE);
                    more_question_counter2=0;
                }
            }
        });
        // Third more-question row, toggling lytMoreQuestionsQ3AnswerOpen.
        lytMoreQuestionsQ3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(lytMoreQuestionsQ3AnswerOpen.getVisibility()!=View.VISIBLE){
                    lytMoreQuestionsQ3AnswerOpen.setVisibility(View.VISIBLE);
                    lytMoreQuestionsQ1AnswerOpen.setVisibility(View.GONE);
                    lytMoreQuestionsQ2AnswerOpen.setVisibility(View.GONE);
                    more_question_counter3=1;
                }else {
                    lytMoreQuestionsQ3AnswerOpen.setVisibility(View.GONE);
                    more_question_counter3=0;
                }
            }
        });
    }

    /**
     * Binds each view field by id from the layout set in onCreate. findViewById returns null for
     * an id that is not in the current layout, so every id used here must exist there. Otherwise
     * the matching setOnClickListener or setVisibility call throws NullPointerException. Must run
     * after setContentView and before any listener is attached.
     */
    public void initview(){
        toolbar = findViewById(R.id.toolbar);
        lytHotQuestion = findViewById(R.id.lytHotQuestion);
        lytPayment = findViewById(R.id.lytPayment);
        lytAccount = findViewById(R.id.lytAccount);
        lytBroadcast = findViewById(R.id.lytBroadcast);
        lytBanApeal = findViewById(R.id.lytBanApeal);
        lytMoreQuestion = findViewById(R.id.lytMoreQuestion);

        // Hot-question rows; their listeners refer to the five answer panels bound just below, so
        // all of these must be bound before onCreate attaches listeners.
        spinnerQ1 = findViewById(R.id.spinnerQ1);
        spinnerQ2 = findViewById(R.id.spinnerQ2);
        spinnerQ3 = findViewById(R.id.spinnerQ3);
        spinnerQ4 = findViewById(R.id.spinnerQ4);
        spinnerQ5 = findViewById(R.id.spinnerQ5);

        lytMainHotQuestion = findViewById(R.id.lytMainHotQuestion);
        lytHowtoGetDimondsOpenlayout = findViewById(R.id.lytHowtoGetDimondsOpenlayout);
        lytHowToCashOutOpenLayout = findViewById(R.id.lytHowToCashOutOpenLayout);
        lytHowToLevelUpOpenLayout = findViewById(R.id.lytHowToLevelUpOpenLayout);
        lytHowToMakeVideoCallOpenLayout = findViewById(R.id.lytHowToMakeVideoCallOpenLayout);
        lytHowToIHaveBeenBannedOpenLayout = findViewById(R.id.lytHowToIHaveBeenBannedOpenLayout);

        ivArrow1 = findViewById(R.id.ivArrow1);

        // Payment rows and their six answer panels are bound together so each Qn row has its
        // same-numbered AnswerOpen panel in place when the listeners run.
        lytPaymentQ1 = findViewById(R.id.lytPaymentQ1);
        lytPaymentQ2 = findViewById(R.id.lytPaymentQ2);
        lytPaymentQ3 = findViewById(R.id.lytPaymentQ3);
        lytPaymentQ4 = findViewById(R.id.lytPaymentQ4);
        lytPaymentQ5 = findViewById(R.id.lytPaymentQ5);
        lytPaymentQ6 = findViewById(R.id.lytPaymentQ6);

        lytMainPayment = findViewById(R.id.lytMainPayment);

        lytPaymentQ1AnswerOpen = findViewById(R.id.lytPaymentQ1AnswerOpen);
        lytPaymentQ2AnswerOpen = findViewById(R.id.lytPaymentQ2AnswerOpen);
        lytPaymentQ3AnswerOpen = findViewById(R.id.lytPaymentQ3AnswerOpen);
        lytPaymentQ4AnswerOpen = findViewById(R.id.lytPaymentQ4AnswerOpen);
        lytPaymentQ5AnswerOpen = findViewById(R.id.lytPaymentQ5AnswerOpen);
        lytPaymentQ6AnswerOpen = findViewById(R.id.lytPaymentQ6AnswerOpen);

        lytMainAccount = findViewById(R.id.lytMainAccount);

        // Account rows and answers; the seven ids on each side must stay in step with the seven
        // listeners in onCreate.
        lytAccountQ1 = findViewById(R.id.lytAccountQ1);
        lytAccountQ2 = findViewById(R.id.lytAccountQ2);
        lytAccountQ3 = findViewById(R.id.lytAccountQ3);
        lytAccountQ4 = findViewById(R.id.lytAccountQ4);
        lytAccountQ5 = findViewById(R.id.lytAccountQ5);
        lytAccountQ6 = findViewById(R.id.lytAccountQ6);
        lytAccountQ7 = findViewById(R.id.lytAccountQ7);

        lytAccountQ1AnswerOpen = findViewById(R.id.lytAccountQ1AnswerOpen);
        lytAccountQ2AnswerOpen = findViewById(R.id.lytAccountQ2AnswerOpen);
        lytAccountQ3AnswerOpen = findViewById(R.id.lytAccountQ3AnswerOpen);
        lytAccountQ4AnswerOpen = findViewById(R.id.lytAccountQ4AnswerOpen);
        lytAccountQ5AnswerOpen = findViewById(R.id.lytAccountQ5AnswerOpen);
        lytAccountQ6AnswerOpen = findViewById(R.id.lytAccountQ6AnswerOpen);
        lytAccountQ7AnswerOpen = findViewById(R.id.lytAccountQ7AnswerOpen);

        lytMainBroadcast = findViewById(R.id.lytMainBroadcast);

        // Broadcast rows and their five answer panels.
        lytBroadcastQ1 = findViewById(R.id.lytBroadcastQ1);
        lytBroadcastQ2 = findViewById(R.id.lytBroadcastQ2);
        lytBroadcastQ3 = findViewById(R.id.lytBroadcastQ3);
        lytBroadcastQ4 = findViewById(R.id.lytBroadcastQ4);
        lytBroadcastQ5 = findViewById(R.id.lytBroadcastQ5);

        lytBroadcastQ1AnswerOpen = findViewById(R.id.lytBroadcastQ1AnswerOpen);
        lytBroadcastQ2AnswerOpen = findViewById(R.id.lytBroadcastQ2AnswerOpen);
        lytBroadcastQ3AnswerOpen = findViewById(R.id.lytBroadcastQ3AnswerOpen);
        lytBroadcastQ4AnswerOpen = findViewById(R.id.lytBroadcastQ4AnswerOpen);
        lytBroadcastQ5AnswerOpen = findViewById(R.id.lytBroadcastQ5AnswerOpen);

        lytMainBanAndAppeal = findViewById(R.id.lytMainBanAndAppeal);

        // Ban-and-appeal rows and their two answer panels.
        lytBanAndAppealQ1 = findViewById(R.id.lytBanAndAppealQ1);
        lytBanAndAppealQ2 = findViewById(R.id.lytBanAndAppealQ2);

        lytBanAndAppealQ1AnswerOpen = findViewById(R.id.lytBanAndAppealQ1AnswerOpen);
        lytBanAndAppealQ2AnswerOpen = findViewById(R.id.lytBanAndAppealQ2AnswerOpen);

        lytMainMoreQuestions = findViewById(R.id.lytMainMoreQuestions);

        // More-question rows and their three answer panels; these are the last views the listeners
        // need.
        lytMoreQuestionsQ1 = findViewById(R.id.lytMoreQuestionsQ1);
        lytMoreQuestionsQ2 = findViewById(R.id.lytMoreQuestionsQ2);
        lytMoreQuestionsQ3 = findViewById(R.id.lytMoreQuestionsQ3);

        lytMoreQuestionsQ1AnswerOpen = findViewById(R.id.lytMoreQuestionsQ1AnswerOpen);
        lytMoreQuestionsQ2AnswerOpen = findViewById(R.id.lytMoreQuestionsQ2AnswerOpen);
        lytMoreQuestionsQ3AnswerOpen = findViewById(R.id.lytMoreQuestionsQ3AnswerOpen);


    }
    /**
     * Handles taps on the action bar items, including the up arrow enabled in onCreate. finish()
     * only schedules closing, so execution still reaches the super call, whose boolean is returned
     * for every item, home included.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the up arrow turned on by setDisplayHomeAsUpEnabled; any other item
        // goes only to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
