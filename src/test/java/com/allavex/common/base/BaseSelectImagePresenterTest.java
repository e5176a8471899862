/*
 * Tests how BaseSelectImagePresenter reports picked pictures to its activity from
 * onActivityResult. PickActivity is a minimal BaseSelectImageActivity whose two callbacks only
 * store what they receive, so a null field means that callback never ran. picture() registers
 * bytes for a content Uri with the shadow content resolver, so the presenter can open and read it.
 * The tests cover a cancelled or unknown result, the same picture given twice in one result, and a
 * single pick whose stream fails.
 */
package com.allavex.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseSelectImagePresenterTest {

    /**
     * newP supplies the presenter under test, and the overridden callbacks record its output.
     */
    public static class PickActivity extends BaseSelectImageActivity<BaseSelectImagePresenter<PickActivity>> {
        String singlePath;
        List<String> multiPaths;

        @Override
        public BaseSelectImagePresenter<PickActivity> newP() {
            return new BaseSelectImagePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }

        @Override
        public void initData() {
        }

        @Override
        public void onSelectSingleSuc(String path, ImageView imageView) {
            singlePath = path;
        }

        @Override
        public void onSelectMultiImageSuc(List<String> pathList) {
            multiPaths = pathList;
        }
    }

    private static Uri picture(PickActivity activity, String name, byte[] bytes) {
        Uri uri = Uri.parse("content://pictures/" + name);
        // Opening this Uri through the activity's content resolver yields exactly these bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    @Test
    public void cancelledOrForeignResultsReportNothing() {
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        Intent data = new Intent().setData(picture(activity, "a", new byte[]{1}));

        // A cancelled result on the single-choice request code reports nothing.
        activity.onActivityResult(BaseSelectImagePresenter.REQUEST_CODE_SINGLE_CHOOSE, Activity.RESULT_CANCELED, data);
        // An OK result under request code 1 is expected to be ignored as well.
        activity.onActivityResult(1, Activity.RESULT_OK, data);

        assertNull(activity.singlePath);
        assertNull(activity.multiPaths);
    }

    @Test
    public void aPictureGivenAsDataAndInTheClipIsReportedOnce() {
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        Uri uri = picture(activity, "b", new byte[]{2});
        Intent data = new Intent().setData(uri);
        // The same Uri appears both as the intent's data and in its clip, and the test expects it
        // to be reported only once.
        data.setClipData(ClipData.newRawUri(null, uri));

        activity.onActivityResult(BaseSelectImagePresenter.REQUEST_CODE_MUTLI_CHOOSE, Activity.RESULT_OK, data);

        // One path, not two, comes back for the duplicated Uri.
        assertEquals(1, activity.multiPaths.size());
    }

    @Test
    public void aSinglePickThatCannotBeReadReportsNothing() {
        PickActivity activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        Uri uri = Uri.parse("content://pictures/unreadable");
        // This stream throws on its first read, so the picture can never be read.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });

        activity.onActivityResult(BaseSelectImagePresenter.REQUEST_CODE_SINGLE_CHOOSE, Activity.RESULT_OK, new Intent().setData(uri));

        // A failed read leads to no callback at all, rather than a null or partial path.
        assertNull(activity.singlePath);
    }
}
