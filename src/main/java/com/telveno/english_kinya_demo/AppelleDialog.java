/*
 * Shows a modal alert with a fixed title and notice about the limited version, closed by a single
 * OK button.
 */
package com.telveno.english_kinya_demo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AppelleDialog {
    private static final String message = "You are using a limited version. You can contribute to the development of this application by purchasing the full version.  In the full version you will have access to useful phrases OFFLINE mode. You will also have access to hundreds of interactive exercises and lessons and their regular update. Thanks you!";
    private static final String titre = "Limited lessons version";

    /**
     * Each call builds and shows a fresh dialog on the given context; no state is kept, so one
     * instance can be reused.
     */
    public void AfficheDialog(Context ctxt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctxt);
        builder.setMessage(message);
        builder.setTitle(titre);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
