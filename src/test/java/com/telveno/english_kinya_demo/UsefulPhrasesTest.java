/*
 * Checks the phrase list screen, and the Quit button of all three screens, through Start.launch
 * with no lessons server started. Rows are read straight from the adapter, and taps and
 * destruction are driven through Robolectric's shadows. mp1, mp2 and mp3 are checked as the
 * players for rows 0, 1 and 2.
 */
package com.telveno.english_kinya_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class UsefulPhrasesTest {

    @Test
    public void theListShowsTheFirstTenPhrasesWithTheirKinyarwanda() throws Exception {
        // Rows are built with the adapter's getView rather than taken from the ListView's
        // children, so they are checked whether or not they fit on screen.
        ListView list = Start.launch("UsefulPhrases").findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Hi, Hello", ((TextView) first.findViewById(R.id.txt_Engl)).getText().toString());
        assertEquals("Uraho?", ((TextView) first.findViewById(R.id.txt_Kinya)).getText().toString());
        // Only the icon's presence is checked, not which drawable it is.
        assertNotNull(((ImageView) first.findViewById(R.id.icon)).getDrawable());
        View tenth = list.getAdapter().getView(9, null, list);
        assertEquals("Where are you from?", ((TextView) tenth.findViewById(R.id.txt_Engl)).getText().toString());
        assertEquals("Muturuka he?", ((TextView) tenth.findViewById(R.id.txt_Kinya)).getText().toString());
    }

    @Test
    public void tappingARowPlaysItsClipAloneAndLeavingReleasesIt() throws Exception {
        // Every clip gets a 1000 ms duration and no preparation delay, so the players can reach
        // STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        UsefulPhrases phrases = (UsefulPhrases) Start.launch("UsefulPhrases");
        ListView list = phrases.findViewById(R.id.list);
        // Tapping row 2 after row 1 must release row 1's player and start a new one with
        // R.raw.urigukoriki as its source.
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(2);
        assertEquals(State.END, shadowOf(phrases.mp2).getState());
        assertEquals(State.STARTED, shadowOf(phrases.mp3).getState());
        assertEquals(DataSource.toDataSource("android.resource://" + phrases.getPackageName() + "/"
                + R.raw.urigukoriki), shadowOf(phrases.mp3).getDataSource());
        // mp3 is replaced on each tap of row 2, so the first player is kept to check that a second
        // tap releases it.
        MediaPlayer first = phrases.mp3;
        shadowOf(list).performItemClick(2);
        assertEquals(State.END, shadowOf(first).getState());
        // Switching to row 0 releases the row-2 player and starts mp1, and destroying the screen
        // then releases mp1.
        shadowOf(list).performItemClick(0);
        assertEquals(State.END, shadowOf(phrases.mp3).getState());
        assertEquals(State.STARTED, shadowOf(phrases.mp1).getState());
        new Instrumentation().callActivityOnDestroy(phrases);
        assertEquals(State.END, shadowOf(phrases.mp1).getState());
    }

    @Test
    public void quitClosesEachScreen() throws Exception {
        for (String screen : new String[] {"UsefulPhrases", "ExercicesActivity", "Exerc_Images"}) {
            Activity activity = Start.launch(screen);
            ArrayList<View> quit = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(quit, "Quit", View.FIND_VIEWS_WITH_TEXT);
            // performClick returns true only when the view has a click listener, and the screen
            // name labels any failure.
            assertTrue(quit.get(0).performClick());
            assertTrue(screen, activity.isFinishing());
        }
    }
}
