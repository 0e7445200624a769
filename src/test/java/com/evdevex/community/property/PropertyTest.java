package com.evdevex.community.property;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evdevex.community.R;
import com.evdevex.community.homefeed.MemberTest;
import com.evdevex.community.location.SelectXqTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Property-service tests: a member of its own (a copy of a seeded one), menus, texts and stored items. */
public abstract class PropertyTest extends MemberTest {

    /** Logs in as a copy of a seeded member under a phone of its own; returns the screen the login opens. */
    static Intent loginAs(String seededPhone, String phone) {
        // A copy under its own phone, so changes a test makes leave the seeded member and other
        // tests untouched.
        SelectXqTest.copyMember(seededPhone, phone);
        return SelectXqTest.login(phone);
    }

    /** Waits for a menu dialog over the screen with count rows and picks row index. */
    static void pickMenu(Activity owner, int count, int index) {
        Dialog[] menu = new Dialog[1];
        // The array carries the dialog out of the lambda. The wait holds until the dialog shows a
        // list of exactly count rows, so an old dialog or a list not filled yet is never clicked.
        waitUntil(() -> (menu[0] = ShadowDialog.getLatestDialog()) != null && menu[0].isShowing() && menu[0].findViewById(R.id.list) != null
                && ((ListView) menu[0].findViewById(R.id.list)).getAdapter().getCount() == count);
        ((ListView) menu[0].findViewById(R.id.list)).performItemClick(null, index, index);
    }

    /** Adds a photo from the gallery through the add tile (the last cell) of a photo grid. */
    static void addPhoto(Activity screen, GridView grid) throws IOException {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 PNG is enough to act as a picked image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int count = grid.getAdapter().getCount();
        // The add tile is always the last cell.
        grid.performItemClick(null, count - 1, count - 1);
        // The source menu has 2 rows; row 1 picks from the gallery.
        pickMenu(screen, 2, 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The result answers the picker's own intent, so the screen matches it to its request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Screens started on the way are dropped so a later nextScreen() sees only what follows.
        clearStarted();
    }

    /** The stored items of a collection whose field equals value. */
    static List<JSONObject> stored(String collection, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        // The store is read under its lock so the server does not change it mid-scan.
        synchronized (server.store()) {
            for (int i = 0; i < server.store().list(collection).size(); i++) {
                JSONObject o = server.store().list(collection).getJSONObject(i);
                // An item without the field has a null value and is not matched.
                if (value.equals(o.getString(field))) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Forgets the screens started so far. */
    static void clearStarted() {
        // Drains the queue until no started screen is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before
        }
    }
}
