/*
 * Runs a multiple-choice quiz screen. It fetches a JSON list of exercises over HTTP, shows one
 * entry at a time, checks the picked choice against that entry's answer, and can stream an audio
 * file after a correct answer. Every navigation action (next, previous, jump via spinner) only
 * changes the index nextlesson and then starts a new LoadAllExercices task. That task refetches
 * the whole list in the background, copies the entry at that index into the String fields, and
 * writes them into the views when done. onRadioButtonClicked reads those same fields, and the
 * sound player lives in a static field that onDestroy releases.
 */
package com.telveno.english_kinya_demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current exercise in plain String fields that the background loader writes and the UI
 * handlers read.
 */
public class ExercicesActivity extends Activity {

    private ProgressDialog pDialog;
    JSONParser jParser = new JSONParser();
    /**
     * Fetched with GET and no parameters. The response must carry an int "success" and, when it is
     * 1, an array "posts" of exercise objects whose keys are the TAG_ constants below.
     */
    private static final String ALL_EXERCICES_URL = "https://lessons.example/englishkinya/webServices/lessons-kinya-en.php";
    private static final String TAG_ID = "id";
    private static final String TAG_SUBJECT = "lesson";
    private static final String TAG_QUESTION = "question";
    private static final String TAG_EQUVALENT = "equivalent";
    private static final String TAG_ANSWER = "answer";
    private static final String TAG_CHOICE1 = "choice1";
    private static final String TAG_CHOICE2 = "choice2";
    private static final String TAG_CHOICE3 = "choice3";
    private static final String TAG_CHOICE4 = "choice4";
    private static final String TAG_SOUNDREP = "soundrep";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_POSTS = "posts";
    TextView txtTitre;
    TextView txtQuestion;
    TextView txtConfirm;
    TextView txEquivalent;
    RadioGroup radiogr;
    RadioButton radio_choice1;
    RadioButton radio_choice2;
    RadioButton radio_choice3;
    RadioButton radio_choice4;
    Button btSound;
    Button btExercSuivant;
    Button btPrecedent;
    Button btGo;
    TextView lblEcoutez;

    /**
     * Sound URL for the most recent correct answer; set by playResponse and read only when the
     * sound button is pressed.
     */
    String url;

    /**
     * Whole posts array from the last successful fetch; only the entry at nextlesson is copied
     * out.
     */
    JSONArray exercices = null;
    /**
     * Zero-based index into posts of the exercise to show. Next can take it up to 10, Previous
     * clamps it at 0, and Go sets it from the spinner.
     */
    int nextlesson = 0;

    String xid;
    String subject;
    String question;
    String equivalent;
    String answer;
    String choice1;
    String choice2;
    String choice3;
    String choice4;
    String soundrep;
    /**
     * Static, so one player is shared by every instance of this activity until the next sound
     * press or onDestroy releases it.
     */
    private static MediaPlayer mediaPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercices);

        // Starting the load before the views are looked up works because onPostExecute is posted
        // to the main thread and cannot run until onCreate returns; with nextlesson at 0 this
        // shows posts[0].
        new LoadAllExercices().execute();

        txtTitre = findViewById(R.id.Exerc_title);
        txtQuestion = findViewById(R.id.question_reponse);
        txtConfirm = findViewById(R.id.RepConfirm);

        radiogr = findViewById(R.id.radioGroup1);
        radiogr.clearCheck();

        radio_choice1 = findViewById(R.id.radio1);
        radio_choice2 = findViewById(R.id.radio2);
        radio_choice3 = findViewById(R.id.radio3);
        radio_choice4 = findViewById(R.id.radio4);

        btExercSuivant = findViewById(R.id.bt_exercSuivant);
        btPrecedent = findViewById(R.id.bt_exercPrecent);
        btGo = findViewById(R.id.btnSubmit);
        btSound = findViewById(R.id.bt_sound);
        lblEcoutez = findViewById(R.id.lblEcoutez);

        // Go waits for a spinner selection, Next for a right answer, Previous for a move forward;
        // the sound controls stay hidden until a right answer.
        btGo.setEnabled(false);
        btExercSuivant.setEnabled(false);
        btPrecedent.setEnabled(false);
        txtConfirm.setEnabled(false);
        btSound.setVisibility(View.GONE);
        lblEcoutez.setVisibility(View.GONE);

        btExercSuivant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps once the index reaches 10: from 9 a press moves to 10 and loads posts[10];
                // from 10 it resets to 0, shows the dialog and loads posts[0].
                if (nextlesson >= 10) {
                    nextlesson = 0;
                    new AppelleDialog().AfficheDialog(ExercicesActivity.this);
                } else {
                    nextlesson++;
                }

                radiogr.clearCheck();
                // Next is enabled again only by a right answer on the newly loaded exercise.
                btExercSuivant.setEnabled(false);
                btPrecedent.setEnabled(true);
                txtConfirm.setText("");
                new LoadAllExercices().execute();
            }
        });

        btPrecedent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nextlesson -= 1;
                // From 1 a press gives 0, which disables Previous and clears the result text
                // before posts[0] is reloaded.
                if (nextlesson <= 0) {
                    nextlesson = 0;
                    btPrecedent.setEnabled(false);
                    txtConfirm.setText("");
                }
                radiogr.clearCheck();
                new LoadAllExercices().execute();

            }
        });

        final Spinner spinner = findViewById(R.id.sp_cherchelecon);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.lessons_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                position = spinner.getSelectedItemPosition();
                // Any selection enables Go.
                btGo.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                btGo.setEnabled(false);

            }
        });
        btGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String LessonChoisi = String.valueOf(spinner.getSelectedItem());

                // Spinner entries are one-based lesson numbers as text, so entry "3" gives index
                // 2. Integer.parseInt throws NumberFormatException if an entry is not a whole
                // number.
                nextlesson = Integer.parseInt(LessonChoisi) - 1;

                // Entries above 10 fall back to index 0 with the dialog, so this path reaches
                // indexes 0 to 9 only: "11" gives 10 and is reset to 0.
                if (nextlesson >= 10) {
                    nextlesson = 0;
                    new AppelleDialog().AfficheDialog(ExercicesActivity.this);
                }

                new LoadAllExercices().execute();

            }
        });

    }


    /**
     * Checks the clicked radio button's text against answer from the last load. A match shows
     * Right Answer, arms and reveals the sound button and enables Next. Any other result shows
     * Wrong Answer, hides the sound controls and disables Next. The four cases differ only in
     * which button's text is read.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        String Choisir = "";

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio1:
                if (checked)
                    Choisir += radio_choice1.getText().toString();
                // Exact, case-sensitive comparison: the choice text must equal the answer field
                // character for character.
                if (Choisir.equals(answer)) {
                    playResponse(soundrep);
                    txtConfirm.setText("Right Answer");
                    txtConfirm.setTextColor(Color.GREEN);
                    btExercSuivant.setEnabled(true);
                    btSound.setVisibility(View.VISIBLE);
                    lblEcoutez.setVisibility(View.VISIBLE);

                } else {
                    txtConfirm.setText("Wrong Answer");
                    txtConfirm.setTextColor(Color.RED);
                    btExercSuivant.setEnabled(false);
                    btSound.setVisibility(View.GONE);
                    lblEcoutez.setVisibility(View.GONE);
                }
                break;

            case R.id.radio2:
                if (checked)
                    Choisir += radio_choice2.getText().toString();
                if (Choisir.equals(answer)) {
                    playResponse(soundrep);
                    txtConfirm.setText("Right Answer");
                    txtConfirm.setTextColor(Color.GREEN);
                    btExercSuivant.setEnabled(true);
                    btSound.setVisibility(View.VISIBLE);
                    lblEcoutez.setVisibility(View.VISIBLE);

                } else {
                    txtConfirm.setText("Wrong Answer");
                    txtConfirm.setTextColor(Color.RED);
                    btExercSuivant.setEnabled(false);
                    btSound.setVisibility(View.GONE);
                    lblEcoutez.setVisibility(View.GONE);
                }
                break;

            case R.id.radio3:
                if (checked)
                    Choisir += radio_choice3.getText().toString();
                if (Choisir.equals(answer)) {
                    playResponse(soundrep);
                    txtConfirm.setText("Right Answer");
                    txtConfirm.setTextColor(Color.GREEN);
                    btExercSuivant.setEnabled(true);
                    btSound.setVisibility(View.VISIBLE);
                    lblEcoutez.setVisibility(View.VISIBLE);
                } else {
                    txtConfirm.setText("Wrong Answer");
                    txtConfirm.setTextColor(Color.RED);
                    btExercSuivant.setEnabled(false);
                    btSound.setVisibility(View.GONE);
                    lblEcoutez.setVisibility(View.GONE);
                }
                break;

            case R.id.radio4:
                if (checked)
                    Choisir += radio_choice4.getText().toString();
                if (Choisir.equals(answer)) {
                    playResponse(soundrep);
                    txtConfirm.setText("Right Answer");
                    txtConfirm.setTextColor(Color.GREEN);
                    btExercSuivant.setEnabled(true);
                    btSound.setVisibility(View.VISIBLE);
                    lblEcoutez.setVisibility(View.VISIBLE);
                } else {
                    txtConfirm.setText("Wrong Answer");
                    txtConfirm.setTextColor(Color.RED);
                    btExercSuivant.setEnabled(false);
                    btSound.setVisibility(View.GONE);
                    lblEcoutez.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * lire le fichier son associé à la reponse correcte
     *
     * @param soundrep Correcte Response sound
     */
    private void playResponse(String soundrep) {

        // Nothing is played here. The URL is stored and a new listener replaces any earlier one on
        // the sound button, so audio starts only when the user presses it. For soundrep "a1.mp3"
        // the URL ends in /sounds/a1.mp3.
        url = "https://lessons.example/frenchkinya/sounds/" + soundrep;
        btSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press releases the previous player and prepares a new one off the main
                // thread. It starts once the stream is ready.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                        }
                    });
                    // prepareAsync returns at once and start happens in onPrepared; an IOException
                    // from setDataSource is only printed, and the press then plays nothing.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases the sound button's last player, then clears the field so no later press
            // releases it again.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.quitter) {
            finish();

        }

        // Returns true for every item, so the quit item finishes the activity and any other item
        // is consumed without action.
        return true;
    }

    /**
     * Loads one exercise per run. onPreExecute builds the dialog on the main thread,
     * doInBackground fetches and parses off it, and onPostExecute writes the fields into the
     * views. Each button press starts a new instance.
     */
    class LoadAllExercices extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPostExecute dismisses this dialog.
            pDialog = new ProgressDialog(ExercicesActivity.this);
            pDialog.setIndeterminate(false);
        }

        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Getting JSON from URL
            JSONObject json = jParser.makeHttpRequest(ALL_EXERCICES_URL, "GET", params);
            // Checking log for JSON response
            Log.d("All Exercices: ", json.toString());

            try {
                // getInt throws JSONException if success is missing; the catch below only prints
                // it, and the fields keep the previous exercise.
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // regulary this function get only one lesson from the JSON
                    exercices = json.getJSONArray(TAG_POSTS);
                    // nextlesson is read here, on the background thread, at the time the task
                    // runs. An index past the end of posts throws JSONException, so fields and
                    // views keep the previous exercise. getString also throws on a missing key,
                    // possibly after some fields were already overwritten.
                    JSONObject ex = exercices.getJSONObject(nextlesson);
                    // Storing each json item in variable
                    xid = ex.getString(TAG_ID);
                    subject = ex.getString(TAG_SUBJECT);
                    question = ex.getString(TAG_QUESTION);
                    equivalent = ex.getString(TAG_EQUVALENT);
                    answer = ex.getString(TAG_ANSWER);
                    choice1 = ex.getString(TAG_CHOICE1);
                    choice2 = ex.getString(TAG_CHOICE2);
                    choice3 = ex.getString(TAG_CHOICE3);
                    choice4 = ex.getString(TAG_CHOICE4);
                    soundrep = ex.getString(TAG_SOUNDREP);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads the fields instead.
            return null;
        }

        /**
         * Runs on the main thread after doInBackground whether or not parsing succeeded, so it
         * redraws from whatever the fields hold.
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all lesson
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Display the loaded lesson
                    txtTitre.setText(subject);
                    // With xid "7", question "Q" and equivalent "E" the line reads "7-Q : E"; if
                    // no load has succeeded yet, concatenation prints "null" for each part.
                    txtQuestion.setText(xid + "-" + question + " : " + equivalent);
                    radio_choice1.setText(choice1);
                    radio_choice2.setText(choice2);
                    radio_choice3.setText(choice3);
                    radio_choice4.setText(choice4);
                }
            });
        }

    }

}
