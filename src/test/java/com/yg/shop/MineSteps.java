/*
 * Static steps shared by the account-screen tests. call posts through the app's own HttpUtils and
 * settles, so the callback has run before it returns. open builds an activity through its
 * lifecycle and settles, so the requests fired on start have been answered. pick and payPassword
 * act on the dialog that the caller's previous click opened, so they must come right after that
 * click. text, dialogText and toast read what is shown through Robolectric views and shadows.
 */
package com.yg.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yg.shop.utils.YGUtils;
import com.yg.shop.utils.http.HttpUtils;
import com.yg.shop.utils.http.ResponseCallback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** Steps the account-screen tests share. */
final class MineSteps {
    private MineSteps() {
    }

    /** Posts JSON (keys as the app's beans name them); answers the data (objects as maps). */
    static Object call(String path, String json) {
        // A one-element array lets the anonymous callback store its result, since it can only
        // capture effectively final locals.
        Object[] data = new Object[1];
        HttpUtils.post(new Gson().fromJson(json, JsonObject.class), "http://www.shop.example" + path, new ResponseCallback<Object>() {
            @Override
            protected void onSuccess(Object response) {
                data[0] = response;
            }
        });
        // Settling runs the queued request and callback. If the request fails, onSuccess never
        // runs and null is returned.
        AppTestSupport.settle();
        return data[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume. The settle lets the requests fired there answer.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppTestSupport.settle();
        return activity;
    }

    /** After a click that opened the picture dialog: picks a new file from the gallery. */
    static File pick(Activity activity, String name) throws IOException {
        // The dialog's first item is the one that starts the gallery picker read below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds its own name, so it is never empty and sizes can be compared after
            // upload.
            out.write(name.getBytes());
        }
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked file's URI goes back to the activity as the picker's OK result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** Enters the pay password in the shown check dialog (YzmPresenter). */
    static void payPassword(String password) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.edittxt_code, password);
        dialog.findViewById(R.id.btn_login).performClick();
        AppTestSupport.settle();
    }

    /** Clicks the view showing that text (a toolbar's right button). */
    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked; with no match this throws.
        found.get(0).performClick();
    }

    /** The URL GlideUtils.load last gave that view, or null. */
    static Object shownUrl(View view) throws Exception {
        // Glide keeps its request on the view under this tag. The request's private "model" field
        // holds what was passed to load.
        Object request = ((ImageView) view).getTag(R.id.glide_custom_view_target_tag);
        if (request == null) return null;
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    static String text(View root, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) root.findViewById(ids[i])).getText().toString();
        // Texts are joined by single spaces, so an empty view still adds a separator.
        return String.join(" ", texts);
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The message of YGUtils.showPayDialog. */
    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_content);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
