/*
 * Drives the text and picture exercise screens through Start.launch against a LessonsServer that
 * is restarted for every test. Each test checks what a screen shows first, how it judges a picked
 * answer, how Next, Previous and the lesson spinner move between questions, and how right-answer
 * sounds are played and released. It also checks that a failed load leaves the screen on what it
 * already showed. Every helper click is made only on an enabled view and is followed by
 * Start.settle, so loads finish before the next assertion.
 */
package com.telveno.english_kinya_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import lessons.LessonsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The text and picture exercises, against the lessons server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {
    /**
     * Replaced in the test whose server lacks pictures, so stopServer stops whichever server is
     * running at the end.
     */
    private HttpsServer server;

    /**
     * Stopping with no delay in stopServer frees port 443, which the next test's start binds
     * again.
     */
    @Before
    public void startServer() throws Exception {
        server = LessonsServer.start(Paths.get("stubs"));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void aTextExerciseShowsAndChecksItsAnswers() throws Exception {
        Activity exercise = Start.launch("ExercicesActivity");
        assertEquals("Lesson 1 - Greetings", text(exercise, R.id.Exerc_title));
        assertEquals("1-How do you say : Good morning", text(exercise, R.id.question_reponse));
        assertEquals("Murabeho", text(exercise, R.id.radio4));
        // On the text screen radio2 is wrong and radio1 right for question 1.
        assertAnswers(exercise, R.id.RepConfirm, R.id.radio2, R.id.radio1);
    }

    @Test
    public void textExercisesMoveAndStopAtTheDemosLimit() throws Exception {
        Activity exercise = Start.launch("ExercicesActivity");
        // Because click asserts that a view is enabled, Next can be pressed only after this right
        // answer.
        click(exercise, R.id.radio1);
        click(exercise, R.id.bt_exercSuivant);
        assertEquals("2-How do you say : Good afternoon", text(exercise, R.id.question_reponse));
        click(exercise, R.id.bt_exercPrecent);
        assertEquals("1-How do you say : Good morning", text(exercise, R.id.question_reponse));
        // Choosing lesson 5 and submitting shows question 5, while lesson 11 opens an alert dialog
        // and returns to question 1.
        choose(exercise, R.id.sp_cherchelecon, "5", R.id.btnSubmit);
        assertEquals("5-How do you say : Sorry", text(exercise, R.id.question_reponse));
        choose(exercise, R.id.sp_cherchelecon, "11", R.id.btnSubmit);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1-How do you say : Good morning", text(exercise, R.id.question_reponse));
    }

    @Test
    public void aPictureExerciseShowsItsPictureAndChecksItsAnswers() throws Exception {
        Activity exercise = Start.launch("Exerc_Images");
        Bitmap picture = ((BitmapDrawable) ((ImageView) exercise.findViewById(R.id.my_image)).getDrawable()).getBitmap();
        // The shown drawable must be a bitmap, and its pixel at (32, 32) must have exactly this
        // colour.
        assertEquals(Color.rgb(121, 85, 72), picture.getPixel(32, 32));
        assertEquals("1- Identify the following picture:", text(exercise, R.id.question_reponse));
        assertEquals("inyoni", text(exercise, R.id.radio4));
        // Here radio1 is wrong and radio2 right, and the verdict goes to RepConfirmImg.
        assertAnswers(exercise, R.id.RepConfirmImg, R.id.radio1, R.id.radio2);
    }

    @Test
    public void pictureExercisesMoveByOneAndStopAtTheDemosLimit() throws Exception {
        Activity exercise = Start.launch("Exerc_Images");
        click(exercise, R.id.radio2);
        click(exercise, R.id.bt_exercSuivant);
        assertEquals("2- Identify the following picture:", text(exercise, R.id.question_reponse));
        // Since click checks that Next is enabled, this also proves that radio3 is the right
        // answer to question 2.
        click(exercise, R.id.radio3);
        click(exercise, R.id.bt_exercSuivant);
        assertEquals("3- Identify the following picture:", text(exercise, R.id.question_reponse));
        click(exercise, R.id.bt_exercPrecent);
        assertEquals("2- Identify the following picture:", text(exercise, R.id.question_reponse));
        choose(exercise, R.id.sp_chercheImgLecon, "12", R.id.btnImgSubmit);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1- Identify the following picture:", text(exercise, R.id.question_reponse));
    }

    @Test
    public void aRightAnswersSoundPlaysFromTheServerOnePlayerAtATime() throws Exception {
        hear(Start.launch("ExercicesActivity"), R.id.radio1, "mwaramutse.wav");
        hear(Start.launch("Exerc_Images"), R.id.radio2, "imbwa.wav");
    }

    @Test
    public void aPictureTheServerLacksGivesTheToastAndKeepsTheExercise() throws Exception {
        // The server restarts on a temporary root that holds only the picture table and dog.png,
        // at their paths under frenchkinya; any other picture then gets 404.
        server.stop(0);
        Path root = Files.createTempDirectory("lessons");
        for (String file : new String[] {"webServices/lessons-kinya-fr-voc.tsv", "images/pict-voc/dog.png"}) {
            Path path = Paths.get("frenchkinya", file);
            Files.createDirectories(root.resolve(path).getParent());
            Files.copy(Paths.get("stubs").resolve(path), root.resolve(path));
        }
        server = LessonsServer.start(root);
        Activity exercise = Start.launch("Exerc_Images");
        Object picture = ((ImageView) exercise.findViewById(R.id.my_image)).getDrawable();
        assertTrue(picture instanceof BitmapDrawable);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(exercise, R.id.radio2);
        click(exercise, R.id.bt_exercSuivant);
        // Question 2's picture gets 404, so the toast appears, question 1 stays and the saved
        // drawable is still shown.
        assertEquals("Image Does Not exist or Network Error", ShadowToast.getTextOfLatestToast());
        assertEquals("1- Identify the following picture:", text(exercise, R.id.question_reponse));
        assertEquals(picture, ((ImageView) exercise.findViewById(R.id.my_image)).getDrawable());
    }

    @Test
    public void withTheServerDownAScreenKeepsWhatItShowed() throws Exception {
        Activity exercise = Start.launch("ExercicesActivity");
        // With the server stopped after loading, a direct JSONParser call returns its empty
        // JSONObject, of length 0, rather than throwing.
        server.stop(0);
        assertEquals(0, new JSONParser().makeHttpRequest(
                "https://lessons.example/englishkinya/webServices/lessons-kinya-en.php", "GET", new ArrayList<>()).length());
        click(exercise, R.id.radio1);
        click(exercise, R.id.bt_exercSuivant);
        assertEquals("1-How do you say : Good morning", text(exercise, R.id.question_reponse));
    }

    /** A wrong choice locks Next and hides the sound; the right one unlocks Next and shows it. */
    private static void assertAnswers(Activity exercise, int verdict, int wrong, int right) {
        // verdict is RepConfirm or RepConfirmImg; Next, the sound button and its label share ids
        // on both screens.
        click(exercise, wrong);
        assertEquals("Wrong Answer", text(exercise, verdict));
        assertEquals(Color.RED, ((TextView) exercise.findViewById(verdict)).getCurrentTextColor());
        assertFalse(exercise.findViewById(R.id.bt_exercSuivant).isEnabled());
        assertEquals(View.GONE, exercise.findViewById(R.id.bt_sound).getVisibility());
        click(exercise, right);
        assertEquals("Right Answer", text(exercise, verdict));
        assertEquals(Color.GREEN, ((TextView) exercise.findViewById(verdict)).getCurrentTextColor());
        assertTrue(exercise.findViewById(R.id.bt_exercSuivant).isEnabled());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.bt_sound).getVisibility());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.lblEcoutez).getVisibility());
    }

    /**
     * Traces one right answer's sound: the first tap creates player 0, a second tap releases it
     * and starts player 1, and destroying the screen releases player 1.
     */
    private static void hear(Activity exercise, int right, String sound) throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Players are listed in creation order, and each call sets a new listener with an empty
        // list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every data source gets a 1000 ms clip with no preparation delay, so any URL the screen
        // sets can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(exercise, right);
        // Calling performClick directly skips settle, so the player is seen while still preparing.
        exercise.findViewById(R.id.bt_sound).performClick();
        assertEquals(State.PREPARING, players.get(0).getState());
        Start.settle();
        String url = "https://lessons.example/frenchkinya/sounds/" + sound;
        assertEquals(DataSource.toDataSource(url), players.get(0).getDataSource());
        assertEquals(State.STARTED, players.get(0).getState());
        click(exercise, R.id.bt_sound);
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.STARTED, players.get(1).getState());
        new Instrumentation().callActivityOnDestroy(exercise);
        assertEquals(State.END, players.get(1).getState());
        // The checks above compare only the URL, so reading it shows that the server has a
        // non-empty file there.
        try (InputStream served = new URL(url).openStream()) {
            assertTrue(served.read() != -1);
        }
    }

    private static void choose(Activity exercise, int spinner, String lesson, int go) {
        Spinner lessons = exercise.findViewById(spinner);
        // The loop selects the last item whose label matches; with no match the selection is left
        // as it was.
        for (int i = 0; i < lessons.getCount(); i++) {
            if (lesson.equals(lessons.getItemAtPosition(i).toString())) lessons.setSelection(i);
        }
        // Idling lets work posted by the selection run before submit is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(exercise, go);
    }

    private static void click(Activity exercise, int id) {
        // A disabled view fails the test instead of being clicked.
        assertTrue(exercise.findViewById(id).isEnabled());
        exercise.findViewById(id).performClick();
        Start.settle();
    }

    private static String text(Activity exercise, int id) {
        return ((TextView) exercise.findViewById(id)).getText().toString();
    }
}
