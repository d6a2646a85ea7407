/*
 * Shows the character entries returned by DatabaseHelper.getStatusLabels as a list, and tapping
 * one opens a dialog with resume, delete and cancel buttons. The tapped row's text is split on
 * spaces to get a numeric id and other fields. These values are handed to separate dialog listener
 * classes. Menu and Back leave for the title screen.
 */
package com.priritia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class CharactorData  extends ListActivity {

    String[] actionLabels = {"再開", "外す", "捨てる", "キャンセル"};
    private String[] characters = null;
    private Activity activity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is kept in a field so the inner click listener can use it as the dialog's
        // context.
        this.activity = this;
        super.onCreate(savedInstanceState);

        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
        this.characters = DatabaseHelper.getStatusLabels(databaseHelper);
        setListAdapter(new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, characters));
        ListView listView = getListView();
        // Text filtering lets typed keys narrow the list to the matching labels.
        listView.setTextFilterEnabled(true);

        setTitle("キャラクターデータ選択");
        getListView().setOnItemClickListener(new CharacterItemClickListener());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Menu and Back both start the title screen, finish this activity and consume the key;
        // everything else goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU: {
                    Intent intent = new Intent(this, title.class);

                    this.startActivity(intent);
                    Thread.interrupted();
                    Log.v("UkiuScreen", "Menu"); //Tag、Message

                    finish();

                    return true;
                }
                case KeyEvent.KEYCODE_BACK: {
                    Intent intent = new Intent(this, title.class);

                    this.startActivity(intent);
                    Thread.interrupted();
                    Log.v("UkiuScreen", "Menu"); //Tag、Message

                    finish();

                    return true;
                }

            }
        }
        return super.dispatchKeyEvent(event);
    }


    final class CharacterItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Holds the enclosing activity so the listener can reach it.
         */
        final CharactorData screen = CharactorData.this;

        @Override
        public final void onItemClick(final AdapterView<?> parent,
                final View view, final int position, final long id) {
            // Rows come from simple_list_item_1, so each clicked view is a TextView holding the
            // label text.
            CharSequence str = ((TextView) view).getText();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(str + "：");
            if(str != ""){
                // For a row "No.12 A 5 3コ", the split gives ["No.12","A","5","3コ"], which yields
                // id 12 and information[3] = "3". A row with fewer than four tokens throws
                // ArrayIndexOutOfBoundsException, and a non-numeric id throws
                // NumberFormatException. Because "." in the regex matches any character, any
                // character may follow "No".
                String[] information = ((String)str).split(" ");
                final int charactorId = Integer.parseInt(information[0].replaceAll("No.", ""));
                information[2] = information[2].replaceAll(" ", "");
                information[3] = information[3].replaceAll("コ", "");
                builder.setMessage(information[1] + "：");
                // The resume button receives the whole parsed array, while the delete button
                // receives only the numeric id.
                builder.setPositiveButton("再開", new CharactorStartDialogListener(this, information));
                builder.setNeutralButton("消す", new CharactorItemDialogListener(this, charactorId));
                builder.setNegativeButton("キャンセル", new CharactorNegativeDialogListener(this));
                builder.create();
                builder.show();
            }
        }
    }
}
