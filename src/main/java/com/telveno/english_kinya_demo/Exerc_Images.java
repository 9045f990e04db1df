package com.telveno.english_kinya_demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picture vocabulary quiz. Each load fetches the whole exercise list, picks entry nextlesson and
 * downloads its image. Choosing the radio button whose text equals the answer unlocks Next and the
 * sound button.
 */
public class Exerc_Images extends Activity {

	private static MediaPlayer mediaPlayer;
	private ProgressDialog pDialog;

	JSONParser jParser = new JSONParser();
	/**
	 * Zero-based index into the server's posts array. Every navigation path rewrites it before
	 * reloading.
	 */
	int nextlesson = 0;

	private static final String ALL_EXERCICES_URL = "https://lessons.example/frenchkinya/webServices/lessons-kinya-fr-voc.php";

	// JSON Node names

	private static final String TAG_POSTS = "posts";
	private static final String TAG_ID = "id";
	private static final String TAG_ANSWER = "answer";
	private static final String TAG_CHOICE1 = "choice1";
	private static final String TAG_CHOICE2 = "choice2";
	private static final String TAG_CHOICE3 = "choice3";
	private static final String TAG_CHOICE4 = "choice4";
	private static final String TAG_IMAGENAME = "img_name";
	private static final String TAG_SOUNDREP = "vocsound";
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_SUBJECT = "lesson";

	// exercices JSONArray
	JSONArray exercices_img = null;

	String xId, answer, ximage, soundrep;
	String choice1, choice2, choice3, choice4, question, equivalent, url;
	String subject;

	Bitmap bitmap;
	TextView txtQuestion, txtExerc_title2;

	TextView txEquivalent;
	TextView txtTitre, lblEcoutez;
	TextView txtConfirmImg;
	Button btExercSuivant, btPrecedent, btSound;
	ImageView img;
	RadioGroup radiogr;
	RadioButton radio_choice1, radio_choice2, radio_choice3, radio_choice4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exerc__images);

		// The result is applied in onPostExecute on the UI thread, which runs after onCreate
		// returns, so the view fields below are already set.
		new LoadAllExercices()
				.execute("https://lessons.example/frenchkinya/images/pict-voc/");

		txtTitre = findViewById(R.id.Exerc_title);
		txtQuestion = findViewById(R.id.question_reponse);
		txtExerc_title2 = findViewById(R.id.Exerc_title2);
		radiogr = findViewById(R.id.radioGroup1);
		radiogr.clearCheck();
		img = findViewById(R.id.my_image);

		radio_choice1 = findViewById(R.id.radio1);
		radio_choice2 = findViewById(R.id.radio2);
		radio_choice3 = findViewById(R.id.radio3);
		radio_choice4 = findViewById(R.id.radio4);

		txtConfirmImg = findViewById(R.id.RepConfirmImg);
		txtConfirmImg.setEnabled(false);

		btExercSuivant = findViewById(R.id.bt_exercSuivant);
		btExercSuivant.setEnabled(false);
		btPrecedent = findViewById(R.id.bt_exercPrecent);
		btPrecedent.setEnabled(false);
		btSound = findViewById(R.id.bt_sound);
		lblEcoutez = findViewById(R.id.lblEcoutez);

		btExercSuivant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves ahead by one per press, up to index 10. The press after index 10 resets to
				// 0 and shows the limited-version dialog.
				if (nextlesson >= 10) {
					nextlesson = 0;
					AppelleDialog appelldg = new AppelleDialog();
					appelldg.AfficheDialog(Exerc_Images.this);
				} else
					nextlesson++;

				radiogr.clearCheck();
				btExercSuivant.setEnabled(false);
				btPrecedent.setEnabled(true);
				txtConfirmImg.setText("");
				new LoadAllExercices()
						.execute("https://lessons.example/frenchkinya/images/pict-voc/");
			}
		});

		btPrecedent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				nextlesson--;
				// Stepping back to the first exercise disables Previous.
				if (nextlesson <= 0) {
					nextlesson = 0;
					btPrecedent.setEnabled(false);
					txtConfirmImg.setText("");
				}
				radiogr.clearCheck();
				new LoadAllExercices()
						.execute("https://lessons.example/frenchkinya/images/pict-voc/");
			}

		});
		// Spinner element
		final Spinner spinner = findViewById(R.id.sp_chercheImgLecon);

		// Creating adapter for spinner

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.lessonsImg_array,
				android.R.layout.simple_spinner_item);

		// Drop down layout style - list view with radio button
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(adapter);

		Button btImgSubmit = findViewById(R.id.btnImgSubmit);

		btImgSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String result = String.valueOf(spinner.getSelectedItem());

				// Spinner labels must be integers or parseInt throws. Label "3" selects index 2.
				// An index of 11 or more resets to 0 and shows the dialog, and the load still
				// runs.
				nextlesson = Integer.parseInt(result) - 1;

				if (nextlesson >= 11) {
					nextlesson = 0;
					AppelleDialog appelldg = new AppelleDialog();
					appelldg.AfficheDialog(Exerc_Images.this);
				}
				new LoadAllExercices()
						.execute("https://lessons.example/frenchkinya/images/pict-voc/");
			}
		});
	}

	public void onRadioButtonClicked(View view) {

		// Stays empty when the button is not checked, so the comparison with answer then fails.
		String chosen = "";
		// Is the button now checked?
		boolean checked = ((RadioButton) view).isChecked();

		// Check which radio button was clicked
		switch (view.getId()) {
		case R.id.radio1:
			if (checked)
				chosen = radio_choice1.getText().toString();

			// Matching is by exact displayed text against the answer from the last successful
			// load.
			if (chosen.equals(answer)) {
                playResponse(soundrep);
				txtConfirmImg.setText("Right Answer");
				txtConfirmImg.setTextColor(Color.GREEN);
				btExercSuivant.setEnabled(true);
                btSound.setVisibility(View.VISIBLE);
				lblEcoutez.setVisibility(View.VISIBLE);
			} else {
				txtConfirmImg.setText("Wrong Answer");
				txtConfirmImg.setTextColor(Color.RED);
				txtConfirmImg.setBackgroundColor(Color.BLACK);
				btExercSuivant.setEnabled(false);
                btSound.setVisibility(View.GONE);
				lblEcoutez.setVisibility(View.GONE);

			}
			break;
		case R.id.radio2:
			if (checked)
				chosen = radio_choice2.getText().toString();

			if (chosen.equals(answer)) {
                playResponse(soundrep);
				txtConfirmImg.setText("Right Answer");
				txtConfirmImg.setTextColor(Color.GREEN);
				btExercSuivant.setEnabled(true);
                btSound.setVisibility(View.VISIBLE);
				lblEcoutez.setVisibility(View.VISIBLE);
			} else {
				txtConfirmImg.setText("Wrong Answer");
				txtConfirmImg.setTextColor(Color.RED);
				txtConfirmImg.setBackgroundColor(Color.BLACK);
				btExercSuivant.setEnabled(false);
                btSound.setVisibility(View.GONE);
				lblEcoutez.setVisibility(View.GONE);
			}
			break;
		case R.id.radio3:
			if (checked)
				chosen = radio_choice3.getText().toString();

			if (chosen.equals(answer)) {
                playResponse(soundrep);
				txtConfirmImg.setText("Right Answer");
				txtConfirmImg.setTextColor(Color.GREEN);
				btExercSuivant.setEnabled(true);
                btSound.setVisibility(View.VISIBLE);
				lblEcoutez.setVisibility(View.VISIBLE);
			} else {
				txtConfirmImg.setText("Wrong Answer");
				txtConfirmImg.setTextColor(Color.RED);
				txtConfirmImg.setBackgroundColor(Color.BLACK);
				btExercSuivant.setEnabled(false);
                btSound.setVisibility(View.GONE);
				lblEcoutez.setVisibility(View.GONE);
			}
			break;
		case R.id.radio4:
			if (checked)
				chosen = radio_choice4.getText().toString();

			if (chosen.equals(answer)) {
                playResponse(soundrep);
				txtConfirmImg.setText("Right Answer");
				txtConfirmImg.setTextColor(Color.GREEN);
				btExercSuivant.setEnabled(true);
                btSound.setVisibility(View.VISIBLE);
				lblEcoutez.setVisibility(View.VISIBLE);
			} else {
				txtConfirmImg.setText("Wrong Answer");
				txtConfirmImg.setTextColor(Color.RED);
				txtConfirmImg.setBackgroundColor(Color.BLACK);
				btExercSuivant.setEnabled(false);
                btSound.setVisibility(View.GONE);
				lblEcoutez.setVisibility(View.GONE);
			}
			break;
		}
	}
    private void playResponse(String soundrep){
		// The sound button's handler reads this field when pressed, so it plays the sound for the
		// most recent right answer.
		url = "https://lessons.example/frenchkinya/sounds/" + soundrep;

		btSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each press releases the previous player and prepares a new one off the main
				// thread, which starts once the stream is ready. An IOException is only logged.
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
			// Releases the sound button's last player only if one is set, then clears it so no
			// later code uses a released object.
			if(mediaPlayer !=  null){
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

		int id = item.getItemId();
		if (id == R.id.quitter) {
			finish();
		}
		// Every item is reported as handled, though only quitter has an action.
		return true;
	}

	/**
	 * Background Async Task to load the current exercise and its image
	 * */
	class LoadAllExercices extends AsyncTask<String, String, Bitmap> {

		// The answer and sound of the exercise on screen, put back when this load shows nothing.
		String shownAnswer = answer, shownSound = soundrep;

		/**
		 * Before starting background thread, prepare the progress dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Exerc_Images.this);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
		}

		/**
		 * getting the exercise data, then its image from url
		 * */
		protected Bitmap doInBackground(String... param) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(ALL_EXERCICES_URL,"GET", params);
			// Check your log cat for JSON reponse
			Log.d("All ImageExercices: ", json.toString());

			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);
				// Any value other than 1 skips parsing, so the fields keep the previous exercise.
				if (success == 1) {
					// Getting Array of exercicess
					exercices_img = json.getJSONArray(TAG_POSTS);

					// Getting the current exercise
					// An index outside the array throws JSONException. It is caught, and the load
					// shows nothing.
					JSONObject c = exercices_img.getJSONObject(nextlesson);

					xId = c.getString(TAG_ID);
					answer = c.getString(TAG_ANSWER);
					ximage = c.getString(TAG_IMAGENAME);
					choice1 = c.getString(TAG_CHOICE1);
					choice2 = c.getString(TAG_CHOICE2);
					choice3 = c.getString(TAG_CHOICE3);
					choice4 = c.getString(TAG_CHOICE4);
					soundrep= c.getString(TAG_SOUNDREP);

				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			bitmap = null;
			// The image URL is the base passed to execute() plus the file name. Each load
			// starts with no picture, so if an exception is thrown bitmap stays null.
			// decodeStream returns null for data it cannot decode.
			try (InputStream picture = (InputStream) new URL(param[0] + ximage).getContent()) {
				bitmap = BitmapFactory.decodeStream(picture);
				}
			catch (Exception e) {
			e.printStackTrace();
			}
			return bitmap;
		}

		/**
		 * After completing background task Dismiss the progress dialog **
		 * */
		protected void onPostExecute(Bitmap image)
		{
			// Only a non-null image updates the question and choices. Otherwise the previous
			// exercise stays on screen, graded by its own answer, and a toast is shown.
			if (null != image) {
				img.setImageBitmap(image);
				txtQuestion.setText("" + xId+ "- Identify the following picture:");
				radio_choice1.setText(choice1);
				radio_choice2.setText(choice2);
				radio_choice3.setText(choice3);
				radio_choice4.setText(choice4);

				pDialog.dismiss();
			} else {
				answer = shownAnswer;
				soundrep = shownSound;
				pDialog.dismiss();
				Toast.makeText(Exerc_Images.this,"Image Does Not exist or Network Error", Toast.LENGTH_SHORT).show();
						
				}
		}

	}


}
